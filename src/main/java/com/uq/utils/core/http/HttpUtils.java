/*
 * Sends HTTP requests through a single Volley queue and turns JSON responses into typed objects
 * for an OnHttpListener. post, get, postForm and postMultipart parse the body once into BaseResq
 * to read its status code. They then parse it again into the caller's class and report to
 * onSuccess or onFailure. The image loaders pass the decoded Bitmap straight through. File uploads
 * go to HttpFilePostRequester and skip the queue. Callers usually share one instance through
 * getInstance.
 */
package com.uq.utils.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.HttpFilePostRequester;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.tools.ULog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    private Context mContext;
    private RequestQueue mRequestQueue;
    private CacheHelper mCacheHelper;
    /**
     * Holds the shared instance that getInstance creates on first use.
     */
    public static HttpUtils HTTP;

    public HttpUtils(Context context) {
        this.mContext = context;
        if (mRequestQueue == null) {
            // The HurlStack passes every request URL through ServerAddress.map before it connects,
            // so all calls on this queue are rewritten the same way.
            mRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(ServerAddress::map));
        }
    }

    public static HttpUtils getInstance(Context context) {
        if (HTTP == null) {
            // Storing the application context keeps the shared instance from holding on to the
            // caller's Activity or other short-lived context.
            HTTP = new HttpUtils(context.getApplicationContext());
        }
        return HTTP;
    }

    /**
     * http post request
     *
     * @param url
     * @param map
     * @param tClass
     * @param listener
     * @param <T>
     */
    public <T> void post(final String url, final Map<String, String> map,
                         final Class<T> tClass, final OnHttpListener<T> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.d("mylog", "POST原始数据-->" + s);
                            //先判断是或否是正确返回
                            BaseResq baseResq = new Gson().fromJson(s, BaseResq.class);
                            // Parsing into BaseResq first gives a status code to check before the
                            // body is converted to the caller's type.
                            int code = baseResq.getCode();
                            // Codes 200 and 400 both go on to the success path; any other code is
                            // checked for an error message.
                            if (code == 200 || code == 400) {

                            } else {
                                //解析失败信息
                                ErrResponse errRespone = new Gson().fromJson(s, ErrResponse.class);
                                // The error text comes from the data field of the ErrResponse
                                // shape; if data is missing, the resulting exception is caught
                                // below and reported through onFailure.
                                String msg = errRespone.getData().toString();
                                // An empty error message does not stop processing, so the body is
                                // still parsed into tClass and delivered to onSuccess.
                                if (TextUtils.isEmpty(msg) == false) throw new BaseException(msg);
                            }
                            // With a null tClass the body is only logged and neither listener
                            // callback runs.
                            if (tClass != null) {
                                T t = new Gson().fromJson(s, tClass);
                                listener.onSuccess(t);
                                ULog.e("POST响应数据-->" + new Gson().toJson(t));
                            } else {
                                ULog.e("POST响应数据-->" + s);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, or the BaseException thrown above, reaches the
                            // caller through onFailure with the exception's message.
                            listener.onFailure(new BaseException(e.getMessage()));
                            ULog.e(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport errors such as timeouts, no connection and error HTTP statuses arrive
                // here, wrapped in BaseException with the VolleyError.
                listener.onFailure(new BaseException(volleyError));
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body, using the request's params
                // encoding.
                return map;
            }
        };
        mRequestQueue.add(stringRequest);
        // The queue returned by Volley.newRequestQueue is already running, so this call adds
        // nothing more.
        mRequestQueue.start();
    }


    /**
     * http get request
     *
     * @param url
     * @param tClass
     * @param listener
     * @param <T>
     */
    public <T> void get(final String url,
                        final Class<T> tClass,
                        final OnHttpListener<T> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // StringRequest decodes bodies as ISO-8859-1 when the response names
                            // no charset, so for this one endpoint the text is turned back into
                            // bytes and decoded again as UTF-8.
                            if(url.contains("api.weixin.qq.com/sns/userinfo")){
                                s = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                            }
                            // The status check runs only when the body contains the text "code"
                            // somewhere; other bodies go straight to parsing into tClass.
                            if (s.contains("code")) {
                                //先判断是或否是正确返回
                                BaseResq baseResq = new Gson().fromJson(s, BaseResq.class);
                                int code = baseResq.getCode();
                                if (code == 200 || code == 400) {

                                } else {
                                    //解析失败信息
                                    ErrResponse errRespone = new Gson().fromJson(s, ErrResponse.class);
                                    String msg = errRespone.getData().toString();
                                    if (TextUtils.isEmpty(msg) == false) throw new BaseException(msg);
                                }
                            }
                            if (tClass != null) {
                                T t = new Gson().fromJson(s, tClass);
                                listener.onSuccess(t);
                                ULog.e("POST响应数据-->" + new Gson().toJson(t));
                            } else {
                                ULog.e("POST响应数据-->" + s);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("mylog","网络错误了"+"-------------->"+url+"  错误信息:"+e.getMessage());
                            listener.onFailure(new BaseException(e.getMessage()));
                            ULog.e(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onFailure(new BaseException(volleyError));
            }
        }

        );
        // Unlike post, this does not call start() and relies on the queue already running.
        mRequestQueue.add(stringRequest);
    }


    /**
     * http get 请求图片（Web）
     *
     * @param wwwUrl
     * @param listener
     */
    public void loadImageBitmap(final String wwwUrl,
                                final OnHttpListener<Bitmap> listener) {
        // Max width and height of 0 keep the image at full size, and RGB_565 uses 2 bytes per
        // pixel with no alpha channel.
        ImageRequest imageRequest = new ImageRequest(wwwUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        listener.onSuccess(bitmap);
                    }
                }, 0, 0, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onFailure(new BaseException(volleyError));
                    }
                }
        );
        mRequestQueue.add(imageRequest);
        mRequestQueue.start();
    }


    /**
     * http get 请求图片（本地）
     *
     * @param path
     * @param listener
     */
    public void loadImageBitmapLocal(final String path,
                                     final OnHttpListener<Bitmap> listener) {
        // The path goes to Volley as a request URL, in the same way as loadImageBitmap.
        ImageRequest imageRequest = new ImageRequest(path,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        listener.onSuccess(bitmap);
                    }
                }, 0, 0, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onFailure(new BaseException(volleyError));
                    }
                }
        );
        mRequestQueue.add(imageRequest);
        mRequestQueue.start();
    }

    /**
     * 文件上传
     *
     * @param path                 服务器地址
     * @param maps                 参数
     * @param files                文件集合
     * @param mIUploadListener
     */
    public void postFiles(final String path,
                          final Map<String, String> maps,
                          List<FormFile> files,
                          IUploadListener mIUploadListener) {
        // Uploads run through the HttpFilePostRequester singleton, not the Volley queue, and
        // progress and results go to IUploadListener, not OnHttpListener.
        HttpFilePostRequester.getInstance().post(path, maps, files, mIUploadListener);

    }

    /**
     * 表单为主体
     * @param url
     * @param map
     * @param tClass
     * @param listener
     * @param boundary
     * @param <T>
     */
    public <T> void postForm(final String url, final Map<String, String> map,
                             final Class<T> tClass, final OnHttpListener<T> listener,
                             final String boundary) {
        // With boundary "abc", each part starts with "--abc" and the body ends with "--abc--\r\n".
        final String ENTRY_BOUNDARY = "--" + boundary;
        final String END_BOUNDARY =  ENTRY_BOUNDARY + "--\r\n";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // The body is parsed into tClass before the code is checked, so a body
                            // that fails to parse counts as a failure even when the code is 200.
                            T t = new Gson().fromJson(s, tClass);
                            BaseResq baseResq = new Gson().fromJson(s, BaseResq.class);
                            int code = baseResq.getCode();
                            if (code == 200 || code == 400) {
                                listener.onSuccess(t);
                            } else {
                                // This exception is caught just below, so the caller only sees the
                                // fixed retry message and never the code.
                                throw new Exception("请求失败，code：" + code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(new BaseException("请求失败，请重试！"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onFailure(new BaseException(volleyError));
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The same boundary has to appear here and in the body markers so the server can
                // split the parts.
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null or empty map sends no body at all, not even the closing boundary.
                if (!(map != null && map.size() != 0))
                    return null;
                int count = map.size();

                String textParamType = "Content-Type:";
                List<String> keys = new ArrayList<>();
                // Copying the keys into a list fixes the order of the parts to the map's iteration
                // order.
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    keys.add((String) key);
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    // Each field becomes one part: boundary line, Content-Disposition with the
                    // field name, a Content-Type line, a blank line, then the value.
                    for (String textForm : keys) {
                        StringBuffer strBuf = new StringBuffer();
                        strBuf.append(ENTRY_BOUNDARY).append("\r\n");
                        strBuf.append("Content-Disposition: form-data;name=\"").append(textForm).append("\"").append("\r\n");
                        strBuf.append(textParamType + "multipart/form-data ").append("\r\n");
                        strBuf.append("\r\n");
                        // Part headers use the request's params encoding, while the value on the
                        // next line uses the platform default charset through getBytes() with no
                        // argument.
                        bos.write(strBuf.toString().getBytes(getParamsEncoding()));
                        // A null value for any key throws NullPointerException here, and it is not
                        // caught, because the catch only covers IOException.
                        bos.write(map.get(textForm).getBytes());
                        bos.write("\r\n".getBytes(getParamsEncoding()));
                    }
                    // The closing boundary is written after the last part and marks the end of the
                    // multipart body.
                    bos.write(END_BOUNDARY.getBytes("utf-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bos.toByteArray();
            }
        };
        mRequestQueue.add(stringRequest);

    }

    /**
     * post  Multipart   发送表
     * @param url
     * @param map
     * @param tClass
     * @param listener
     * @param <T>
     */
    public <T> void postMultipart(final String url,
                                  final Map<String, String> map,
                                  final Class<T> tClass,
                                  final OnHttpListener<T> listener){
        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try{
                            Log.i("httplog", url + "------>" + s);
                            T t = new Gson().fromJson(s, tClass);
                            BaseResq baseResq = new Gson().fromJson(s, BaseResq.class);
                            // The status check works the same way as in postForm: 200 and 400 are
                            // success, and any other code or a parse error gives the fixed retry
                            // message.
                            int code = baseResq.getCode();
                            if (code == 200 || code == 400) {
                                listener.onSuccess(t);
                            } else {
                                throw new Exception("请求失败，code：" + code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(new BaseException("请求失败，请重试！"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Network errors are reduced to the same fixed message, so the VolleyError details
                // appear only in the stack trace.
                listener.onFailure(new BaseException("请求失败，请重试！"));
            }
        }
        );
        // To set your own entity.
        MultipartEntity entity = multipartRequest.getMultiPartEntity();
        // Entries are added to the entity before the request is queued, because Volley may build
        // the body as soon as the request is added.
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()){
            String key = keys.next();
            String value = map.get(key);

            // A value counts as an image only under the key "file", when it is non-empty and the
            // file exists or its path contains ".png" or "jpg".
            if("file".equals(key) && !TextUtils.isEmpty(value) && ((new File(value)).exists() || value.contains(".png") || value.contains("jpg"))){
                File file = new File(value);
                // The image is decoded and re-encoded as PNG, so the bytes sent are PNG whatever
                // the source format was; PNG ignores the quality value of 100.
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // If decoding fails, bm is null and the file entry is dropped with no part and no
                // error.
                if(bm != null){
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The image goes out under the part name "file" with filename "no-file".
                    entity.addBinaryPart("file", stream.toByteArray(), "no-file");
                }
            }else{
                // Entries that fail the image test, including a "file" key whose path does not
                // pass, are sent as plain text parts.
                entity.addStringPart(key, value);
            }
        }
        mRequestQueue.add(multipartRequest);
    }

}
