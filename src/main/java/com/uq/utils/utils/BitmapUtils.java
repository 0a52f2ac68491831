/*
 * Renders a View into a new Bitmap and writes a Bitmap to a PNG file; used together, the two save
 * a snapshot of a view to disk.
 */
package com.uq.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.uq.utils.tools.ULog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 把控件当前的样子画到一张新图上
     */
    public static Bitmap getViewBitmap(View view) {
        // Each side is clamped to at least 1 because createBitmap rejects zero sizes; a view not
        // yet laid out gives a blank 1x1 bitmap.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 以 PNG 保存到应用的图片目录
     *
     * @return 文件的绝对路径，失败时为 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Prefers app-specific external storage; getExternalFilesDir returns null when that
        // storage is unavailable, and the code then falls back to the internal files directory.
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file is named after the current milliseconds, so two saves within the same
        // millisecond write to the same file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            ULog.e("保存图片失败：" + e.getMessage());
            return null;
        }
    }
}
