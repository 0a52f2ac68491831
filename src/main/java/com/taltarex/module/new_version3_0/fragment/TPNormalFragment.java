/*
 * Shows the material strip at the bottom of the customization screen. It has a horizontal row of
 * tabs and, below it, a horizontal row of images. initView takes the material image list from the
 * host ActivityCustomization, builds tab labels from its styles plus one gallery tab, and wires
 * both adapters. Choosing a tab refills the image row from one of three sources: recent device
 * photos, the paths in the static ActivityFolderList.choosed_photo in ZPS mode, or the materials
 * of that style. Tapping an image sends its path to the host under CHANGE_CURR_IMAGE. Dragging
 * goes through DragUtils, with callbacks that hide and then show the host's bottom bar. Recent
 * photos come from a background MediaStore query started by initData or by selecting the gallery
 * tab.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.Image.ActivityFolderList;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.base.OnItemClickListener;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.NetImageBySortId;
import com.taltarex.module.new_version3_0.common.DragUtils;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.tenqu.R;
import com.taltarex.utils.JavaUtils;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomItemViewSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//底部普通素材
public class TPNormalFragment extends BaseFragment {
    private ImageView mIv;
    private MultiRecyclerAdapter mAdaperBottom;
    private UILLoader mBitmapUtils;
    /**
     * Recent-photo items. After a scan, index 0 is an empty-path placeholder, which convert draws
     * as the image picker button, and each scanned path follows it. The bottom adapter is created
     * with this list.
     */
    public List<ItemMate> mData2 = new ArrayList<>();
    /**
     * Cleared on every tab click, then filled with either the chosen photos or the materials whose
     * style equals the tapped label.
     */
    public List<ItemMate> mData2Other = new ArrayList<>();//滑动或者选择标签的数据
    /**
     * Replaced by the list that each successful scan returns.
     */
    public List<String> mImgPaths = new ArrayList<>();
    /**
     * Taken from the host's mDatas in initView. getsingleElement and the style tab clicks iterate
     * it, so it must be non-null.
     */
    private List<DiygoodsInfo.DataBean.MaterialImageListBean> materialImageList;
    private int[] dragPoint = new int[2];

    private int dragPosition = 0;
    private int touchPosition = 0;
    public List<String> tests3 = new ArrayList<>();
    private boolean isIn = false;
    private View shadowView;
    private List<NetImageBySortId.MList> mList;
    private RecyclerView recycleTop;
    private IRecyclerAdapter mAdapterTop;
    private List<NetImageBySortId.MList> mCurrList = new ArrayList<>();
    private ActivityCustomization mParentActivity;
    public boolean freeImg;
    /**
     * Replaced in initView by the deduplicated styles. initRy1 then inserts the gallery label at
     * index 0.
     */
    private List<String> styleList = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.fragment_rex_tp;
    }

    @Override
    protected void initView() {
        // mDatas is read here before the null checks below, so the host must already hold its data
        // when this view is built.
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(getActivity(), R.drawable.pictures_no);
        materialImageList = mParentActivity.mDatas.getMaterialImageList();
        styleList = getsingleElement();

        // Runs first so that mAdapterTop and mAdaperBottom exist before initRy1 calls setData on
        // the top adapter.
        initRy2();
        if(mParentActivity!=null){
            if(mParentActivity.mDatas!=null){
                // Does nothing on first creation unless freeImg was already set to true, because
                // switchFragment acts only in that case.
                switchFragment();
                initRy1();
                // Builds both adapters a second time and re-attaches them and their listeners. The
                // adapters in use from here on are the ones created by this call.
                initRy2();
            }
        }
    }

    /**
     * Collects every material's style in list order, duplicates included, and returns whatever
     * JavaUtils.removeDuplicateWithOrder produces from that list.
     */
    private List<String> getsingleElement() {
        List<String> repeatStyleList = new ArrayList<>();
        for (DiygoodsInfo.DataBean.MaterialImageListBean m : materialImageList) {
            String style = m.getStyle();
            repeatStyleList.add(style);
        }
        return JavaUtils.removeDuplicateWithOrder(repeatStyleList);
    }

    /**
     * Prepends the gallery tab: "已选素材" in ZPS mode, otherwise "最近". For example, styles [A, B]
     * become ["最近", A, B]. Each call inserts one more label.
     */
    public void initRy1() {
        String type;
        if(mParentActivity.isZpsMode()){
            type = "已选素材";
        }else{
            type = "最近";
        }
        styleList.add(0, type);
        mAdapterTop.setData(styleList);
        mAdapterTop.notifyDataSetChanged();
    }

    public void initRy2() {
        //初始化最近
        recycleTop = Fid(R.id.recyclerTop);
        // Each label is drawn in a CustomItemViewSelector, whose selected state is read from the
        // adapter's chooses list at the same position.
        mAdapterTop = new IRecyclerAdapter<String>(getActivity(), styleList, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, String data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = holder.getView(R.id.cvSelector);
                svSelector.setText(data);
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12);
            }
        };
        // With no item animator, the notifyItemChanged calls below redraw rows without a change
        // animation.
        recycleTop.setItemAnimator(null);
        recycleTop.setAdapter(mAdapterTop);
        recycleTop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        mAdapterTop.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String data) {
                // Single selection: every row currently flagged as chosen is cleared and notified,
                // and then only the tapped position is set.
                for (int i = 0; i < mAdapterTop.chooses.size(); i++) {
                    if ((Boolean) mAdapterTop.chooses.get(i)) {
                        mAdapterTop.chooses.set(i, false);
                        mAdapterTop.notifyItemChanged(i);
                    }
                }
                mAdapterTop.chooses.set(position, true);
                mAdapterTop.notifyItemChanged(position);

                // The tab kind is decided from the label text. Any label containing "最近" or "已选素材"
                // takes the gallery branch, and every other label is matched as a style name.
                freeImg = false;
                mData2Other.clear();
                if (data.contains("最近") || data.contains("已选素材")) {
                    freeImg = true;
                }

                if(freeImg){
                    //查看图库 - 自选图片
                    if(mParentActivity.isZpsMode()){
                        // Copies the shared chosen-photo paths in order into mData2Other, which
                        // was cleared above. In this mode the row shows exactly those photos, with
                        // no picker placeholder.
                        List<String> choosed_photo = ActivityFolderList.choosed_photo;
                        for (int i = 0;i<choosed_photo.size();i++) {
                            mData2Other.add(new ItemMate(R.layout.item_hsv_sp0, choosed_photo.get(i)));
                        }
                        mAdaperBottom.setData(mData2Other);
                        mAdaperBottom.notifyDataSetChanged();

                        Log.i("rex","当前为自选图片模式");
                    }else{
                        //查看图库 - 最近
                        if (mData2.size() > 0) {
                            // Both branches hand over mData2. Only when it is empty is a scan of
                            // the 30 newest images started, and the scan's result is written into
                            // mData2 in place and announced with notifyDataSetChanged.
                            mAdaperBottom.setData(mData2);
                            mAdaperBottom.notifyDataSetChanged();
                        } else {
                            mAdaperBottom.setData(mData2);
                            mAdaperBottom.notifyDataSetChanged();
                            scanImages(30, true);
                        }
                    }
                }else{
                    //查看其他存储模式
                    for (int i = 0; i < materialImageList.size(); i++) {
                        // Exact string match, so only materials whose style equals the label are
                        // added, by imageUrl, in list order.
                        if (data.equals(materialImageList.get(i).getStyle())) {
                            mData2Other.add(new ItemMate(R.layout.item_hsv_sp0, materialImageList.get(i).getImageUrl()));
                        }
                    }

                    mAdaperBottom.setData(mData2Other);
                    mAdaperBottom.notifyDataSetChanged();
                }
            }
        });

        //初始化底部条
        RecyclerView recycleBottom = Fid(R.id.recycler);
        mAdaperBottom = new MultiRecyclerAdapter(getActivity(), mData2) {

            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // The picker placeholder is recognized only at position 0 with an empty path. An
                // empty path at any other position goes to the image branch.
                final String currPath = (String) data.getmData();
                // A new container is made per bound row and is only filled when that row is
                // clicked.
                final CustomizingContainers containers = new CustomizingContainers();
                if(position == 0 && TextUtils.isEmpty(currPath)){
                    //第一项为选图片
                    holder.getImageView(R.id.ivSp).setOnLongClickListener(null);
                    holder.getImageView(R.id.ivSp).setImageResource(R.mipmap.default_detail_img);
                    holder.getImageView(R.id.ivSp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the image_selector folder list, a different class from the
                            // imported ActivityFolderList, through the host's
                            // startActivityWithCallback. The returned "image" extra is sent as
                            // CHANGE_CURR_IMAGE. A null result intent is ignored, and resultCode
                            // is not checked.
                            Intent intent = new Intent(getActivity(), com.uq.utils.views.image_selector.ActivityFolderList.class);
                            ((ActivityCustomization)getActivity()).startActivityWithCallback(intent, new ResultActivityListener() {
                                @Override
                                public void onResult(int requestCode, int resultCode, Intent intent) {
                                    if(intent!=null){
                                        String path = intent.getStringExtra("image");
                                        LogUtils.d("添加相册里的图片：" + path);
                                        containers.setObj(path);
                                        mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_CURR_IMAGE, containers);
                                    }
                                }
                            });

                        }
                    });
                }else{
                    // Loads the path into the row, whether it is a network URL or a local file.
                    mBitmapUtils.displayNetAndLocal(holder.getImageView(R.id.ivSp), currPath);
                    holder.getImageView(R.id.ivSp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //添加普通图片
                            containers.setObj(currPath);
                            LogUtils.d("添加一张普通图片：" + currPath);
                            mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_CURR_IMAGE, containers);
                        }
                    });

                    // The path is passed to DragUtils. The bottom bar is hidden when a drag starts
                    // and shown again on completion, whatever isInZone is.
                    DragUtils.getInstance().startDarg(holder.getImageView(R.id.ivSp), currPath, new DragUtils.StartDragStatus() {
                        @Override
                        public void complete(String obj, boolean isInZone) {
                            mParentActivity.showBottom();
                        }

                        @Override
                        public void startDrag() {
                            mParentActivity.hideBottom();
                        }
                    });

                }
            }
        };
        recycleBottom.setItemAnimator(null);
        recycleBottom.setAdapter(mAdaperBottom);

        recycleBottom.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void initData() {
        // Scans for the 30 newest images as soon as data is loaded, so mData2 is usually filled
        // before the gallery tab is opened.
        scanImages(30, true);
    }

    @Override
    public void switchFragment() {
        // Acts only when the host is attached and the gallery tab is selected. In ZPS mode with
        // picked photos, those photos replace the contents of mData2Other.
        if(mParentActivity!=null && freeImg){
            //查看图库 - 自选图片
            if(mParentActivity.isZpsMode() && ActivityFolderList.choosed_photo.size()>0){
                mData2Other.clear();
                List<String> choosed_photo = ActivityFolderList.choosed_photo;
                for (int i = 0;i<choosed_photo.size();i++) {
                    mData2Other.add(new ItemMate(R.layout.item_hsv_sp0, choosed_photo.get(i)));
                }
                mAdaperBottom.setData(mData2Other);
                mAdaperBottom.notifyDataSetChanged();

                Log.i("rex","当前为自选图片模式");
            }else{
                // Outside ZPS mode, or when no photos are chosen, it needs the fragment's view. An
                // empty mData2 triggers a storage permission request, and the scan runs only on
                // ok(). On nok() nothing happens.
                if(mView!=null){
                    //查看图库 - 最近
                    if (mData2.size() > 0) {
                        mAdaperBottom.setData(mData2);
                        mAdaperBottom.notifyDataSetChanged();
                    } else {
                        mParentActivity.CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,  new BaseActivity.CheckPermissionOk() {
                            @Override
                            public void ok() {
                                scanImages(30, true);
                            }

                            @Override
                            public void nok() {
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * 从本地搜索最近的图片
     *
     * @param limitNum      数量截取
     * @param isTimeOrder   是否时间排序
     */
    private void scanImages(final int limitNum, final boolean isTimeOrder) {
        // Before API 19, a media-mounted broadcast for the external storage root prompts a media
        // rescan, so that recently saved files can appear in the query.
        if (Build.VERSION.SDK_INT < 19) {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // Without mounted storage, only a toast is shown and mData2 keeps its previous contents.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> paths = new ArrayList<String>();
                List<File> files = new ArrayList<>();
                ContentResolver mContentResolver = getActivity().getContentResolver();
                Cursor mCursor = null;
                String firstImage = null;
                try {
                    // Selects the ID and file path of JPEG and PNG entries. The limit is appended
                    // to the sort order, so for limitNum 30 the order becomes "_id DESC LIMIT 30",
                    // newest first.
                    mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? OR "
                            + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media._ID + " DESC LIMIT " + limitNum);
                } catch (Exception e) {
                    // A failed query, for example one caused by missing storage permission, is
                    // logged and a toast asks for storage access. mCursor stays null, so the task
                    // returns null.
                    Log.i("rex", "Cursor查询最近照片异常：" + e.toString());
                    RexToast.n("请打开示例商城应用的存储权限，以访问最近照片！", getActivity());
                }
                // A null result tells onPostExecute to leave mData2 and the adapter untouched.
                if (mCursor == null) {
                    paths = null;
                } else {
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        if (firstImage == null)
                            firstImage = path;

                        // Each row's file is added to files, and then the whole files list is
                        // checked again, adding only absolute paths not yet present. For rows a,
                        // b, a the result is [a, b] in cursor order.
                        File singleFile = new File(path);
                        files.add(singleFile);

                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            if (!paths.contains(absolutePath)) {
                                paths.add(absolutePath);
                            }
                        }
                    }
                    mCursor.close();
                    ULog.e("paths===" + paths.toString());
                }
                return paths;
            }

            protected void onPostExecute(List<String> paths) {
                super.onPostExecute(paths);

                // On success mData2 is rebuilt as the empty placeholder followed by every path.
                // For example, 30 paths give 31 items.
                if (paths != null) {
                    mImgPaths = paths;

                    mData2.clear();
                    //第一项为选图片
                    mData2.add(new ItemMate(R.layout.item_hsv_sp0, ""));

                    for (int i = 0; i < paths.size(); i++) {
                        mData2.add(new ItemMate(R.layout.item_hsv_sp0, paths.get(i)));
                    }
                    mAdaperBottom.notifyDataSetChanged();
                }

            }

            ;
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从自选图片跳转
        if(resultCode == ActivityFolderList.MULTIPLE){
            if(data!=null){
            }
        }
    }
}
