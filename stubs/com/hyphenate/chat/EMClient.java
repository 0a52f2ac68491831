/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, whose server is not available here: a plain
 * local client. Logging in with a user name and password succeeds at once and starts the
 * helpdesk session; without either it fails.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code for a login without user name or password. */
    private static final int INVALID_USER_NAME_OR_PASSWORD = 202;

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(INVALID_USER_NAME_OR_PASSWORD, "user name or password is empty");
            return;
        }
        ChatClient.getInstance().loggedIn(userName);
        // Calls back at once on this thread; the SDK calls back later from another thread.
        callback.onSuccess();
    }
}
