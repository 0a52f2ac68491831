/*
 * Volley request that sends a MultipartEntity as its body and delivers the reply as a string. The
 * caller fills parts through getMultiPartEntity() before the request is queued. Volley then reads
 * the content type and body from the entity, and the response bytes are decoded with the charset
 * from the response headers.
 */
package com.uq.utils.core.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 以 multipart/form-data 发送 getMultiPartEntity() 中各段的请求，返回文本
 */
public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private final MultipartEntity mEntity = new MultipartEntity();

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public MultipartEntity getMultiPartEntity() {
        return mEntity;
    }

    @Override
    public String getBodyContentType() {
        // The boundary here is the one written into the body, because both come from the same
        // entity.
        return mEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        // The body is rebuilt from the entity on every call.
        return mEntity.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset falls back to the platform default.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
