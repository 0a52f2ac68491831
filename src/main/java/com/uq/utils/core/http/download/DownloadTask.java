/*
 * Background download that fetches mUrl into mFileName through DefaultDownloader. The downloader
 * calls this task back with byte counts, which are published as fractions from 0 to 1. The result
 * is true only when downloadToFile returns without throwing.
 */
package com.uq.utils.core.http.download;

import android.content.Context;

import com.uq.utils.tools.ULog;

/**
 * 下载 url 到 fileName（经 DefaultDownloader）。进度为 0~1 的小数，结果为是否下载成功。
 * 子类实现 onFileExist：返回 true 时不再下载。
 */
public abstract class DownloadTask extends BaseAsyncTask<Void, Float, Boolean>
        implements DefaultDownloader.OnDownloadListener {

    private Context mContext;
    private String mUrl;
    private String mFileName;

    public DownloadTask(Context context, String url, String fileName) {
        this.mContext = context;
        this.mUrl = url;
        this.mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            new DefaultDownloader(mContext).downloadToFile(mUrl, mFileName, this);
            return true;
        } catch (Exception e) {
            // Any exception is logged with the URL and turns into a false result.
            ULog.e(mUrl + " " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onDownloadUpdate(long currentSize, long totalSize) {
        // 长度未知时不报告进度
        if (totalSize > 0) {
            // For example, 512 of 2048 bytes gives 0.25.
            publishProgress((float) currentSize / totalSize);
        }
    }
}
