/*
 * Callback pair for HttpFilePostRequester.post; each post call invokes exactly one of them.
 */
package com.uq.utils.core.http.upload;

/**
 * 文件上传结果，在主线程回调
 */
public interface IUploadListener {

    /**
     * @param content 服务器返回的原始文本
     */
    void onAllUploadSuccess(String content);

    void onAllUploadFailed(String msg);
}
