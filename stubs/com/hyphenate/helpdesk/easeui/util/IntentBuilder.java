/*
 * Stand-in for the Hyphenate (Easemob) helpdesk UI kit: builds the Intent that opens the chat
 * screen. The extras are "serviceIMNumber" (String) and "showUserNick" (boolean).
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    private final Context mContext;
    private Class<?> mTargetClass;
    private String mServiceIMNumber;
    private boolean mShowUserNick;

    public IntentBuilder(Context context) {
        mContext = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        mTargetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        mServiceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        mShowUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(mContext, mTargetClass);
        intent.putExtra("serviceIMNumber", mServiceIMNumber);
        intent.putExtra("showUserNick", mShowUserNick);
        return intent;
    }
}
