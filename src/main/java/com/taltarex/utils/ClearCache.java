/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. Either directory may be null, which counts as empty.
 */
package com.taltarex.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部和外部 cache 目录）的大小与清除
 */
public class ClearCache {

    /**
     * 缓存大小（字节）
     */
    public double getCacheSize(Context context) throws Exception {
        return getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
    }

    /**
     * 清空缓存目录中的内容
     */
    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are summed recursively; only file lengths are counted.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    private void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are removed first because File.delete does not remove a non-empty
                // directory. The two cache roots themselves are kept.
                deleteContents(file);
                file.delete();
            }
        }
    }
}
