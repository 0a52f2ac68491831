/*
 * Shows a two-column grid of album entries for the series and album passed in the intent, loading
 * them page by page from the server. initData reads seriesId, albumId and titleName and requests
 * page 1. Each non-empty page is appended to mData and the adapter is refreshed, while an empty
 * page resets paging and marks the list empty. Scrolling to the end asks for the next page through
 * the adapter's load-more hook. Tapping an item opens ActivityCustomization with that entry's id
 * and the goods id taken from the latest response.
 */
package com.taltarex.module.new_version3_0.custom;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.AlbumBean;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.utils.SpacesItemDecoration;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumIdSeleclActivity extends BaseActivity {

    private ImageView returnBack;
    private TextView title;
    private UILLoader mLoader;
    private MultiRecyclerAdapter mAdapter;
    /**
     * Grows across pages and is not cleared in this class, so each loaded page is appended after
     * the earlier ones.
     */
    List<ItemMate> mData = new ArrayList<>();
    /**
     * Number of the page last requested, starting at 1.
     */
    private int mPage = 1;
    private RecyclerView recyclerView;
    private int albumId;
    private List<AlbumBean.DataBean.ListBean> list = new ArrayList<>();
    private int seriesId;
    /**
     * Overwritten on every successful response, so an item click sends the goods id from the most
     * recent page.
     */
    private int goodsId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        returnBack = (ImageView) findViewById(R.id.image_back);
        title = (TextView) findViewById(R.id.text_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        View viewStatue = findViewById(R.id.viewStatue);
        AppTools.initSystem(this);
        AppTools.immersiveActivity(viewStatue, this);
        initData();
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);
        // Each item carries the series frame image URL as its type id and the album bean as its
        // data. The bean's image goes into the bottom view and the frame URL into the front view.
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                String frameImageUrl = data.getTypeId();
                AlbumBean.DataBean.ListBean bean = (AlbumBean.DataBean.ListBean) data.getmData();
                ImageView bottom_img = holder.getImageView(R.id.iv_bottom_img);
                ImageView front_img = holder.getImageView(R.id.iv_front_img);
                mLoader.displayNetAndLocal(bottom_img, bean.getImageUrl());
                mLoader.displayNetAndLocal(front_img, frameImageUrl);
            }

        };
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.common_measure_6dp)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreEnable(gridLayoutManager, recyclerView);
        // READY lets the adapter fire onLoadMore. refreshContent sets READY again after each
        // response, and sets EMPTY once a page comes back with no items.
        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {

            @Override
            public void onLoadMore() {
                LogUtils.d("加载更多");
                // mPage advances before the request is made. It returns to 1 when a page comes
                // back empty, and steps back when the request fails.
                mPage = mPage + 1;
                refreshContent(mPage);

            }
        });




        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {

                AlbumBean.DataBean.ListBean bean = (AlbumBean.DataBean.ListBean) data.getmData();
                // Sends the tapped entry's id as albumId, not the albumId this screen was opened
                // with.
                int albumId = bean.getId();
                Intent intent = new Intent(AlbumIdSeleclActivity.this, ActivityCustomization.class);
                intent.putExtra("albumId",albumId);
                intent.putExtra("goodsId",goodsId);
                startActivity(intent);


            }
        });


        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests one page with seriesId, albumId and page as string parameters and shows the loading
     * dialog, which each callback path dismisses.
     */
    private void refreshContent(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("seriesId", seriesId + "");
        map.put("albumId", albumId + "");
        map.put("page", page + "");
        showLoading();
        HttpHelper.geAlbumList(getApplicationContext(), map, new OnHttpListener<AlbumBean>() {
            @Override
            public void onSuccess(AlbumBean data) {
                // list holds only this page's items, while mData holds every page loaded so far.
                list = data.getData().getList();
                goodsId = data.getData().getSeries().getGoodsId();

                // An empty page means the end was reached, so paging resets to 1 and the EMPTY
                // state is set.
                if (list.size()==0){
                    mPage = 1;
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                    dismissDialog();

                }else {
                    // Every item in the page shares the series' frame image, stored as the
                    // ItemMate type id so that convert can read it.
                    String  frameImageUrl = data.getData().getSeries().getFrameImageUrl();
                    for (AlbumBean.DataBean.ListBean bean : list) {
                        mData.add(new ItemMate(R.layout.item_album, bean, frameImageUrl));
                    }

                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                    dismissDialog();
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                }


            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                // The page was not loaded, so the next load-more asks for it again.
                mPage = page - 1;
                dismissDialog();
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
            }
        });


    }

    /**
     * Missing ids default to 0. This must run after initView has found title, because the title
     * text is set here.
     */
    private void initData() {
        seriesId = getIntent().getIntExtra("seriesId", 0);
        albumId = getIntent().getIntExtra("albumId", 0);
        String titleName = getIntent().getStringExtra("titleName");
        title.setText(titleName);
        refreshContent(mPage);


    }
}
