/*
 * onFile receives the IOException from a failed call.
 */
package com.taltarex.entity.okhttp;

/**
 * okHttpRequest 的结果，在主线程回调：成功时为服务器返回的原始文本
 */
public interface OkCallListener {

    void onSuccess(String result);

    void onFile(Exception e);
}
