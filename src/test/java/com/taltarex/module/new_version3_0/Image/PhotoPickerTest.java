/*
 * Runs the module's photo picker under Robolectric against a small MediaStore provider that holds
 * two JPEGs in DCIM/Camera. ActivityFolderList is opened with a type, its first folder row starts
 * ActivityImageList for a result, and taps in that grid toggle photos in the static choosed_photo
 * list. The image list's result is handed back to the folder list by hand, since the two
 * activities are built separately. In MULTIPLE mode the chosen paths come back as images, while in
 * NO_LIMIT mode tvNext finishes with FINISH once at least one photo is chosen.
 */
package com.taltarex.module.new_version3_0.Image;

import android.Manifest;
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
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 多选照片：文件夹 → 网格点选（计入 choosed_photo）→「确定」交回 MULTIPLE 和 images，「下一步」够数时交回 FINISH
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** 本测试的 MediaStore：插入的照片路径，查询时全部返回 */
    public static class Media extends ContentProvider {
        /**
         * One cursor with only the DATA column holds every inserted path and lives as long as the
         * provider, so both images that setUp inserts are there for every query in a test.
         */
        private final MatrixCursor mRows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the file path is kept, one row per insert, and the given uri is returned
            // unchanged rather than a uri for the new row.
            mRows.addRow(new Object[]{values.getAsString(MediaStore.Images.Media.DATA)});
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor is rewound to before the first row, so each query reads all paths from
            // the start; projection, selection and sort order are ignored, and the same cursor
            // object is returned every time.
            mRows.moveToPosition(-1);
            return mRows;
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

    private String mA, mB;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 后台任务一交出就做完，如同手机上闲着的工作线程
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The provider is registered under MediaStore's authority, so the image URIs used here,
        // including the inserts below, resolve to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs returns false if the folder already exists, so this asserts that the camera
        // folder is new for the test.
        assertTrue(dir.mkdirs());
        mA = image(dir, "a.jpg");
        mB = image(dir, "b.jpg");
    }

    @After
    public void tearDown() {
        // This restores the real executor, so the synchronous override does not carry into other
        // tests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void multiple_okReturnsChosenPaths() {
        Activity folders = open(ActivityFolderList.MULTIPLE);
        Intent toList = openFolder(folders);
        Activity list = Robolectric.buildActivity(ActivityImageList.class, toList).setup().get();
        runTasks();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Child 0 is tapped once and child 1 three times, which selects, deselects and selects it
        // again, so two photos end up chosen and the counter reads 2.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(1).performClick();
        assertEquals("2", ((TextView) list.findViewById(R.id.tvNumChoosed)).getText().toString());

        list.findViewById(com.uq.utils.R.id.tvOK).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list.isFinishing());
        assertEquals(ActivityFolderList.MULTIPLE, shadowOf(list).getResultCode());
        List<String> images = shadowOf(list).getResultIntent().getStringArrayListExtra("images");
        assertEquals(2, images.size());
        assertTrue(images.containsAll(Arrays.asList(mA, mB)));

        // On MULTIPLE the folder list finishes with the same images list, ready for whichever
        // screen opened the picker.
        shadowOf(folders).receiveResult(toList, ActivityFolderList.MULTIPLE, shadowOf(list).getResultIntent());
        assertTrue(folders.isFinishing());
        assertEquals(images, shadowOf(folders).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void noLimit_nextNeedsOnePhoto_thenFinishes() {
        Activity folders = open(ActivityFolderList.NO_LIMIT);
        // With nothing chosen yet, tvNext leaves the folder list open.
        folders.findViewById(R.id.tvNext).performClick();
        assertFalse(folders.isFinishing());

        Intent toList = openFolder(folders);
        Activity list = Robolectric.buildActivity(ActivityImageList.class, toList).setup().get();
        runTasks();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        list.finish();
        // Cancelling the grid keeps the tapped photo, because the choice lives in the static
        // choosed_photo list, so the folder counter shows 1.
        shadowOf(folders).receiveResult(toList, Activity.RESULT_CANCELED, null);
        assertEquals("1", ((TextView) folders.findViewById(R.id.tvNumChoosed)).getText().toString());

        folders.findViewById(R.id.tvNext).performClick();
        assertTrue(folders.isFinishing());
        assertEquals(ActivityFolderList.FINISH, shadowOf(folders).getResultCode());
        assertEquals(1, ActivityFolderList.choosed_photo.size());
    }

    private Activity open(int type) {
        Intent start = new Intent().putExtra("type", type);
        Activity folders = Robolectric.buildActivity(ActivityFolderList.class, start).setup().get();
        runTasks();
        return folders;
    }

    private Intent openFolder(Activity folders) {
        RecyclerView rows = folders.findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The folder row starts ActivityImageList for a result, and its intent is reused later as
        // the request when the result is delivered back.
        return shadowOf(folders).getNextStartedActivityForResult().intent;
    }

    private String image(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    private void runTasks() {
        // With the executor override the AsyncTask background work has already run inline, so
        // idling the main looper delivers the results it posted to the UI.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
