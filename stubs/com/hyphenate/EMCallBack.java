/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: the result of a call such as a login.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
