/*
 * Drives the picture-beautifying activity under Robolectric with native graphics. Each test writes
 * a small PNG whose left half is red and right half blue, opens the activity on it, and waits
 * until the image view shows a bitmap of that width. Helpers click views either on the activity or
 * inside the first child of the menu container, then run the main looper so posted work lands
 * before the assertions. Results are checked on pixels of the shown bitmap, or, for saving, on the
 * file whose path the started result activity receives.
 */
package com.taltarex.module.tools.pretty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.module.tools.pretty.edit_core.core.EditBaseItem;
import com.taltarex.module.tools.pretty.edit_core.core.EditCanves;
import com.taltarex.module.tools.pretty.edit_core.items.image.ItemImage;
import com.taltarex.module.tools.pretty.edit_core.items.text.ItemText;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 美化：旋转/翻转、滤镜、涂鸦、文字在确定后进入图片，取消时还原；贴纸从角上删除；保存写出文件并打开结果页
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h600dp")
public class ActivityPrettyTest {

    /**
     * Holds AsyncTask work captured by the overridden executor, so the save test decides when
     * background work runs; each test gets a new instance, so the list starts empty.
     */
    private final List<Runnable> mTasks = new ArrayList<>();
    private ActivityPretty mActivity;

    @After
    public void tearDown() {
        // Puts the AsyncTask shadow back on its default executor so an override made in one test
        // does not carry into the next.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void rotateConfirmAndSave_writesRotatedPicture() throws Exception {
        // From here on, anything queued through AsyncTask is only stored in mTasks; it runs after
        // all clicks, when the loop below executes it.
        ShadowPausedAsyncTask.overrideExecutor(mTasks::add);
        open("rotate");
        click(R.id.item_1);
        clickInMenu(R.id.item_0);
        Bitmap shown = shown();
        // The 4x2 source turned 90 degrees becomes 2x4, with the red left half now in the top
        // rows, so (1,0) is red and (1,3) is blue.
        assertEquals(2, shown.getWidth());
        assertEquals(4, shown.getHeight());
        // 顺时针 90°：原来左边的红色到了上边
        assertEquals(Color.RED, shown.getPixel(1, 0));
        assertEquals(Color.BLUE, shown.getPixel(1, 3));
        // 上下翻转
        clickInMenu(R.id.item_2);
        click(R.id.text_confirm);
        click(R.id.text_save);
        // Iterates over a copy so that work queued while a task runs cannot disturb the iteration;
        // such newly queued work is not run here.
        for (Runnable task : new ArrayList<>(mTasks)) task.run();
        // Runs what the finished tasks posted back to the main thread, which is where the result
        // activity gets started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivitySaveResult.class.getName(), result.getComponent().getClassName());
        byte[] bytes = Files.readAllBytes(new File(result.getStringExtra("path")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(2, saved.getWidth());
        assertEquals(4, saved.getHeight());
        // After the vertical flip, red top and blue bottom have swapped, so (0,0) is blue and
        // (0,3) is red.
        assertEquals(Color.BLUE, saved.getPixel(0, 0));
        assertEquals(Color.RED, saved.getPixel(0, 3));
    }

    @Test
    public void filterPicksBuildOnEachOther_andCancelRestores() throws Exception {
        open("filter");
        click(R.id.item_0);
        ViewGroup list = (ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.menu_draw_content)).getChildAt(0)
                .findViewById(R.id.recycler_view);
        // Child 6 turns the red corner pixel cyan; clicking the same entry again brings it back to
        // red, as the next assertion checks.
        list.getChildAt(6).performClick();
        assertEquals(Color.CYAN, shown().getPixel(0, 0));
        list.getChildAt(6).performClick();
        assertEquals(Color.RED, shown().getPixel(0, 0));
        list.getChildAt(1).performClick();
        // Equal red and green channels show that entry 1 changed the pure red pixel, which has red
        // 255 and green 0.
        assertEquals(Color.red(shown().getPixel(0, 0)), Color.green(shown().getPixel(0, 0)));
        // Cancel drops every filter pick, so the pixel returns to the original red.
        click(R.id.text_cancel);
        assertEquals(Color.RED, shown().getPixel(0, 0));
    }

    /**
     * The 4x2 picture is enough for rotation, filters and stickers; the drawing and text tests
     * need a bigger one.
     */
    private void open(String name) throws Exception {
        open(name, 4, 2);
    }

    @Test
    public void doodleIsMergedOnConfirm() throws Exception {
        open("paint", 200, 100);
        click(R.id.item_2);
        View panel = mActivity.findViewById(R.id.view_touch);
        // The stroke runs along the middle row from a quarter to three quarters of the view's
        // width, crossing into the blue half.
        float y = panel.getHeight() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, panel.getWidth() / 4f, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, panel.getWidth() * 3 / 4f, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, panel.getWidth() * 3 / 4f, y, 0));
        // Before confirming, (140,50) is still blue, so the stroke is not yet part of the shown
        // bitmap.
        assertEquals(Color.BLUE, shown().getPixel(140, 50));
        click(R.id.text_confirm);
        // 默认的红笔画过右半边的蓝色
        assertEquals(Color.RED, shown().getPixel(140, 50));
        // Row 10 lies away from the stroke, so the blue there must be untouched.
        assertEquals(Color.BLUE, shown().getPixel(140, 10));
    }

    @Test
    public void typedTextIsMergedIntoPicture() throws Exception {
        open("text", 200, 100);
        click(R.id.item_4);
        clickInMenu(R.id.layout_new);
        CustomInputView input = mActivity.findViewById(R.id.input_view);
        // Typing goes straight to the first canvas item's text config, as the next assertion
        // checks, without any further click.
        input.getmEditText().setText("WWW");
        EditCanves canves = mActivity.findViewById(R.id.view_canves);
        assertEquals("WWW", ((ItemText) canves.getmItemList().get(0)).getItemConfig().getmText());
        click(R.id.text_confirm);
        // Counts pixels that are neither pure red nor pure blue; more than 20 means the typed text
        // was drawn into the picture, and the canvas must then hold no items.
        int others = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                int c = shown().getPixel(x, y);
                if (c != Color.RED && c != Color.BLUE) others++;
            }
        }
        assertTrue(others > 20);
        assertEquals(0, canves.getmItemList().size());
    }

    @Test
    public void stickerIsAdded_andDeletedFromItsCorner() throws Exception {
        open("sticker");
        click(R.id.item_3);
        ((ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.menu_draw_content)).getChildAt(0)
                .findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        EditCanves canves = mActivity.findViewById(R.id.view_canves);
        EditBaseItem item = canves.getmItemList().get(0);
        assertTrue(item instanceof ItemImage);
        // The item's mX and mY are its centre: a tap there keeps the sticker, while a tap half the
        // bitmap's width and height up and left of it, its top-left corner, removes it.
        float x = item.getmMateBase().getmX(), y = item.getmMateBase().getmY();
        touch(canves, x, y);
        assertEquals(1, canves.getmItemList().size());
        touch(canves, x - item.getItemBitmap().getWidth() / 2f, y - item.getItemBitmap().getHeight() / 2f);
        assertEquals(0, canves.getmItemList().size());
    }

    /**
     * A down and an up at the same point with no move in between, which the view treats as a tap.
     */
    private void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 打开美化页，图片左半红、右半蓝 */
    private void open(String name, int w, int h) throws Exception {
        // Each test names its own file in the cache directory, and PNG is lossless, so the pure
        // colours survive the round trip.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        // Columns from w/2 to w-1 are painted blue; for w = 4 that is columns 2 and 3.
        for (int y = 0; y < h; y++) for (int x = w / 2; x < w; x++) bmp.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image", "file://" + file.getAbsolutePath());
        mActivity = Robolectric.buildActivity(ActivityPretty.class, intent).setup().get();
        // The picture loads asynchronously, so this polls up to 200 times at 10 ms, idling the
        // looper each time, until the width matches; the assertion after it fails the test on
        // timeout.
        for (int i = 0; i < 200 && (shown() == null || shown().getWidth() != w); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(w, shown().getWidth());
    }

    private Bitmap shown() {
        // Returns null while the view shows no bitmap drawable, which keeps the polling loop in
        // open going.
        Object d = ((android.widget.ImageView) mActivity.findViewById(R.id.view_touch)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Advancing the paused looper clock by two seconds also runs work posted with a delay of
        // up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void clickInMenu(int id) {
        // The current menu is the first child of menu_draw_content; asserting it exists makes a
        // missing menu fail clearly rather than throw on findViewById.
        View menu = ((ViewGroup) mActivity.findViewById(R.id.menu_draw_content)).getChildAt(0);
        assertNotNull(menu);
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
