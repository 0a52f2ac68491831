/*
 * Runs the image selector flow end to end against a fake MediaStore. ActivityFolderList groups the
 * images found under a folder, ActivityImageList shows that folder's grid, and ActivityPreview
 * pages through its images. The chosen path travels back as the image extra through each
 * activity's result. The AsyncTask executor is replaced with a queue, so the background scans run
 * only when runTasks is called after an activity's setup. Each activity is built from the intent
 * the previous one started, and results are fed back by hand with receiveResult.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.uq.utils.R;
import com.uq.utils.views.image_selector.core.FloderModel;
import com.uq.utils.views.image_selector.core.PhotoPreview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 文件夹列表（MediaStore）→ 图片网格 → 预览 → 选中的路径一路返回给调用方
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {

    /** 本测试的 MediaStore：保存插入的行，按 MIME_TYPE 查询 */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order; the one registered provider instance serves the whole
         * test.
         */
        private final List<ContentValues> mRows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            mRows.add(values);
            // The returned URI ends with the row's 1-based position.
            return Uri.withAppendedPath(uri, String.valueOf(mRows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row carries only the DATA value, so the projection the selector asks for must
            // name exactly one column or MatrixCursor rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : mRows) {
                // The selection text is ignored; args[0] and args[1] are taken as the two accepted
                // MIME types, so a query with fewer than two args throws.
                if (args[0].equals(row.getAsString(MediaStore.Images.Media.MIME_TYPE))
                        || args[1].equals(row.getAsString(MediaStore.Images.Media.MIME_TYPE))) {
                    cursor.addRow(new Object[]{row.getAsString(MediaStore.Images.Media.DATA)});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Holds the runnables the paused AsyncTask executor would have run; runTasks drains them.
     */
    private final List<Runnable> mTasks = new ArrayList<>();

    @After
    public void tearDown() {
        // Resets the executor override so it does not carry into other tests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listsDeviceImages_previewsOne_andReturnsChosenPath() throws Exception {
        // Marks external storage as mounted before any activity looks at it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(mTasks::add);
        // Registering under MediaStore.AUTHORITY routes the selector's media queries, and the
        // inserts made in image, to FakeMediaProvider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(dir.mkdirs());
        String a = image(dir, "a.jpg", "image/jpeg");
        String b = image(dir, "b.png", "image/png");
        // note.txt exists on disk but is never inserted into the provider, so it is not counted.
        assertTrue(new File(dir, "note.txt").createNewFile());

        // 文件夹列表
        Intent start = new Intent().putExtra("from", "test");
        Activity folders = Robolectric.buildActivity(ActivityFolderList.class, start).setup().get();
        runTasks();
        RecyclerView folderList = folders.findViewById(R.id.recycler_view);
        // Only the two inserted images are counted.
        assertEquals("共2张", ((TextView) folders.findViewById(R.id.text_total_count)).getText().toString());
        assertEquals("Camera", ((TextView) folderList.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        folderList.getChildAt(0).performClick();
        // Clicking the folder starts the image list for a result; the intent carries the folder
        // with its count and passes the from extra along.
        Intent toList = shadowOf(folders).getNextStartedActivityForResult().intent;
        assertEquals(2, ((FloderModel) toList.getSerializableExtra("FloderModel")).getCount());
        assertEquals("test", toList.getStringExtra("from"));

        // 网格，点放大进入预览
        Activity list = Robolectric.buildActivity(ActivityImageList.class, toList).setup().get();
        runTasks();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // The grid has three items for the two images.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.image_scale).performClick();
        // The click's effect is checked only after the looper has run for 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent toPreview = shadowOf(list).getNextStartedActivityForResult().intent;
        List<String> images = toPreview.getStringArrayListExtra("images");
        assertEquals(2, images.size());
        String first = images.get(0);
        assertTrue(first.equals("file://" + a) || first.equals("file://" + b));

        // 预览第一张并选中
        Activity preview = Robolectric.buildActivity(ActivityPreview.class, toPreview).setup().get();
        // The counter shows page 1 of 2.
        assertEquals("1 / 2", ((TextView) preview.findViewById(R.id.count_text)).getText().toString());
        assertTrue(((ViewPager) preview.findViewById(R.id.vp_base_app)).getChildAt(0) instanceof PhotoPreview);
        preview.findViewById(R.id.text_select).performClick();
        // Selecting finishes the preview with the current image in the image extra.
        assertTrue(preview.isFinishing());
        Intent chosen = shadowOf(preview).getResultIntent();
        assertEquals(first, chosen.getStringExtra("image"));

        // 结果经网格、文件夹列表交回调用方
        shadowOf(list).receiveResult(toPreview, Activity.RESULT_OK, chosen);
        // The grid finishes as soon as it gets an OK result from the preview.
        assertTrue(list.isFinishing());
        // The grid's result intent is passed on to the folder list, which then finishes with
        // RESULT_OK and the same image.
        shadowOf(folders).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(folders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());
        assertEquals(first, shadowOf(folders).getResultIntent().getStringExtra("image"));
    }

    private String image(File dir, String name, String mime) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4x4 PNG even for a.jpg; the MIME type stored in the row comes from the
            // argument, not from the file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        // Inserting through the content resolver reaches FakeMediaProvider via the authority
        // registered in the test.
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /** 在 onCreate 之后运行页面启动的后台扫描，再把结果交回主线程 */
    private void runTasks() {
        // Takes tasks from the front so they run in the order queued, and keeps going if a task
        // queues another.
        while (!mTasks.isEmpty()) {
            mTasks.remove(0).run();
        }
        // Idling afterwards delivers the work the tasks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
