/*
 * Stores a list of strings under one key of the private "share_data" preferences file as JSON
 * array text, and reads it back.
 */
package com.taltarex.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 中保存字符串列表（存为 JSON 数组）
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static List<String> getStrListValue(Context context, String key) {
        List<String> list = new ArrayList<>();
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        // A missing key gives an empty list. Unparseable JSON is printed and whatever was read
        // before the failure is returned, so the result is never null.
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        // apply writes asynchronously. The whole list replaces any earlier value for the key.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new JSONArray(list).toString()).apply();
    }
}
