/*
 * Copies bytes into a file at the given path from one of three sources: a local file when the
 * source starts with "/", a bundled asset when it starts with "assets/", or otherwise a URL passed
 * through ServerAddress.map. The listener is asked first, given whether the target already exists,
 * and can skip the copy. It then hears the running byte count after each chunk. Any failure while
 * opening or copying surfaces as a plain Exception with the same message.
 */
package com.uq.utils.core.http.download;

import android.content.Context;

import com.uq.utils.core.http.ServerAddress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载到指定文件路径
 */
public class DefaultDownloader {
	private Context mContext;

	public DefaultDownloader(Context context) {
		mContext = context;
	}

	/**
	 * 支持网络地址、"assets/" 开头的资源路径以及 "/" 开头的本地文件路径
	 * 
	 * @param downloadUrlString
	 *            下载来源
	 * @param path
	 *            保存位置
	 * @param downloadListener
	 *            下载监听
	 * @throws Exception
	 *             下载出错
	 */
	public long downloadToFile(String downloadUrlString, String path, OnDownloadListener downloadListener)
			throws Exception {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			// 文件保存位置
			File saveFile = new File(path);
			// A true answer from the listener returns 1 before any stream is opened, so the
			// existing file is left untouched.
			if (downloadListener.onFileExist(saveFile.exists())) {
				return 1;
			}

			InputStream inStream = null;
			long totalSize = 0l;

			if (downloadUrlString.startsWith("/")) {// 手机本地文件
				FileInputStream tmpInStream = new FileInputStream(downloadUrlString);
				// For a freshly opened file, available() is used as the total size.
				totalSize = tmpInStream.available();
				bis = new BufferedInputStream(tmpInStream);
			} else if (downloadUrlString.startsWith("assets/")) { // 硬编码写本地资源
				// substring(7) drops the seven-character "assets/" prefix, so "assets/img/a.png"
				// opens "img/a.png" from the asset manager.
				inStream = mContext.getAssets().open(downloadUrlString.substring(7, downloadUrlString.length()));
				totalSize = inStream.available();
				bis = new BufferedInputStream(inStream);
			} else {
				URL url = new URL(ServerAddress.map(downloadUrlString));
				URLConnection urlConnection = url.openConnection();
				urlConnection.setConnectTimeout(getDefaultConnectTimeout());
				urlConnection.setReadTimeout(getDefaultReadTimeout());

				bis = new BufferedInputStream(urlConnection.getInputStream());
				// getContentLength gives -1 when the server sends no length, so listeners can
				// receive a total of -1.
				totalSize = urlConnection.getContentLength();
			}
			// 创建缓冲区
			byte[] buff = new byte[1024 * 4];

			long downloadCurrentSize = 0;

			// The target is opened only after the source opened successfully, so a bad source
			// never creates or truncates the file.
			FileOutputStream fos = new FileOutputStream(path);
			bos = new BufferedOutputStream(fos);
			int len = -1;
			while ((len = bis.read(buff)) != -1) {
				bos.write(buff, 0, len);
				downloadCurrentSize = downloadCurrentSize + len;
				// Each read adds at most 4096 bytes; for example, 10000 bytes read in full chunks
				// report 4096, 8192, then 10000.
				downloadListener.onDownloadUpdate(downloadCurrentSize, totalSize);
			}
			bos.flush();

		} catch (Throwable e) {
			throw new Exception("下载出错！");
		} finally {
			// Output is closed before input; a failure closing the output is ignored.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					throw new Exception("下载出错！");
				}
			}
		}
		return 1;
	}

	/**
	 * Milliseconds, so both timeouts are 10 seconds.
	 */
	private int getDefaultReadTimeout() {
		return 10 * 1000;
	}

	private int getDefaultConnectTimeout() {
		return 10 * 1000;
	}

	public interface OnDownloadListener {
		// true 停止下载
		public boolean onFileExist(boolean fileExist);

		public void onDownloadUpdate(long currentSize, long totalSize);
	}
}
