/*
 * Lets the user pick a template material for the customization screen from a row of type tabs and
 * a horizontal strip of materials filtered by type. initView builds the type strip, then
 * initMBList fetches the types and materials for the parent activity's sort id. On success it
 * fills the type strip and calls initRy2, which builds the material strip showing the first type.
 * Clicking a type refilters the materials through setDetailData, and clicking a material marks it
 * selected and passes its URL to the parent activity through refreshMainUi. The parent can then
 * report download progress through setProgress, which stores the value on the last clicked
 * material and redraws that row wherever it is visible.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.download.DownloadTask;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.base.MBInfo;
import com.taltarex.module.new_version3_0.utils.PListManager;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.tools.template.ActivityTemplate;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;
import com.taltarex.widgets.CustomItemViewSelector;
import com.taltarex.widgets.CustomRectImageWithProgess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MBForPhotoFragment extends BaseFragment {
    public static final String type = "MBForPhotoFragment";
    public int mTypeId;
    private RecyclerView mRecycle1, mRecycler2;
    /**
     * Type list shown in the top strip; refilled from each MBInfo response.
     */
    private List<MBInfo.DataBean.TypeListBean> mDatas = new ArrayList<>();
    private IRecyclerAdapter mAdapter1;
    private MultiRecyclerAdapter mAdapter2;
    /**
     * Every material for the sort id; mDetailData holds the subset for the chosen type.
     */
    private List<MBInfo.DataBean.MListBean> mMList;
    private List<ItemMate> mDetailData = new ArrayList<>();
    private ActivityCustomization mParentActivity;
    private MBInfo.DataBean.MListBean currBean;
    private int currPositon;
    private Bitmap mBitmap;
    private ABitmapUtils mBitmapUtils;
    /**
     * Id of the first type in the response, used as the initial filter when the detail strip is
     * built.
     */
    private int firstTypeId;
    private List<MBInfo.DataBean.TypeListBean> mTypeList;

    public enum EType {
        EXIST, LOADING, NOEXIST
    }

    private List<DownloadTask> mDownloadTaskList = new ArrayList<>();
    private RespProductDetail mRespProductDetail;
    /**
     * The material last clicked in the detail strip. It is null until the first click, and
     * setProgress then falls back to the row at currPositon.
     */
    private MBInfo.DataBean.MListBean currClickData;

    @Override
    protected int onCreate() {
        return R.layout.fragment_rex_mb_zps;
    }

    @Override
    protected void initView() {
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = mParentActivity.getImgTools();
        initRy1();
        initMBList(mParentActivity.mSortId);
        // mDetailData is filled only by setDetailData, which runs from initRy2, so a non-empty
        // list means mAdapter2 already exists.
        if (mDetailData.size() != 0) {
            mAdapter2.notifyItemChanged(0);
        }
    }

    /**
     * 详情RecycleView
     */
    private void initRy2() {
        mRecycler2 = (RecyclerView) Fid(R.id.recycler2);
        mAdapter2 = new MultiRecyclerAdapter(getActivity(), mDetailData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                MBInfo.DataBean.MListBean bean = (MBInfo.DataBean.MListBean) data.getmData();
                if (bean == null) return;


                // Selected materials get the outlined background; 0 removes any background left on
                // a recycled row.
                holder.getView(R.id.parent).setBackgroundResource(bean.isSelected() ? com.uq.utils.R.drawable.xml_rect_line_bg : 0);//设置背景

                CustomRectImageWithProgess image = (CustomRectImageWithProgess) holder.getImageView(R.id.ivMbItem);

                mBitmapUtils.load(holder.getImageView(R.id.ivMbItem), FileUtils.getJpgUrl(bean.getMaterial_url()));
                String ml = ((MBInfo.DataBean.MListBean) data.getmData()).getMaterial_url();
                Log.e("rex", position + "MultiRecyclerAdapter" + "------------>" + "ml" + "--" + ml);

                // When PListManager reports the material URL as EXIST, the progress is set to 1
                // before drawing, so a material already present shows that value instead of its
                // stored one.
                if (PListManager.isFileTips(ml) == ActivityTemplate.EType.EXIST) {
                    bean.setProgess(1);
                }
                mBitmapUtils.load(image, FileUtils.getJpgUrl(bean.getMaterial_url()));
                image.setProgess(bean.getProgess());
            }
        };
        // Item animators are off, so the frequent full and single-row refreshes redraw without
        // change animations.
        mRecycler2.setItemAnimator(null);
        mRecycler2.setAdapter(mAdapter2);
        mRecycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        setDetailData(firstTypeId);
        // 事件
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {

                // Selection is cleared across all of mMList, not just the visible type, so only
                // one material in any type stays selected.
                for (int i = 0; i < mMList.size(); i++) {
                    mMList.get(i).setSelected(false);
                }
                ((MBInfo.DataBean.MListBean) data.getmData()).setSelected(true);
                // This is an index into the filtered mDetailData; setProgress writes to the
                // clicked material itself.
                currPositon = position;
                currClickData = (MBInfo.DataBean.MListBean) data.getmData();
                String ml = ((MBInfo.DataBean.MListBean) data.getmData()).getMaterial_url();


                Log.e("rex", currPositon + "------------>" + "ml" + "--" + ml);
                // The material URL is handed to the parent wrapped in CustomizingContainers with
                // the CHANGE_MB_ZPS code. The full refresh afterwards redraws the borders on every
                // row.
                CustomizingContainers containers = new CustomizingContainers();
                containers.setObj(ml);
                mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_MB_ZPS, containers);
                mAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Progress goes to the last clicked material (the item at position 0 before any click), and
     * its row is redrawn only while the current list shows it.
     */
    public void setProgress(float progress) {
        Log.i("rex", "mb----" + progress + "currPositon----" + currPositon);
        // Example: click a material of type A, switch to type B, then progress 0.5 arrives. The
        // type A material stores 0.5, no row in B matches, and the value shows once type A is
        // displayed again, because convert reads getProgess.
        MBInfo.DataBean.MListBean target = currClickData != null ? currClickData
                : (MBInfo.DataBean.MListBean) mDetailData.get(currPositon).getmData();
        target.setProgess(progress);
        for (int i = 0; i < mDetailData.size(); i++) {
            // Compared by reference, because mDetailData wraps the same bean objects held in
            // mMList.
            if (mDetailData.get(i).getmData() == target) {
                mAdapter2.notifyItemChanged(i);
            }
        }

    }

    private void setDetailData(int typeId) {
        Log.e("rex", "typeId " + "----->" + typeId);
        // typeId -1 keeps every material. Any other id keeps only materials whose getTypeId
        // matches, and currBean ends up as the last match.
        mDetailData.clear();
        for (MBInfo.DataBean.MListBean bean : mMList) {
            if (typeId == -1)
                mDetailData.add(new ItemMate(R.layout.item_ry_mblist, bean, bean.isSelected()));
            else {
                if (bean.getTypeId() == typeId) {
                    currBean = bean;
                    mDetailData.add(new ItemMate(R.layout.item_ry_mblist, bean, bean.isSelected()));
                }
            }
        }
        mAdapter2.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // getTempData reads mRespProductDetail, so this copy of the parent's product detail must
        // be taken first.
        mRespProductDetail = mParentActivity.mRespProductDetail;
    }

    public RespTempList.DataBean getTempData(List<RespTempList.DataBean> data) {
        RespTempList.DataBean b = null;
        if (data != null) {

            for (RespTempList.DataBean bean : data) {
                // Returns the first entry whose tmp equals the product detail's tmp, or null when
                // data is null or nothing matches.
                if (bean.getTmp().equals(mRespProductDetail.getData().getTmp())) {
                    b = bean;
                    break;
                }
            }
            return b;
        }
        return null;
    }


    /**
     * 进入界面后走这个方法
     */
    @Override
    public void switchFragment() {
        // The toast needs an attached activity; getActivity returns null once the fragment is
        // detached.
        if (getActivity() != null)
            RexToast.showMsgAdd("载入成功", getActivity());
    }

    public void initMBList(final int sordId) {
        HttpHelper.getMBSortId(getActivity(), sordId, new OnHttpListener<MBInfo>() {
            @Override
            public void onSuccess(MBInfo data) {
                if (data != null) {
                    Log.i("rex", "getMBSortId---mSortId----" + sordId);
                    // firstTypeId comes from the first type in the list. Each successful response
                    // rebuilds the detail strip and its adapter through initRy2.
                    mTypeList = data.getData().getTypeList();
                    mMList = data.getData().getMList();
                    firstTypeId = mTypeList.get(0).getTypeId();
                    mDatas.clear();
                    mDatas.addAll(mTypeList);
                    mAdapter1.setData(mDatas);
                    mAdapter1.notifyDataSetChanged();
                    initRy2();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        }, 1);
    }

    private void initRy1() {
        mRecycle1 = (RecyclerView) Fid(R.id.recycler1);
        mAdapter1 = new IRecyclerAdapter<MBInfo.DataBean.TypeListBean>(getActivity(), mDatas, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, MBInfo.DataBean.TypeListBean data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = (CustomItemViewSelector) holder.getView(R.id.cvSelector);
                svSelector.setText(data.getTitle());
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12f);
            }
        };
        mRecycle1.setItemAnimator(null);
        mRecycle1.setAdapter(mAdapter1);
        mRecycle1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter1.setOnItemClickListener(new com.taltarex.module.new_version3_0.base.OnItemClickListener<MBInfo.DataBean.TypeListBean>() {
            @Override
            public void onClick(View view, int position, MBInfo.DataBean.TypeListBean data) {
                AnimUtils.ScaleAnim(view);

                // Materials are filtered first, then the choose flags are updated. Every set flag
                // is cleared and only the rows that change are redrawn, then the clicked type is
                // marked, so exactly one type shows as chosen.
                setDetailData(data.getTypeId());
                for (int i = 0; i < mAdapter1.chooses.size(); i++) {
                    List<Boolean> c = mAdapter1.chooses;
                    if (c.get(i)) {
                        mAdapter1.chooses.set(i, false);
                        mAdapter1.notifyItemChanged(i);

                    }
                }
                mAdapter1.chooses.set(position, true);
                mAdapter1.notifyItemChanged(position);

            }
        });
    }
}
