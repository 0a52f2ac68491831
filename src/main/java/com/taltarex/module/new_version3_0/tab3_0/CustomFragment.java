/*
 * Shows phone series for whole-device customization under an Android/Apple tab. initView binds the
 * views through ViewHolder, builds a list adapter over mData, requests the brand list and wires
 * the tab clicks. The brand response hands Android brands to the SelectModleView and stores the
 * first Apple brand id in iosId, which then loads that brand's series into the list. The Apple tab
 * reloads the series for iosId, the Android tab reveals the model selector, and tapping a series
 * row opens ActivityCustomization with that row's goods id.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.PhoneBrandBean;
import com.taltarex.entity.response.PhoneSeriesdBean;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomModleTitleLayout;
import com.taltarex.widgets.SelectModleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整机定制
 */
public class CustomFragment extends BaseFragment implements ITabMonitor {
    /**
     * getInstance creates this on its first call and returns the same instance afterwards,
     * whatever bundle is passed.
     */
    private static CustomFragment _fragmentMain;
    private ArrayList<String> SelectModleTitle = new ArrayList<>();
    /**
     * Chooses which title initView marks as selected: 0 selects the Android title, 1 the Apple
     * title.
     */
    private int type = 0; //标题类型 0 安卓 1苹果
    private UILLoader mLoader; //图片加载器
    private ViewHolder viewHolder;
    /**
     * Stays null until the brand response arrives; after that the Apple tab reloads the series for
     * this id.
     */
    private String iosId; //苹果手机品牌Id

    public static CustomFragment getInstance(Bundle bundle) {
        if (_fragmentMain == null) {
            _fragmentMain = new CustomFragment();
        }
        return _fragmentMain;
    }


    @Override
    public void onTabResume() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onTabPause() {
    }

    @Override
    public void onTabStop() {
    }

    @Override
    protected void initView() {
        viewHolder = new ViewHolder(getView());
        //UIL添加App的Context
        mLoader = new UILLoader(getActivity(), R.mipmap.default_detail_img);
        bindEvent();
        // Posting delays the tab selection until the fragment's view has been attached and laid
        // out, instead of running it inside initView.
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    viewHolder.layoutTab.selectedTitle(getActivity(), 0);
                } else if (type == 1) {
                    viewHolder.layoutTab.selectedTitle(getActivity(), 1);
                }
            }
        });
        mAdapter = new MultiRecyclerAdapter(getActivity(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Rows hold the SeriesListBean objects added by getPhoneSeries; only their image
                // is shown, through the shared UILLoader.
                PhoneSeriesdBean.DataBean.SeriesListBean dataBean = (PhoneSeriesdBean.DataBean.SeriesListBean) data.getmData();
                String imageUrl = dataBean.getImageUrl();
                ImageView imageView = holder.getImageView(R.id.iv_phone_brand);
                mLoader.displayNetAndLocal(imageView, imageUrl);
            }
        };
        viewHolder.rvIphoenList.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewHolder.rvIphoenList.setAdapter(mAdapter);
        initPhoneBrandList(); //获取手机品牌列表
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) { //跳转到整机定制界面
                PhoneSeriesdBean.DataBean.SeriesListBean dataBean = (PhoneSeriesdBean.DataBean.SeriesListBean) data.getmData();
                int id = dataBean.getGoodsId();
                Intent intent = new Intent(getActivity(), ActivityCustomization.class);
                // The goods id is passed as an int extra named "goodsId".
                intent.putExtra("goodsId", id);
                startActivity(intent);
            }
        });


    }

    private MultiRecyclerAdapter mAdapter; //适配器
    List<ItemMate> mData = new ArrayList<>(); //适配器源数据

    /**
     * 获取手机品牌类型
     */
    private void initPhoneBrandList() {
        // Both callbacks dismiss this loading dialog, on success and on failure.
        showLoading();
        HttpHelper.getPhoneBrandList(getContext(), new OnHttpListener<PhoneBrandBean>() {
            @Override
            public void onSuccess(PhoneBrandBean data) {
                LogUtils.d("成功");
                dismissDialog();
                PhoneBrandBean.DataBean dataBean = data.getData();
                List<PhoneBrandBean.DataBean.IosBrandListBean> iosBrandList = dataBean.getIosBrandList();
                List<PhoneBrandBean.DataBean.AndroidBrandListBean> androidBrandList = dataBean.getAndroidBrandList();
                viewHolder.drawModleView.setAndroidBrandList(androidBrandList); //安卓手机品牌
                // Uses the first Apple brand, so the Apple list must hold at least one entry;
                // appending "" turns the numeric id into the String that getPhoneSeries takes.
                iosId = iosBrandList.get(0).getId() + ""; //默认获取苹果手机的第一个Id
                getPhoneSeries(iosId); //获取苹果系列的列表
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                LogUtils.d("失败:" + e.getMessage());
                dismissDialog();
            }
        });
    }

    public void getPhoneSeries(String id) {
        showLoading();
        // Clearing happens before the request, so the old rows leave the backing list at once,
        // while the adapter is only told to redraw in onSuccess.
        mData.clear();
        // Same helper name as the brand request, but this overload takes a brand id and returns a
        // PhoneSeriesdBean of series.
        HttpHelper.getPhoneBrandList(getContext(), id, new OnHttpListener<PhoneSeriesdBean>() {
            //获取手机底层商品列表
            @Override
            public void onSuccess(final PhoneSeriesdBean data) {
                final List<PhoneSeriesdBean.DataBean.SeriesListBean> seriesList = data.getData().getSeriesList();
                for (int i = 0; i < seriesList.size(); i++) {
                    PhoneSeriesdBean.DataBean.SeriesListBean seriesListBean = seriesList.get(i);
                    // Rows are appended in response order, one item_iphone_brand row per series.
                    mData.add(new ItemMate(R.layout.item_iphone_brand, seriesListBean));
                }
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                LogUtils.d(e.toString());
                dismissDialog();
            }

        });
    }


    private void bindEvent() {
        viewHolder.layoutTab.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_android:
                        viewHolder.drawModleView.setVisibility(View.VISIBLE);
                        // The Android tab only reveals the model selector; the list below is not
                        // reloaded here.
                        viewHolder.drawModleView.showView(); //显示选择安卓型号或苹果型号
                        break;
                    case R.id.tv_apple: //苹果手机的品牌
                        // The Apple tab hides the selector and reloads the list for the stored
                        // first Apple brand id.
                        viewHolder.drawModleView.hideView();
                        viewHolder.drawModleView.setVisibility(View.GONE);
                        getPhoneSeries(iosId);
                        break;
                }
            }
        });

    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which needs the fragment's
     * root view, so it can only be built once getView() returns a view.
     */
    public class ViewHolder {
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.layout_tab)
        CustomModleTitleLayout layoutTab;
        @Bind(R.id.draw_modle_view)
        SelectModleView drawModleView;
        @Bind(R.id.rv_iphoen_list)
        RecyclerView rvIphoenList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_custom;
    }
}
