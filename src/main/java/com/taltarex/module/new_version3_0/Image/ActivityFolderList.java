/*
 * Lists each device folder that holds JPEG or PNG images found through MediaStore, and is the
 * entry screen of a multi-image picker. Once the storage permission is granted, a background scan
 * groups image rows by parent directory into FloderModel entries, and setData turns those into
 * adapter rows. Tapping a folder opens ActivityImageList for it. Picks made there go into the
 * static choosed_photo list that both screens share. This screen passes the result codes that come
 * back (FINISH, RESULT_OK, MULTIPLE) on to its own caller. The footer counter and the Next check
 * read the same shared list and the min_limit_choose value set here.
 */
package com.taltarex.module.new_version3_0.Image;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.image_selector.core.FloderModel;
import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityFolderList extends BaseActivity {
    /**
     * Result codes used between the two picker screens and their caller; NO_LIMIT is instead
     * compared with the "type" extra. RESULT_OK here is this class's own value 1.
     */
    public static int RESULT_OK = 1;
    public static int MULTIPLE = 22;
    public static int FINISH = 33;
    public static int NO_LIMIT = 44;
    private MultiRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Parent directories already seen during the scan, so each folder gives at most one
     * FloderModel.
     */
    private HashSet<String> mDirPaths = new HashSet<>();
    private List<FloderModel> mImageFloders = new ArrayList<>();
    private UILLoader mBitmapUtils;
    private TextView mTextTitle;
    private TextView mTextTotalCount;
    /**
     * Sum of the per-folder file counts from the directory listings.
     */
    private int mTotalCount = 0;
    private List<ItemMate> mData;
    /**
     * mPicsSize and mImgDir track the folder with the most matching files seen so far.
     */
    private int mPicsSize;
    private File mImgDir;
    private ImageView mImageBack;
    private View mFooterView2;
    public static List<String> choosed_photo = new ArrayList<String>();
    /**
     * Minimum number of picks that Next requires; getFooterView2 sets it to 1 for NO_LIMIT and 8
     * otherwise, and ActivityImageList reads it.
     */
    public static int min_limit_choose = 8;//素材最少选择8张
    private TextView tvNumChoosed;
    private TextView tvNumChooseNeed;

    @Override
    protected void initView() {
        choosed_photo.clear();
        bindView();
        // Scanning and list setup run only after the write-storage permission is granted; if it is
        // refused, the screen stays empty.
        CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new CheckPermissionOk() {
            @Override
            public void ok() {
                scanImages();
                // initRecycler creates mData and mAdapter, which setData needs when the scan
                // started just above delivers its folders.
                initRecycler();
                getFooterView2();
            }

            @Override
            public void nok() {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_selector;
    }

    private void bindView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }

    private void initRecycler() {

        mData = new ArrayList<>();

        mBitmapUtils = new UILLoader(getBaseContext(), R.drawable.pictures_no);

        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                FloderModel floder = (FloderModel) data.getmData();
                mBitmapUtils.display(holder.getImageView(R.id.image_thumb),
                        "file://" + floder.getFirstImagePath());
                // Drops the first character of the model's name for display.
                String name = floder.getName().substring(1, floder.getName().length());
                holder.getTextView(R.id.text_name)
                        .setText(name);
                // The count comes from the directory listing in scanImagesNext and is shown with
                // the suffix 张.
                holder.getTextView(R.id.text_count).setText(floder.getCount() + "张");
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(final View view, final int position, final ItemMate data) {

                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent mIntent = new Intent(ActivityFolderList.this, ActivityImageList.class);
                        // The folder model goes as an extra that ActivityImageList reads back with
                        // getSerializableExtra.
                        mIntent.putExtra("FloderModel", (FloderModel) data.getmData());
                        mIntent.putExtra("type", getIntent().getIntExtra("type", 1));//最少8张，或者无限制
                        // All of this screen's own extras are copied as well, so the image grid
                        // sees the same "type" and any data from the caller.
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null) {
                            mIntent.putExtras(bundle);
                        }
                        // The type is also used as the request code; onActivityResult ignores
                        // requestCode and acts on resultCode only.
                        startActivityForResult(mIntent, getIntent().getIntExtra("type", 1));
                    }
                });

            }
        });

    }

    private void scanImages() {
        // The permission is checked again here, so scanImagesNext starts only once it is granted.
        CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new CheckPermissionOk() {
            @Override
            public void ok() {
                scanImagesNext();
            }

            @Override
            public void nok() {

            }
        });
    }

    private void scanImagesNext() {
        // Without mounted external storage, a toast is shown and no scan starts, so the list stays
        // empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, List<FloderModel>>() {

            // 按图片所在目录归类，每个目录只记录一次
            @Override
            protected List<FloderModel> doInBackground(Void... params) {

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();

                // Only JPEG and PNG rows are returned, sorted by DATE_MODIFIED ascending (the SQL
                // default), so the first row met for a folder is its least recently modified image
                // and becomes its thumbnail.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                String mFirstImage = null;
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (mFirstImage == null) {
                        mFirstImage = path;
                    }
                    // Example: rows /sdcard/A/1.jpg, /sdcard/A/2.jpg and /sdcard/B/3.png give two
                    // folders, A with thumbnail 1.jpg and B with 3.png; mDirPaths makes the scan
                    // skip the second A row.
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null)
                        continue;

                    String dirPath = parentFile.getAbsolutePath();
                    FloderModel imageFloder = null;

                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        imageFloder = new FloderModel();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                    }

                    int picSize = 0;

                    // The count lists the directory itself rather than counting MediaStore rows,
                    // and keeps names ending in .jpg, .png or .jpeg; endsWith is case-sensitive,
                    // so a name ending in .JPG is not counted.
                    FilenameFilter mFilenameFilter = new FilenameFilter() {

                        @Override
                        public boolean accept(File dir, String filename) {
                            return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"));
                        }
                    };

                    if (mFilenameFilter == null) {
                        continue;
                    }

                    // File.list returns null when the directory cannot be read, and the resulting
                    // exception skips the folder. Its path stays in mDirPaths, so later rows from
                    // it are skipped too.
                    try {
                        picSize = parentFile.list(mFilenameFilter).length;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    // Only folders that were listed successfully add to the total and join
                    // mImageFloders.
                    mTotalCount += picSize;

                    imageFloder.setCount(picSize);
                    mImageFloders.add(imageFloder);

                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }

                }

                mCursor.close();
                mDirPaths = null;
                return mImageFloders;
            }

            @Override
            protected void onPostExecute(List<FloderModel> imageFloders) {
                super.onPostExecute(imageFloders);
                // Runs on the main thread, where the adapter can be updated.
                setData(imageFloders);
            }
        }.execute();

    }

    private void setData(List<FloderModel> imageFloders) {
        // The row list is rebuilt from scratch, one row per folder, using the folder item layout.
        mData.clear();
        for (FloderModel floder : imageFloders) {
            mData.add(new ItemMate(R.layout.image_selector_item_floder, floder));
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image grid may have changed the shared selection, so the counter is refreshed on
        // every return, including when the grid was closed without a result.
        tvNumChoosed.setText(choosed_photo.size() + "");
        // FINISH from the image grid's Next closes this screen as well and passes FINISH on.
        if (resultCode == FINISH) {
            setResult(FINISH);// 选择完成直接返回
            ActivityFolderList.this.finish();
        }

        // Single-image and multi-image results are passed on unchanged, under the same code and
        // extra key.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String image = data.getExtras().getString("image");
                Intent mIntent = new Intent();
                mIntent.putExtra("image", image);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }

        if (resultCode == MULTIPLE) {
            if (data != null) {
                ArrayList<String> images = data.getExtras().getStringArrayList("images");
                Intent mIntent = new Intent();
                mIntent.putStringArrayListExtra("images", images);
                setResult(MULTIPLE, mIntent);
                finish();
            }
        }
    }

    private View getFooterView2() {
        if (mFooterView2 == null) {
            // The footer view is inflated once, and later calls reuse it.
            mFooterView2 = View.inflate(getBaseContext(), com.uq.utils.R.layout.foot_view_choose_flag, null);
            tvNumChooseNeed = (TextView) mFooterView2.findViewById(R.id.tvNumChooseNeed);
            // Type NO_LIMIT lowers the minimum to 1 and hides the label for the required count;
            // any other type, including the default 1, requires 8.
            if (getIntent().getIntExtra("type", 1) == NO_LIMIT) {
                min_limit_choose = 1;
                tvNumChooseNeed.setVisibility(View.GONE);
            } else {
                min_limit_choose = 8;
            }
            tvNumChoosed = (TextView) mFooterView2.findViewById(R.id.tvNumChoosed);
            tvNumChoosed.setText(choosed_photo.size() + "");
        }
        // The footer is added to the container on each call, and the Next listener is attached to
        // this layout's tvNext.
        FrameLayout llFootContainer = (FrameLayout) findViewById(com.uq.utils.R.id.flFootContainer);
        llFootContainer.addView(mFooterView2);

        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below the minimum, a toast is shown and nothing else happens. Otherwise FINISH goes
                // to the caller, as from the image grid.
                if (choosed_photo.size() < min_limit_choose) {
                    Toast.makeText(ActivityFolderList.this, "您还没选到足够多的素材~", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(FINISH);// 选择完成直接返回
                finish();
            }
        });
        return mFooterView2;
    }
}
