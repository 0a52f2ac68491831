/*
 * Tests taking a framed photo with a camera shadow whose JPEG callback returns a known 8×4 image,
 * red on the left and blue on the right. The test starts the preview surface by hand, picks a
 * frame and shoots. It runs the captured AsyncTask work and then the main looper. Finally it
 * decodes the saved file: the picture must have the frame's size, the frame's pixels on its
 * border, and the photo turned upright with red above blue.
 */
package com.taltarex.module.tools.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.taltarex.module.tools.pretty.ActivitySaveResult;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 相机：选一个相框后拍照，照片转正、拉到相框大小、盖上相框后保存，并打开结果页
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ActivityCameraTest.JpegCamera.class)
public class ActivityCameraTest {

    /** 平台的相机影子交给 JPEG 回调的是空数组；这里交出一张左红右蓝的 8×4 照片（PNG，颜色不走样） */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The real `Camera` is handed to the callback as its camera argument, as the platform
         * would.
         */
        @RealObject
        private Camera mReal;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap photo = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            // Columns 4 to 7 are painted blue and columns 0 to 3 stay red, so each half can be
            // found again after rotation.
            for (int x = 4; x < 8; x++) for (int y = 0; y < 4; y++) photo.setPixel(x, y, Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The encoded bytes reach the code's JPEG callback synchronously, inside the shot
            // click.
            jpeg.onPictureTaken(out.toByteArray(), mReal);
        }
    }

    @After
    public void tearDown() {
        // Clears the executor set by `overrideExecutor`, so later tests run AsyncTasks normally
        // again.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void shotWithFrame_savesFramedPicture() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are only queued in `tasks`, so the test chooses when the background work
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivityCamera activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder never creates its surface on its own, so the registered callbacks are
        // told by hand; the copy keeps the loop valid if a callback registers or removes one.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        activity.findViewById(R.id.button_shot).performClick();
        // Runs the queued background work, then idles the main looper so the post-execute step
        // saves the file and starts the result page.
        for (Runnable task : new ArrayList<>(tasks)) task.run();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySaveResult.class.getName(), result.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("path"));
        assertNotNull(saved);
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.map_bg_02);
        // The photo is scaled to the frame's size, so the saved image takes the frame's width and
        // height.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        // 相框的边盖在上面，中间透出转正后的照片：原来左边的红色在上，右边的蓝色在下
        assertEquals(frame.getPixel(0, 0), saved.getPixel(0, 0));
        // After the 8×4 landscape photo is turned upright, its left red half sits above its right
        // blue half, so the top quarter shows red and the bottom quarter shows blue.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
    }
}
