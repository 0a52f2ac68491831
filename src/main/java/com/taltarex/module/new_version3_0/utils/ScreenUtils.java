/*
 * Captures views into Bitmaps in three ways: at the view's own size, scaled to a target width, or
 * centred on a screen-sized white canvas. It also steps a ViewPager through its pages on the main
 * thread. getInstance builds a new object on each call. Page stepping keeps its position in the
 * instance field currentIndex, which is never reset, so stepping through the pages again needs a
 * new instance.
 */
package com.taltarex.module.new_version3_0.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenUtils {
    private static ScreenUtils screenUtils;

    /**
     * 创建实例
     *
     * @return screenUtils
     */
    public static ScreenUtils getInstance() {
        screenUtils = new ScreenUtils();
        return screenUtils;
    }

    /**
     * 当前页面截屏
     *
     * @return 截屏后从内存读到，不是从文件读的
     */
    public Bitmap ScreenShotView(View v) {
        Bitmap bitmap;
        // A zero width means the view has not been laid out yet. Creating a bitmap with zero width
        // would throw, so null is returned instead.
        if (v == null || (v.getWidth() == 0)) {
            bitmap = null;
            Log.i("rex", "截取为空!");
        } else {
            Log.i("rex", "ScreenShotVieww" + v.getWidth() + "h" + v.getHeight());
            // No background is drawn first, so areas the view leaves unpainted stay transparent.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 截屏后按指定宽度缩放
     */
    public Bitmap ScreenShotView(View v, int w, int h) {
        if (v.getWidth() == 0) {
            Log.i("rex", "view.getWidth() == 0");
            return null;
        }
        Bitmap bit = null;
        Bitmap bitRe = null;
        Log.i("rex", " view.getDrawingCache()" + v.getDrawingCache());
        Log.i("rex", "ScreenShotView    w   " + w + "    h   " + h);
        bit = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        // 设置画布颜色
        canvas.drawColor(Color.WHITE);
        // 绘制
        v.draw(canvas);
        Log.i("rex", "width +" + bit.getWidth() + "   bitHeight  " + bit.getHeight());
        int bitWidth = bit.getWidth();
        int bitHeight = bit.getHeight();
        Matrix matrix = new Matrix();
        float scale = ((float) w) / v.getWidth();
        Log.i("rex", "scale" + scale);
        matrix.setScale(scale, scale);
        // The last argument enables bilinear filtering, which smooths the scaled image.
        bitRe = Bitmap.createBitmap(bit, 0, 0, bitWidth, bitHeight, matrix, true);

        return bitRe;
    }

    /**
     * 按指定Activity的屏幕尺寸截屏
     */
    public Bitmap ScreenShotView(View v, Activity activity) {
        if (v == null) {
            return null;
        }
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The screen size comes from the activity's display metrics, so the bitmap is screen-sized
        // whatever size the view has.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int mWidth = outMetrics.widthPixels;
        int mHeight = outMetrics.heightPixels;
        Bitmap bitmap = null;
        if (mHeight > 0) {
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // Centred on a screen-sized white canvas. A 400x300 view on a 1080x1920 screen is
            // drawn offset by (340,810).
            canvas.translate((mWidth - v.getMeasuredWidth()) / 2, (mHeight - v.getMeasuredHeight()) / 2);
            v.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 依次切换viewpager中的所有页面
     */
    public List<String> getBitsForViewtoFile(final ViewPager viewPager) {
        List<String> datas = new ArrayList<String>();
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentIndex++);
                //一直循环，直到设置的页数大于viewpager的页数。才停止下来
                if (currentIndex < viewPager.getAdapter().getCount()) {
                    viewPager.post(this);
                }
            }
        }, 1000);
        return datas;
    }

    private int currentIndex = 0;

}
