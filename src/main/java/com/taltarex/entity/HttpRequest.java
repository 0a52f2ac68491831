/*
 * Builds a multipart form POST from string fields and files and sends it through one shared
 * OkHttpClient. OkHttp3Utils.enqueue then checks the status, parses the JSON into clazz and calls
 * back on the main thread.
 */
package com.taltarex.entity;

import android.content.Context;

import com.taltarex.entity.okhttp.OkHttp3Utils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.core.http.upload.FormFile;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单字段加文件的 multipart 请求，返回按 clazz 解析
 */
public class HttpRequest {

    private static HttpRequest mInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    public static HttpRequest getHttpInstance(Context context) {
        // Created lazily on the first call; every later call returns the same instance.
        if (mInstance == null) {
            mInstance = new HttpRequest();
        }
        return mInstance;
    }

    @SuppressWarnings("unchecked")
    public void postMulipteFile(Context context, Map<String, String> map, List<FormFile> files, String url,
                                Class clazz, OnHttpListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null values are left out of the body. The map itself must not be null, because it is
            // iterated directly; the same holds for files.
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (FormFile file : files) {
            // Each file becomes one part carrying its parameter name, file name and parsed content
            // type.
            builder.addFormDataPart(file.getParameterName(), file.getFileName(),
                    RequestBody.create(MediaType.parse(file.getContentType()), file.getFile()));
        }
        Request request = new Request.Builder().url(ServerAddress.map(url)).post(builder.build()).build();
        // clazz is a raw Class, so the listener's type argument is unchecked.
        OkHttp3Utils.enqueue(mClient, request, clazz, listener);
    }
}
