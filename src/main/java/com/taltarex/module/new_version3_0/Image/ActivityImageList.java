package com.taltarex.module.new_version3_0.Image;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.image_selector.core.FloderModel;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.base.OnItemClickListener;
import com.taltarex.tenqu.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ActivityImageList extends Activity {

    private RecyclerView mRecyclerView;

    private MultiRecyclerAdapter mAdapter;
    private IRecyclerAdapter mAdapter2;

    private UILLoader mBitmapUtils;

    private HashSet<String> mDirPaths = new HashSet<String>();
    private List<FloderModel> mImageFloders = new ArrayList<FloderModel>();


    private int mPicsSize;
    /**
     * The directory being shown. It is set on the background thread and used to build every path;
     * grid rows exist only after the scan has set it.
     */
    private File mImageFile;


    private TextView mTextTitle;
    private TextView mTextTotalCount;
    private int mTotalCount = 0;
    private List<ItemMate> mData;
    /**
     * Bare file names in the folder, as returned by File.list.
     */
    private List<String> mImages;

    private FloderModel mImageFloder;
    private int DP = 0;
    private ImageView mImageBack;
    private TextView mTvOK;
    private int mType;
    private TextView tvNumChooseNeed;
    private TextView tvNumChoosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        // Read with getSerializableExtra to match the extra that ActivityFolderList puts in.
        mImageFloder = (FloderModel) this.getIntent().getSerializableExtra("FloderModel");
        mBitmapUtils = new UILLoader(getBaseContext(), R.drawable.pictures_no);

        DP = ToolsUtils.dpConvertToPx(getBaseContext(), 1);

        mType = getIntent().getIntExtra("type", 1);//最少8张，或者无限制

        // initRecycler must run before scanImages, because the background task fills the mData
        // list that initRecycler creates.
        bindView();

        initRecycler();

        scanImages();

        getFooterView2();
    }

    private void bindView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTvOK = (TextView) findViewById(com.uq.utils.R.id.tvOK);
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back and cancel finish after the scale animation without setting a result, so
                // ActivityFolderList only refreshes its counter.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        finish();
                    }
                });

            }
        });
        findViewById(com.uq.utils.R.id.tvCancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        finish();
                    }
                });

            }
        });
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent it = new Intent();
                        it.putStringArrayListExtra("images", (ArrayList<String>) getImages());
                        setResult(ActivityFolderList.MULTIPLE, it);
                        finish();
                    }
                });

            }
        });
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mImages = new ArrayList<>();

        mAdapter2 = new IRecyclerAdapter<ItemMate>(getBaseContext(), mData, R.layout.image_selector_item_image) {

            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data, List<Boolean> chooses
            ) {
                String path = (String) data.getmData();

                path = "file://" + mImageFile.getPath() +"/"+ path;


                // While mIsChooseChange is false, the thumbnail is loaded again each time the cell
                // is bound.
                if(!mIsChooseChange) {
                    try {
                        mBitmapUtils.display(holder.getImageView(R.id.image_thumb), path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The outline background marks a selected image, and 0 clears it so a reused view
                // loses the outline.
                holder.getView(R.id.layout_content).setBackgroundResource(isInChoosed(path) ? com.uq.utils.R.drawable.xml_rect_line_bg : 0);
            }
        };

        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                ItemMate item = (ItemMate) data;
                String path = "file://" + mImageFile.getPath() +"/"+ (String) item.getmData();
                Log.i("picker", "当前选中相片：" + path);
                Log.i("picker", "当前选中相片：" + mImageFile.getAbsolutePath());

                // A tap adds or removes the path in the shared list, then rebinds only this cell
                // so its outline updates.
                if (isInChoosed(path)) {
                    ActivityFolderList.choosed_photo.remove(path);
                } else {
                    ActivityFolderList.choosed_photo.add(path);
                }
                mAdapter2.notifyItemChanged(position);
                tvNumChoosed.setText(ActivityFolderList.choosed_photo.size() + "");

            }

        });
        RecyclerView.LayoutManager mGridLayoutManager = new GridLayoutManager
                (getBaseContext(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter2);


    }


    /**
     * Compares the path with each entry using equals, so a match needs exactly the same key
     * string.
     */
    private boolean isInChoosed(String path) {
        for (int i = 0; i < ActivityFolderList.choosed_photo.size(); i++) {
            if (path.equals(ActivityFolderList.choosed_photo.get(i))) {
                return true;
            }
        }
        return false;
    }

    private View mFooterView2;

    private View getFooterView2() {
        if (mFooterView2 == null) {
            mFooterView2 = View.inflate(getBaseContext(), com.uq.utils.R.layout.foot_view_choose_flag, null);
            tvNumChooseNeed = (TextView) mFooterView2.findViewById(R.id.tvNumChooseNeed);
            // Here the type only decides whether the required-count label is shown; the minimum
            // itself was set by ActivityFolderList.
            if (getIntent().getIntExtra("type", 1) == ActivityFolderList.NO_LIMIT) {
                tvNumChooseNeed.setVisibility(View.GONE);
            }
            tvNumChoosed = (TextView) mFooterView2.findViewById(R.id.tvNumChoosed);
            tvNumChoosed.setText(ActivityFolderList.choosed_photo.size() + "");
        }
        FrameLayout llFootContainer = (FrameLayout) findViewById(com.uq.utils.R.id.flFootContainer);
        llFootContainer.addView(mFooterView2);
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next checks against the shared minimum, and FINISH makes ActivityFolderList
                // close as well.
                if (ActivityFolderList.choosed_photo.size() < ActivityFolderList.min_limit_choose) {
                    Toast.makeText(ActivityImageList.this, "您还没选到足够多的素材~", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(ActivityFolderList.FINISH);// 选择完成直接返回
                ActivityImageList.this.finish();
            }
        });
        return mFooterView2;
    }

    private void scanImages() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // A failure here ends the task with false and leaves mData empty.
                    mImageFile = new File(mImageFloder.getDir());
                } catch (Exception e) {
                    return false;
                }
                // Uses the same case-sensitive .jpg/.png/.jpeg filter as the folder count in
                // ActivityFolderList.
                String[] names = mImageFile.list(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {
                        return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"));
                    }

                });
                // A null listing, from a missing or unreadable directory, gives an empty grid.
                mImages = Arrays.asList(names != null ? names : new String[0]);

                // mData is the list the adapter was built with; it is refilled here on the
                // background thread and handed over in onPostExecute.
                mData.clear();
                for (String path : mImages) {
                    mData.add(new ItemMate(R.layout.image_selector_item_image, path));
                }

                mTotalCount = mData.size();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();

                if (mAdapter2 != null) {
                    // The refilled list is passed to the adapter on the main thread, before the
                    // refresh.
                    mAdapter2.setData(mData, false);
                    mAdapter2.notifyDataSetChanged();

                }


            }
        }.execute();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A single-image result with this picker's RESULT_OK is passed on to ActivityFolderList
        // unchanged; other codes are ignored.
        if (resultCode == ActivityFolderList.RESULT_OK) {
            if (data != null) {
                String image = data.getExtras().getString("image");
                Intent mIntent = new Intent();
                mIntent.putExtra("image", image);
                setResult(ActivityFolderList.RESULT_OK, mIntent);
                finish();
            }
            return;
        }

    }

    private boolean mIsChooseChange;

    public List<String> getImages() {
        // 选中的照片记在 ActivityFolderList.choosed_photo（"file://" 开头），返回其文件路径
        List<String> imgs = new ArrayList<>();
        for (String path : ActivityFolderList.choosed_photo) {
            imgs.add(path.replace("file://", ""));
        }
        return imgs;
    }
}
