/*
 * Renders a view into an off-screen transparent ARGB_8888 bitmap of a given size. It runs measure,
 * layout and draw by hand, so the view need not be on screen.
 */
package com.taltarex.module.new_version3_0.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

public class ImageManager {
    //把 view转成 bitmap
    public static Bitmap getBitmapFromView(View view, int with, int height) {
        // A null view gives null instead of a bitmap.
        if (view == null) {
            return null;
        }
        // 指定模式和尺寸 View的测量逻辑 from-onMeasure：
        int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(with, View.MeasureSpec.EXACTLY);
        // EXACTLY specs force the view to the requested size, whatever its layout params ask for.
        // with and height must be positive, since Bitmap.createBitmap rejects zero or negative
        // sizes.
        int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // 按指定尺寸测量View的宽高 from-onMeasure：
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // 给View设置大小与位置 from-onLayout：
        view.layout(0, 0, with, height);
        // 指定位图大小
        Bitmap canvasBitmap = Bitmap.createBitmap(with, height, Bitmap.Config.ARGB_8888);
        // 绑定画布
        Canvas canvas = new Canvas(canvasBitmap);
        // 画布背景颜色透明
        canvas.drawColor(Color.TRANSPARENT);
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // from-onDraw：draw完成也绑定了位图
        view.draw(canvas);

        // The view keeps the size and position given here after this returns.
        return canvasBitmap;
    }
}
