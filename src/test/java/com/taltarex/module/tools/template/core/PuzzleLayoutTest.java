/*
 * Builds a template package in the cache directory, a configure.plist for a 300x600 template with
 * one photo rect and one text rect plus a 30x60 green bg.png, parses it through PlistHandler into
 * a MaterialModel, and loads it into a PuzzleLayout in a 600x1500 frame. The test then checks that
 * positions and sizes are scaled by the width ratio and compares the on-screen bitmap with the
 * saved file.
 */
package com.taltarex.module.tools.template.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.utils.PlistHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 模板包（configure.plist、bg.png）放进拼图：照片框和文字按模板尺寸等比缩放；保存的图里没有“+”
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleLayoutTest {

    @Test
    public void placesTemplateItemsScaled_andSavesWithoutAddIcons() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File plist = new File(dir, "configure.plist");
        // Rects are written as {{x,y},{w,h}} in template units; templateSize {300,600} sets the
        // width that all of them scale against.
        Files.write(plist.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>templateSize</key><string>{300,600}</string>"
                + "<key>items</key><array><dict><key>rect</key><string>{{30,60},{240,300}}</string>"
                + "<key>angle</key><string>0</string><key>type</key><string>1</string>"
                + "<key>imageName</key><string>photo1</string></dict></array>"
                + "<key>texts</key><array><dict><key>rect</key><string>{{30,400},{240,60}}</string>"
                + "<key>textStr</key><string>MY DAY</string><key>textFont</key><string>24</string>"
                + "<key>textColor</key><string>333333</string></dict></array></dict></plist>").getBytes("UTF-8"));
        File bg = new File(dir, "bg.png");
        // The background is only 30x60, so finding green at (300,420) in the saved picture means
        // it was made to cover the layout.
        Bitmap green = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(bg)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MaterialModel model = MaterialModel.getInstantByMap(PlistHandler.xmlToMap(plist.getPath()));
        model.setmBgImage(bg.getPath());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PuzzleLayout layout = new PuzzleLayout(activity, null);
        FrameLayout root = new FrameLayout(activity);
        // A 600 px width gives a scale of 2, so the height follows the 300:600 template as 1200,
        // not the 1500 offered.
        root.addView(layout, new FrameLayout.LayoutParams(600, 1500));
        activity.setContentView(root);
        layout.setmMaterialModel(model, null);
        // Runs the layout pass so widths, heights and margins can be read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(600, layout.getWidth());
        assertEquals(1200, layout.getHeight());
        View photo = layout.flZone2.getChildAt(0);
        // Template x 30 times scale 2 gives 60; y 60 gives 120 and width 240 gives 480.
        assertEquals(60, ((FrameLayout.LayoutParams) photo.getLayoutParams()).leftMargin);
        assertEquals(120, ((FrameLayout.LayoutParams) photo.getLayoutParams()).topMargin);
        assertEquals(480, photo.getWidth());
        PuzzleItemText text = (PuzzleItemText) ((FrameLayout) layout.findViewById(com.taltarex.tenqu.R.id.layout_text)).getChildAt(0);
        // The text rect's y of 400 doubles to 800.
        assertEquals(800, text.getTop());
        assertEquals("MY DAY", text.getmSubLabel().getContent());

        // 照片框中央原来是“+”，保存的图里是背景色
        assertEquals(Color.WHITE, layout.getMainBmp().getPixel(300, 420));
        byte[] saved = Files.readAllBytes(new File(layout.saveToFile()).toPath());
        assertEquals(Color.GREEN, BitmapFactory.decodeByteArray(saved, 0, saved.length).getPixel(300, 420));
    }
}
