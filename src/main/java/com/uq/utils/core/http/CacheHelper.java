/*
 * Caches response objects as JSON strings through AHttpUtils and reads them back with Gson. A GET
 * response is stored under its URL alone. A POST response is stored under the URL followed by the
 * JSON of its request parameters, so each parameter set gets its own entry. Writes and reads must
 * build the key the same way to hit the same entry.
 */
package com.uq.utils.core.http;

import android.content.Context;

import com.addbean.autils.core.utils.AHttpUtils;
import com.google.gson.Gson;

public class CacheHelper {
    private Context mContext;
    private AHttpUtils mHttpUtils;

    public CacheHelper(Context context) {
        this.mContext = context;
        mHttpUtils = new AHttpUtils(context);
    }

    /**
     * 请求参数作为key
     */
    public <T, E> void savePostEntity(String url, T t, E params) {
        // A null entity is not stored, so any earlier cached value for this key stays in place.
        if (t != null) {
            Gson gson = new Gson();
            String js = gson.toJson(t);
            // With url "a/list" and params {"page":1}, the key is a/list{"page":1}.
            String key = url + gson.toJson(params);
            mHttpUtils.save(js, key);
        }
    }

    /**
     * 保存实体
     */
    public <T> void saveGetEntity(String url, T t) {
        if (t != null) {
            String js = new Gson().toJson(t);
            mHttpUtils.save(js, url);
        }
    }

    /**
     * post获取缓存
     */
    public <T, E> T getPostEntity(String url, E params, Class<T> tClass) {
        Gson gson = new Gson();
        // The key is rebuilt exactly as in savePostEntity, so the params must serialize to the
        // same JSON that was used when saving.
        String key = url + gson.toJson(params);
        String json = mHttpUtils.get(key);
         return gson.fromJson(json, tClass);
    }


    /**
     * get获取缓存
     */
    public <T> T getGetEntity(String url, Class<T> tClass) {
        String json = mHttpUtils.get(url);
        Gson gson = new Gson();
        return gson.fromJson(json,tClass);
    }


}
