/*
 * Device helpers: the currently available system memory, and a per-install identifier kept in the
 * private "device" preferences file. getUid creates the identifier on its first call and returns
 * the stored value after that. getDeviceId reaches the same value without a Context by asking
 * ActivityThread for the running Application through reflection.
 */
package com.taltarex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CommonUtils {
    private static final String FILE_NAME = "device";
    private static final String KEY_ID = "deviceId";

    /**
     * 系统当前可用内存（字节）
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * 本机标识（购物车等接口的 deviceNo），首次使用时生成并保存，卸载前不变
     */
    public static synchronized String getUid(Context context) {
        // Synchronized so that two concurrent first calls in this process cannot each generate and
        // store a different id. commit writes synchronously, so the id is saved before it is
        // returned.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            // A random UUID with its dashes removed, which gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    /**
     * 默认登录用的设备 id，与 getUid 相同
     */
    public static String getDeviceId() {
        return getUid(getApplication());
    }

    /**
     * 没有传入 Context 时取当前进程的 Application
     */
    private static Context getApplication() {
        try {
            // Reflective call to the static ActivityThread.currentApplication(). Any reflective
            // failure becomes an IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
