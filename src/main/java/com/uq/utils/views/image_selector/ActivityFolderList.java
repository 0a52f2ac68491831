/*
 * Activity listing picture folders. scanFloders runs an AsyncTask that queries MediaStore for jpeg
 * and png paths, newest first. The first path seen in each parent directory becomes that folder's
 * cover, and the directory's image files are counted by file extension. onPostExecute then
 * replaces mData and refreshes the adapter and the total label. Tapping a folder starts
 * ActivityImageList for a result, passing the caller's extras plus the FloderModel; an OK result
 * is handed back to the caller unchanged and this activity finishes.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.image_selector.core.FloderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 相册文件夹列表：按 MediaStore 中 jpeg / png 图片所在的目录分组。
 * 点一个文件夹打开 ActivityImageList（调用方的 extras 一并传过去），选中的图片以 "image" 返回给调用方。
 */
public class ActivityFolderList extends Activity {

    /**
     * The only request code this activity starts with, which is why onActivityResult does not
     * check it.
     */
    private static final int REQUEST_IMAGE = 1;

    private UILLoader mBitmapUtils;
    private TextView mTextTotalCount;
    private RecyclerView mRecyclerView;
    private MultiRecyclerAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is changed only in onPostExecute, on the main
     * thread.
     */
    private List<ItemMate> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        mBitmapUtils = new UILLoader(getBaseContext(), R.drawable.pictures_no);
        bindView();
        initRecycler();
        scanFloders();
    }

    private void bindView() {
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                FloderModel floder = (FloderModel) data.getmData();
                mBitmapUtils.display(holder.getImageView(R.id.image_thumb), "file://" + floder.getFirstImagePath());
                // Folder names start with "/" (set in FloderModel.setDir), so substring(1) drops
                // it and "/DCIM" shows as "DCIM".
                holder.getTextView(R.id.text_name).setText(floder.getName().substring(1));
                // The count is the number of matching files in the directory, not the number of
                // MediaStore rows.
                holder.getTextView(R.id.text_count).setText(floder.getCount() + "张");
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate itemMate) {
                Intent intent = new Intent(ActivityFolderList.this, ActivityImageList.class);
                // The caller's extras are forwarded so that ActivityImageList receives the options
                // given to this screen.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                // FloderModel implements Serializable, which is what lets it travel as an Intent
                // extra.
                intent.putExtra("FloderModel", (FloderModel) itemMate.getmData());
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 在子线程中查询图片并按目录归类，完成后刷新列表
     */
    private void scanFloders() {
        // Without mounted storage the list stays empty and the total label keeps its layout text.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, List<FloderModel>>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask makes the background
            // writes visible to the main-thread callback.
            private int mTotalCount = 0;

            @Override
            protected List<FloderModel> doInBackground(Void... params) {
                List<FloderModel> floders = new ArrayList<>();
                HashSet<String> dirPaths = new HashSet<>();
                // 最新的图片在前，作为各文件夹的封面
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // The query can return null; the result is then an empty list.
                if (cursor == null) {
                    return floders;
                }
                try {
                    while (cursor.moveToNext()) {
                        // Column 0 is DATA, the only column projected.
                        String path = cursor.getString(0);
                        File parent = path == null ? null : new File(path).getParentFile();
                        // HashSet.add returns false for a directory already seen, so only the
                        // newest image in each directory creates a folder. Null paths and paths
                        // with no parent are skipped.
                        if (parent == null || !dirPaths.add(parent.getAbsolutePath())) {
                            continue;
                        }
                        // 与 ActivityImageList 列出的图片一致
                        String[] images = parent.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                // The suffix checks are case-sensitive, so a file named "IMG.JPG"
                                // is not counted.
                                return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
                            }
                        });
                        // File.list returns null on an I/O error; a directory with no matching
                        // names is skipped even though MediaStore reported an image there.
                        if (images == null || images.length == 0) {
                            continue;
                        }
                        FloderModel floder = new FloderModel();
                        floder.setDir(parent.getAbsolutePath());
                        floder.setFirstImagePath(path);
                        floder.setCount(images.length);
                        // The total is the sum of the per-folder counts; folders of 12 and 30
                        // images give "共42张".
                        mTotalCount += images.length;
                        floders.add(floder);
                    }
                } finally {
                    cursor.close();
                }
                return floders;
            }

            @Override
            protected void onPostExecute(List<FloderModel> floders) {
                // Clearing first means a rescan replaces the list rather than appending to it.
                mData.clear();
                for (FloderModel floder : floders) {
                    mData.add(new ItemMate(R.layout.image_selector_item_floder, floder));
                }
                mTextTotalCount.setText("共" + mTotalCount + "张");
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选中的图片原样交给调用方
        if (resultCode == RESULT_OK && data != null) {
            // The selection result is forwarded unchanged; a cancelled selection leaves this
            // folder list open.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
