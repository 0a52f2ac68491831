/*
 * Stores objects as Gson JSON strings, and booleans as plain values, in one private
 * SharedPreferences file named "uq_preferences". For any key, saveObj and getObj must be called
 * with the same encrypt flag, because only that flag records whether the stored text must be
 * Base64-decoded first.
 */
package com.uq.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;

/**
 * 以 JSON 把对象存进 SharedPreferences。encrypt 为 true 时以 Base64 编码保存，不存明文。
 */
public class PreferencesTools {

    private static final String NAME = "uq_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * obj 为 null 时删除该项
     */
    public static void saveObj(Context context, String key, Object obj, boolean encrypt) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (obj == null) {
            editor.remove(key);
        } else {
            // A new Gson instance is built on each call, so no serializer state is shared between
            // calls.
            String json = new Gson().toJson(obj);
            if (encrypt) {
                json = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            editor.putString(key, json);
        }
        // apply writes to disk asynchronously, but the in-memory value is visible to the next read
        // at once.
        editor.apply();
    }

    /**
     * 没有保存过或内容无法解析时返回 null
     */
    public static <T> T getObj(Context context, String key, Class<T> clazz, boolean encrypt) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            if (encrypt) {
                json = new String(Base64.decode(json, Base64.NO_WRAP), StandardCharsets.UTF_8);
            }
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            ULog.e("PreferencesTools " + key + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
