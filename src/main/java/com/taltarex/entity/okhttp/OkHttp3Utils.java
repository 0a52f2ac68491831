/*
 * Sends requests with OkHttp and turns the responses into OnHttpListener callbacks on the main
 * thread. doPost builds a form body on the instance's own client. The static enqueue is also
 * called by other classes with their own clients. Every response with a 2xx status ends in parse,
 * which reads a code field first and only then maps the body to tClass.
 */
package com.taltarex.entity.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.ErrResponse;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.ServerAddress;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 的表单 POST，返回与 HttpUtils 相同的判断：code 为 200 或 400 时解析成功，否则以 data 作为失败信息
 */
public class OkHttp3Utils {

    private static OkHttp3Utils mInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    public static OkHttp3Utils getInstance(Context context) {
        // Created lazily on the first call; every later call gets the same instance.
        if (mInstance == null) {
            mInstance = new OkHttp3Utils();
        }
        return mInstance;
    }

    public <T> void doPost(String url, Map<String, String> params, final Class<T> tClass, final OnHttpListener<T> listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are dropped from the form, and a null map sends an empty form.
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(ServerAddress.map(url)).post(body.build()).build();
        enqueue(mClient, request, tClass, listener);
    }

    public static <T> void enqueue(OkHttpClient client, Request request, final Class<T> tClass, final OnHttpListener<T> listener) {
        // Posting through a main-looper Handler runs every callback on the UI thread, whichever
        // OkHttp thread delivers the result.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> listener.onFailure(new BaseException(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body and status are read here on the network thread, so no I/O happens on
                // the main thread.
                final String body = response.body().string();
                final int status = response.code();
                handler.post(() -> {
                    // Any status outside 2xx fails without parsing: a 404 reports "HTTP 404".
                    if (status < 200 || status >= 300) {
                        listener.onFailure(new BaseException("HTTP " + status));
                    } else {
                        parse(body, tClass, listener);
                    }
                });
            }
        });
    }

    static <T> void parse(String body, Class<T> tClass, OnHttpListener<T> listener) {
        try {
            Gson gson = new Gson();
            int code = gson.fromJson(body, BaseResq.class).getCode();
            // Codes 200 and 400 both count as success. A code such as 500 throws, with the data
            // field's text as the message.
            if (code != 200 && code != 400) {
                throw new BaseException(String.valueOf(gson.fromJson(body, ErrResponse.class).getData()));
            }
            // The whole body, not only its data field, is mapped to tClass.
            listener.onSuccess(gson.fromJson(body, tClass));
        } catch (Exception e) {
            // Malformed JSON, an empty body (fromJson gives null, so getCode throws) and
            // exceptions thrown inside onSuccess all end up here and are reported through
            // onFailure.
            listener.onFailure(new BaseException(e.getMessage()));
        }
    }
}
