/*
 * Copies the part of one view's rendering that lies under another view, shrinks it, box-blurs it
 * and installs it as the second view's background. blur captures through a scaled and offset
 * Canvas, then runs boxBlur twice, the second run over the transposed output of the first, so one
 * routine blurs both directions.
 */
package com.taltarex.module.new_version3_0.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 毛玻璃效果
 */
public class Fglass {

    /**
     * 把 from 当前画面中 to 所在的区域缩小 scaleFactor 倍、模糊 radius 像素后设为 to 的背景。
     * to 还没有尺寸时（如 GONE）按 from 的大小取图。
     */
    public static void blur(View from, View to, int radius, int scaleFactor) {
        int width = to.getWidth() > 0 ? to.getWidth() : from.getWidth();
        int height = to.getHeight() > 0 ? to.getHeight() : from.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // A scaleFactor of 0 or less would divide by zero, so it is raised to 1; with width 1080
        // and factor 8 the bitmap is 135 pixels wide.
        scaleFactor = Math.max(1, scaleFactor);
        int w = Math.max(1, width / scaleFactor);
        int h = Math.max(1, height / scaleFactor);
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationInWindow(fromLocation);
        to.getLocationInWindow(toLocation);

        Bitmap overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1f / scaleFactor, 1f / scaleFactor);
        // The offset puts the point of from at to's position on the bitmap origin before scaling:
        // with to 100 px below from and factor 4, from's row 140 becomes row 10.
        canvas.translate(fromLocation[0] - toLocation[0], fromLocation[1] - toLocation[1]);
        // 去掉 to 上一次的毛玻璃，免得它被画进新的背景
        to.setBackground(null);
        from.draw(canvas);

        if (radius > 0) {
            int[] pixels = new int[w * h];
            int[] temp = new int[w * h];
            overlay.getPixels(pixels, 0, w, 0, 0, w, h);
            boxBlur(pixels, temp, w, h, radius);
            // Swapping w and h reads the transposed rows, which are the original columns, and
            // transposes them back.
            boxBlur(temp, pixels, h, w, radius);
            overlay.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        to.setBackground(new BitmapDrawable(to.getResources(), overlay));
    }

    /**
     * 每行取 2*radius+1 个像素的平均，结果转置写入 dst；调用两次即完成横、竖两个方向
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius) {
        int div = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indices past either end are clamped to the edge pixel, so with radius 2 the
                // first window counts pixel 0 three times.
                int p = src[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // The window slides by dropping the pixel at x - radius and adding the one at x +
                // radius + 1, both clamped, so each output pixel costs constant work while div
                // stays 2 * radius + 1.
                int out = src[row + Math.max(0, x - radius)];
                int in = src[row + Math.min(w - 1, x + radius + 1)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
