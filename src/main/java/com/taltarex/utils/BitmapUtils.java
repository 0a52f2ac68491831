/*
 * Static helpers that decode an image from a path at reduced size, open a file in another app
 * chosen by MIME type, and write a bitmap to a new PNG file in external storage.
 */
package com.taltarex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 图片的读取、保存和打开
 */
public class BitmapUtils {

    /**
     * 读取本地图片
     *
     * @param path       图片路径
     * @param reqWidth   需要的宽，与 reqHeight 都大于 0 时按它们计算采样率
     * @param reqHeight  需要的高
     * @param sampleSize 宽高不限时使用的采样率，1 为原图
     */
    public static Bitmap getBitmapFromPath(String path, int reqWidth, int reqHeight, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            // The first pass reads only the size. The loop doubles the sample while both halved
            // sides still reach the request. For example, a 4000x3000 image requested at 1000x800
            // stops at 2 (2000x1500), because at 4 the height of 750 is below 800.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        // Forces at least 1, so a zero or negative sampleSize from the caller decodes at full
        // size.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 用系统中能打开该类型文件的应用打开文件
     */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // 没有能打开的应用，或系统不允许传出 file:// 地址
            e.printStackTrace();
        }
    }

    /**
     * 把图片存为 51market/image/ 下的新 png 文件
     *
     * @return 文件路径，失败时为 null
     */
    public static String saveBitmapNew(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "51market/image");
        dir.mkdirs();
        // Each call writes a new file with a random UUID name, so earlier images are never
        // overwritten.
        File file = new File(dir, UUID.randomUUID().toString() + ".png");
        try {
            OutputStream os = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } finally {
                // The stream is closed even when compress throws.
                os.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
