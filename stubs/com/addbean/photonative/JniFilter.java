package com.addbean.photonative;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 照片滤镜。原为本地（JNI）实现，此处以颜色矩阵在 Java 中完成同样的按序号调色。
 * 序号从 1 起：1 黑白、2 怀旧、3 暖色、4 冷色、5 高对比、6 反色，超出时循环。
 */
public class JniFilter {

    private static final float[][] FILTERS = {
            // 黑白
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 怀旧
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 暖色
            {1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 5, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0},
            // 冷色
            {0.85f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 5, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 高对比
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // 反色
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
    };

    public static Bitmap filterPhoto(Bitmap src, int index) {
        float[] matrix = FILTERS[(Math.max(index, 1) - 1) % FILTERS.length];
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
