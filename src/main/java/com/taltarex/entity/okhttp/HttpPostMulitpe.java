/*
 * Sends multipart POSTs over one static OkHttpClient in two ways. uploadImg goes through
 * OkHttp3Utils.enqueue, which checks the status, parses into tClass and calls back on the main
 * thread. okHttpRequest skips parsing and hands either the raw body or the IOException to an
 * OkCallListener on the activity's UI thread.
 */
package com.taltarex.entity.okhttp;

import android.app.Activity;

import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.core.http.upload.FormFile;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 的 multipart 上传：单张图片（字段 file），或多个文件加表单字段
 */
public class HttpPostMulitpe {

    private static final OkHttpClient mClient = new OkHttpClient();

    public static <T> void uploadImg(Activity activity, String url, File file, Class<T> tClass, OnHttpListener<T> listener) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        Request request = new Request.Builder().url(ServerAddress.map(url)).post(body).build();
        OkHttp3Utils.enqueue(mClient, request, tClass, listener);
    }

    public static void okHttpRequest(List<FormFile> files, Map<String, String> params, String url,
                                     final OkCallListener listener, final Activity activity) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params and files may each be null; null values inside params are left out.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            for (FormFile formFile : files) {
                builder.addFormDataPart(formFile.getParameterName(), formFile.getFileName(),
                        RequestBody.create(MediaType.parse(formFile.getContentType()), formFile.getFile()));
            }
        }
        Request request = new Request.Builder().url(ServerAddress.map(url)).post(builder.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // runOnUiThread moves the failure callback onto the activity's main thread.
                activity.runOnUiThread(() -> listener.onFile(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before posting. A response with any
                // status code, including an error status, goes to onSuccess as text.
                final String result = response.body().string();
                activity.runOnUiThread(() -> listener.onSuccess(result));
            }
        });
    }
}
