/*
 * Shows a horizontal list of part items, each a third of the screen wide and as tall as its
 * image's aspect ratio requires, with one item highlighted. refreshData replaces the items,
 * selects the first and records its module. A tap moves the highlight, records the tapped item's
 * module, and asks the parent activity to refresh the top image with the position and then to
 * reload the template list. getModule exposes that module, which MBNormalFragment sends with its
 * template request. The adapter is only built in initData, so refreshData before that fills the
 * list without redrawing.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.bean.ItemCustomBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 部位选择
 */
public class PartFragment extends BaseFragment {

    public static final int type=19;

    private LinearLayout llChooseDetail;
    private RecyclerView recycler;
    private ActivityCustomization activityCustomization;
    private UILLoader imgTools;
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mDetailData=new ArrayList<>();
    /**
     * Starts at 1, the same default MBNormalFragment uses when no part fragment exists.
     */
    private int module=1;

    @Override
    protected int onCreate() {
        return R.layout.fragment_part;
    }


    @Override
    protected void initView() {

        activityCustomization= (ActivityCustomization) getActivity();
        imgTools=activityCustomization.getImgTools2();

        llChooseDetail= (LinearLayout) Fid(R.id.llChooseDetail);
        recycler= (RecyclerView) Fid(R.id.recycler);
        // initData needs the recycler found above, so it runs after the Fid lookups.
        initData();
    }


    @Override
    protected void initData() {

        // Covers items that refreshData added before the adapter existed, when it could not select
        // the first one.
        if (mDetailData.size()>0)
            ((ItemCustomBean.DataBean.ArrBean) mDetailData.get(0).getmData()).setSelected(true);

        mAdapter = new MultiRecyclerAdapter(getActivity(), mDetailData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate item) {
                final ItemCustomBean.DataBean.ArrBean bean = (ItemCustomBean.DataBean.ArrBean) item.getmData();


                final ImageView image = holder.getImageView(R.id.ivPart);

                final RelativeLayout parentLayout = (RelativeLayout) holder.getView(R.id.parent);

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) parentLayout.getLayoutParams();

                // For example, a 1080 px wide window gives rows 360 px wide.
                layoutParams.width = AppTools.getWindowsWidth(getContext()) / 3;

                Log.i("rex", bean.isSelected() + "是否选中");

                parentLayout.setBackgroundResource(bean.isSelected()?com.uq.utils.R.drawable.xml_rect_line_bg:0);


                imgTools.displayNetAndLocalCallback(image, bean.getCfImg(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // bili is height over width. A 400 by 600 image gives 1.5, so a 360 px
                        // wide row becomes 540 px tall.
                        float bili = 1.0f * bitmap.getHeight() / bitmap.getWidth();
                        layoutParams.height = (int) (layoutParams.width * bili);
                        parentLayout.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

            }
        };

        recycler.setItemAnimator(null);

        recycler.setAdapter(mAdapter);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                //更改效果
                for (int i = 0; i < mDetailData.size(); i++) {
                    ((ItemCustomBean.DataBean.ArrBean) mDetailData.get(i).getmData()).setSelected(i==position);
                }
                mAdapter.notifyDataSetChanged();

                //获取刷新ui所需参数
                ItemCustomBean.DataBean.ArrBean arrBean = (ItemCustomBean.DataBean.ArrBean) mDetailData.get(position).getmData();

                // The module is updated before both refresh calls, so getModule already returns
                // the tapped item's module while they run.
                module=arrBean.getModule();


                //刷新顶部 imageview
                CustomizingContainers object = new CustomizingContainers();
                object.setObj(position);
                activityCustomization.refreshMainUi(ActivityCustomization.REFRESH_MAINUI,object);


                //刷新下方  recycler
                activityCustomization.refreshMainUi(ActivityCustomization.CHANGE_MB_NORMAL, null);

            }
        });
    }


    public int getModule() {
        return module;
    }

    @Override
    public void switchFragment() {

    }

    public void refreshData(ItemCustomBean.DataBean dataBean) {


        try {
            // With an empty list, get(0) throws; the exception is swallowed and the previous
            // module is kept.
            this.module=dataBean.getArr().get(0).getModule();
        } catch (Exception e) {
        }
        Log.i("rex","Part-->ItemCustomBean.DataBean-->"+dataBean.toString());

        // Items from earlier calls are cleared, so each call replaces the list.
        mDetailData.clear();
        for (ItemCustomBean.DataBean.ArrBean bean : dataBean.getArr()) {
            // Every item is cleared here; the first is selected below only if the adapter exists,
            // and otherwise in initData.
            bean.setSelected(false);
            mDetailData.add(new ItemMate(R.layout.ry_item_part, bean));

        }
        if (mAdapter!=null){
            if (mDetailData.size()>0)
                ((ItemCustomBean.DataBean.ArrBean) mDetailData.get(0).getmData()).setSelected(true);
            mAdapter.notifyDataSetChanged();
        }
    }
}
