/*
 * Shows the album themes of a series as scrollable tabs, and a two-column paged grid of albums for
 * the selected tab. initView wires the views and adapter, then initData fetches the tab list for
 * the seriesId taken from the launching intent. Selecting a tab resets the grid and the page
 * counter and calls refreshContent, and scrolling to the end asks for the next page of the same
 * topic. seriesId, albumTopicId, mPage and goodsId are shared between the request callbacks and
 * the click handlers, so a click uses the goodsId from the last page received. Tapping an album
 * opens either the customization screen or a further album selection screen, depending on the
 * album's type.
 */
package com.taltarex.module.new_version3_0.custom;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.AlbumBean;
import com.taltarex.entity.response.AlbumtopicBean;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.utils.SpacesItemDecoration;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题选择
 */

public class ModelSelecActivity extends BaseActivity {


    ImageView returnBack;
    TabLayout tabLayout;
    RecyclerView recyclerView;
    View viewStatue;
    private List<AlbumtopicBean.DataBean> tabList;
    private List<AlbumBean.DataBean.ListBean> TotalData;
    /**
     * Holds only the most recent page from refreshContent; the grid reads mData, which accumulates
     * every page of the current tab.
     */
    private List<AlbumBean.DataBean.ListBean> list;
    private UILLoader mLoader;
    private int seriesId;
    private MultiRecyclerAdapter mAdapter;
    /**
     * Topic id of the selected tab; set in onTabSelected and reused for each later page request.
     */
    private int albumTopicId;
    /**
     * 1-based page index for the current tab; incremented before each load-more request and reset
     * to 1 on a tab change or an empty page.
     */
    private int mPage = 1;
    /**
     * Read from the series in each album page response, then forwarded when a type 2 album is
     * opened.
     */
    private int goodsId;

    /**
     * Backing list for the grid; each ItemMate carries an album bean plus the series frame image
     * URL.
     */
    List<ItemMate> mData = new ArrayList<>();

    @Override

    protected void initView() {
        returnBack = (ImageView) findViewById(R.id.image_back);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        viewStatue = findViewById(R.id.viewStatue);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);//设置两列或者多列
        recyclerView.setLayoutManager(gridLayoutManager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        AppTools.initSystem(this);
        AppTools.immersiveActivity(viewStatue, this);
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);

        // initData starts an asynchronous request. Its response adds tabs, and the resulting tab
        // selection relies on mAdapter and the listeners that are set up below.
        initData();
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.common_measure_6dp)));//设置item间距
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Rows are recycled, so the title is hidden and cleared first. It is shown again
                // only for a type 1 album with a non-empty name.
                TextView textView = holder.getTextView(R.id.tv_title);
                textView.setVisibility(View.GONE);
                textView.setText("");
                // The third ItemMate argument set in refreshContent is the series frame image URL.
                // It is read back here through getTypeId and drawn as the front image over the
                // album image.
                String frameImageUrl = data.getTypeId();
                AlbumBean.DataBean.ListBean bean = (AlbumBean.DataBean.ListBean) data.getmData();
                if (bean.getType() == 1) {
                    String name = bean.getName();
                    if (!TextUtils.isEmpty(name)) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(name);
                    }
                }
                ImageView bottom_img = holder.getImageView(R.id.iv_bottom_img);
                ImageView front_img = holder.getImageView(R.id.iv_front_img);
                mLoader.displayNetAndLocal(bottom_img, bean.getImageUrl());
                mLoader.displayNetAndLocal(front_img, frameImageUrl);
            }
        };

        recyclerView.setAdapter(mAdapter);

        // READY lets the next end-of-list scroll call onLoadMore.
        mAdapter.setLoadMoreEnable(gridLayoutManager, recyclerView);
        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                LogUtils.d("加载更多");
                // Incremented before the request; for example, with page 1 shown, scrolling to the
                // end asks for page 2 of the same albumTopicId.
                mPage++;
                refreshContent(albumTopicId, mPage);
            }
        });
        initOnClick();
    }

    private void initOnClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AlbumBean.DataBean.ListBean bean = (AlbumBean.DataBean.ListBean) data.getmData();
                // Type 2 albums go straight to customization with the goodsId from the latest page
                // response. Every other type opens AlbumIdSeleclActivity with the series id, the
                // album id and the album name as its title.
                if (bean.getType() == 2) {
                    int albumId = bean.getId();
                    Intent intent = new Intent(ModelSelecActivity.this, ActivityCustomization.class);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                } else {
                    String name = bean.getName();
                    int albumId = bean.getId();
                    Intent intent = new Intent(ModelSelecActivity.this, AlbumIdSeleclActivity.class);
                    intent.putExtra("seriesId", seriesId);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("titleName", name);
                    startActivity(intent);
                }
            }
        });
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab positions match tabList indexes because initData adds the tabs in list
                // order.
                albumTopicId = tabList.get(position).getId();
                // Clearing mData and resetting the page and load state starts the new topic from
                // page 1, so items from the previous tab don't stay in the grid.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                refreshContent(albumTopicId, mPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        showLoading();
        seriesId = getIntent().getIntExtra("seriesId", 0);
        HttpHelper.geTalbumtopicList(getApplicationContext(), seriesId, new OnHttpListener<AlbumtopicBean>() {
            @Override
            public void onSuccess(AlbumtopicBean data) {
                tabList = data.getData();
                for (AlbumtopicBean.DataBean dataBean : tabList) {
                    String name = dataBean.getName();
                    // Adding the first tab to an empty TabLayout selects it, which fires
                    // onTabSelected and requests page 1.
                    tabLayout.addTab(tabLayout.newTab().setText(name));
                }
                // With no tabs, no content request follows, so the loading dialog is dismissed
                // here; otherwise refreshContent's callback dismisses it.
                if (tabList.isEmpty()) {
                    dismissDialog();
                }
            }
        });
    }

    private void refreshContent(int albumTopicId, int page) {
        LogUtils.d("page:" + page);
        Map<String, String> map = new HashMap<>();
        // All parameters are sent as strings; for example, seriesId 5, topic 12 and page 3 give
        // seriesId=5, albumTopicId=12, page=3.
        map.put("seriesId", seriesId + "");
        map.put("albumTopicId", albumTopicId + "");
        map.put("page", page + "");
        showLoading();
        HttpHelper.geAlbumList(getApplicationContext(), map, new OnHttpListener<AlbumBean>() {
            @Override
            public void onSuccess(AlbumBean data) {
                list = data.getData().getList();
                goodsId = data.getData().getSeries().getGoodsId();

                // An empty page ends paging for this topic: mPage goes back to 1 and the load
                // state becomes EMPTY rather than READY. Items already shown stay in mData.
                if (list.size() == 0) {
                    mPage = 1;
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                    dismissDialog();
                } else {
                    // Every item on the page shares the series frame image URL, and new items are
                    // appended so that earlier pages stay in the grid.
                    String frameImageUrl = data.getData().getSeries().getFrameImageUrl();
                    for (AlbumBean.DataBean.ListBean bean : list) {
                        mData.add(new ItemMate(R.layout.item_album, bean, frameImageUrl));
                    }
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                    dismissDialog();
                    // Set back to READY only after the new rows are in, so the next end-of-list
                    // scroll requests the following page.
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modele_select;
    }
}
