/*
 * Sends text fields and files to a server as one multipart/form-data POST and reports the outcome
 * on the main thread. post starts a new worker thread for each call. upload builds the body on an
 * HttpURLConnection, and readText collects the reply. Any exception or non-200 status ends in
 * onAllUploadFailed. The singleton keeps no per-request state apart from a main-looper Handler, so
 * concurrent posts each run on their own thread and connection.
 */
package com.uq.utils.core.http.upload;

import android.os.Handler;
import android.os.Looper;

import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.tools.ULog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传文本参数和文件。在子线程中请求，结果回到主线程。
 */
public class HttpFilePostRequester {

    private static final String CRLF = "\r\n";
    /**
     * Created lazily by getInstance, which is synchronized so two threads racing on the first call
     * cannot build two instances.
     */
    private static HttpFilePostRequester sInstance;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever worker thread
     * posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpFilePostRequester getInstance() {
        if (sInstance == null) {
            sInstance = new HttpFilePostRequester();
        }
        return sInstance;
    }

    /**
     * HTTP 200 时把返回文本交给 onAllUploadSuccess，其它状态码或出错时调用 onAllUploadFailed
     */
    public void post(final String path, final Map<String, String> params, final List<FormFile> files,
                     final IUploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // upload blocks on file and network I/O, which is why it runs on this worker
                    // thread and never on the caller's thread.
                    final String content = upload(path, params, files);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAllUploadSuccess(content);
                        }
                    });
                } catch (final Exception e) {
                    // Catching Exception rather than IOException means runtime failures, such as a
                    // malformed URL, also reach onAllUploadFailed instead of killing the thread.
                    ULog.e("上传失败：" + e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null",
                            // so the listener never receives null.
                            listener.onAllUploadFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "HttpFilePostRequester").start();
    }

    private String upload(String path, Map<String, String> params, List<FormFile> files) throws IOException {
        // The boundary is "----uq" followed by the 32 hex digits of a random UUID with its dashes
        // removed, so each request gets a fresh separator.
        String boundary = "----uq" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerAddress.map(path)).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        // A chunk length of 0 selects the default chunk size, so file data streams out without
        // buffering whole files in memory and without needing a Content-Length.
        conn.setChunkedStreamingMode(0);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // 值为 null 的参数不发送
                    if (entry.getValue() == null) continue;
                    // Each text part is a boundary line, its headers, a blank line, then the value
                    // and CRLF, all encoded as UTF-8.
                    out.write(("--" + boundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF
                            + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                            + entry.getValue() + CRLF).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (files != null) {
                byte[] buffer = new byte[4096];
                for (FormFile file : files) {
                    out.write(("--" + boundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + file.getParameterName()
                            + "\"; filename=\"" + file.getFileName() + "\"" + CRLF
                            + "Content-Type: " + file.getContentType() + CRLF + CRLF).getBytes(StandardCharsets.UTF_8));
                    // File bytes are copied as-is through the shared 4096-byte buffer; a missing
                    // or unreadable file throws and fails the whole upload.
                    InputStream in = new FileInputStream(file.getFile());
                    try {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // This CRLF ends the file content before the next boundary line.
                    out.write(CRLF.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing boundary, with its trailing "--", must come after every part to mark the
            // end of the body.
            out.write(("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            // Reading the status completes the request and waits for the server's reply.
            int code = conn.getResponseCode();
            // For status 400 and above the body comes from the error stream, which may be null; in
            // that case content becomes empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String content = in == null ? "" : readText(in);
            // Any status other than 200, including other 2xx codes such as 201, becomes an
            // IOException. For example, a 500 reply produces the message "HTTP 500 <body>", which
            // post passes to onAllUploadFailed.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + content);
            }
            return content;
        } finally {
            // Runs on both success and failure, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end and closes it, then decodes all the bytes at once. Decoding in
     * one step keeps UTF-8 characters intact even when they are split across two buffer reads.
     */
    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
