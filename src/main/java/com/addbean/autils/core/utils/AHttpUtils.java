/*
 * Stores and reads cached JSON text by key in one private SharedPreferences file that every
 * instance shares. Because save writes with apply(), get sees the value at once while the disk
 * write finishes later.
 */
package com.addbean.autils.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 请求结果的本地缓存：按 key 存取 JSON 文本
 */
public class AHttpUtils {

    private SharedPreferences mPreferences;

    public AHttpUtils(Context context) {
        mPreferences = context.getSharedPreferences("a_http_cache", Context.MODE_PRIVATE);
    }

    public void save(String json, String key) {
        mPreferences.edit().putString(key, json).apply();
    }

    /**
     * 没有缓存时返回 null
     */
    public String get(String key) {
        return mPreferences.getString(key, null);
    }
}
