/*
 * Shows a two-column grid of works-wall entries that are loaded page by page over HTTP. Each entry
 * has a like button, and tapping it opens a detail screen. initView builds the ViewHolder from the
 * root view and registers this fragment as the refresh layout's load listener. It then runs
 * initData and bindEvent in that order, because bindEvent needs the adapter that initData creates.
 * getData requests a page using the shared counter count and the "type" argument, appends each
 * returned entry to mData and notifies the adapter once per inserted row; onLoad advances count
 * before requesting the next page.
 */
package com.taltarex.module.freeBuy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.SmallBang;
import com.taltarex.widgets.SmallBangListener;
import com.taltarex.widgets.swipe.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentNew extends BaseFragment implements SwipeRefreshLayout.OnLoadListener {

    private ViewHolder mViewHolder;
    /**
     * Backing list shared with the adapter; rows are only appended, each wrapped in an ItemMate
     * with the item_works_wall layout.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    private GridLayoutManager mManager;
    private UILLoader mLoader;
    /**
     * Page index sent as "page". It starts at 0 and onLoad pre-increments it, so the first request
     * asks for page 0 and the first load-more asks for page 1.
     */
    private int count = 0;
    /**
     * Read from the arguments under "type" and sent unchanged in every page query.
     */
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_base;
    }

    @Override
    protected void initView() {
        // ViewHolder binds its fields through ButterKnife against getView(), so the fragment's
        // root view must already exist here.
        mViewHolder = new ViewHolder(getView());
        mViewHolder.stateLayout.showContent();
        mViewHolder.mRefreshLayout.setOnLoadListener(this);
        mViewHolder.mRefreshLayout.setColor(android.R.color.holo_orange_light, android.R.color.white,
                android.R.color.holo_blue_light, android.R.color.holo_red_light);
        initData();
        bindEvent();
    }

    private void initData() {
        mLoader = new UILLoader(getContext(), R.mipmap.default_detail_img);
        // getArguments() must be non-null; if "type" is absent, mType is null and string
        // concatenation puts "type=null" into the query.
        mType = getArguments().getString("type");
        // The first page is requested while count is still 0.
        getData(count);
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {

            private int width = AppTools.getWindowsWidth(FragmentNew.this.getContext());
            // Each cell is half the window width minus 15dp, rounded by adding 0.5 before the int
            // cast. For example, a 1080px window where 15dp is 45px gives 540 - 45 + 0.5 = 495.5,
            // which becomes 495.
            int w = (int) (width * 1.0f / 2 - AppTools.dip2px(FragmentNew.this.getContext(),15) + 0.5f);
            // A single LayoutParams instance is reused for every cell's background image, making
            // each image a w by w square.
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(w , w );

            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                // Every ItemMate in mData holds a WorksWallData.DataEntity, because getData wraps
                // only those.
                final WorksWallData.DataEntity entity = (WorksWallData.DataEntity) data.getmData();
                String urls = entity.getImgUrl();
                // The background URL is the trimmed form returned by paserUrl, with the entity's
                // suffix appended before display.
                String url = paserUrl(urls);
                mLoader.display(holder.getImageView(R.id.iv_background), url + entity.getSuffix());
                holder.getView(R.id.iv_background).setLayoutParams(mLayoutParams);
                mLoader.display(holder.getImageView(R.id.image_icon), entity.getHeadUrl());
                holder.getTextView(R.id.tv_friendsName).setText(entity.getUserName());
                holder.getTextView(R.id.tv_Count).setText("" + entity.getHeart());
                holder.getImageView(R.id.iv_like).setImageResource(entity.isIsLike() ? R.mipmap.like_icon_selected_17x17_3x : R.mipmap.like_icon_normal_17x17_3x);
                // Holders are recycled, so the old listener is cleared first. Otherwise a holder
                // that last showed an unliked item would keep its handler when bound to a liked
                // one.
                holder.getImageView(R.id.iv_like).setOnClickListener(null);
                if (!entity.isIsLike()){
                    // The tap handler is only attached while the item is not liked. It marks the
                    // item liked, swaps the icon locally and plays the burst on the tapped view.
                    holder.getImageView(R.id.iv_like).setOnClickListener(view->{
                        entity.setIsLike(true);
                        holder.getImageView(R.id.iv_like).setImageResource(R.mipmap.like_icon_selected_17x17_3x);
                        final SmallBang mSmallBang = SmallBang.attach2Window(getActivity());
                        // The listener's start and end callbacks are empty, so nothing extra runs
                        // around the burst.
                        mSmallBang.bang(view, 80, new SmallBangListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {

                            }
                        });
                    });
                }


            }
        };
        // Two spans match the half-width square cells computed in the adapter.
        mManager = new GridLayoutManager(getContext(), 2);
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Keeps the first two '@'-separated parts of the text before the first '_'. "a@b_c" gives
     * "a@b" and "x@y@z" gives "x@y". Returns "" when there is no '@' before the first '_' or
     * no '@' at all.
     */
    private String paserUrl(String url) {

        String s = "";
        // Only the text before the first '_' is examined; everything after it is dropped.
        if (url.contains("_")){
            String[] split = url.split("_");
            String head = split[0];
            if (head.contains("@")){
                String[] split1 = head.split("@");
                s = split1[0] + "@" + split1[1];
            }
        }else {
            // This branch has no '_', so the whole URL is split. Without '@' the result stays "".
            String[] split1 = url.split("@");
            // The length check keeps a URL that has no '@' from indexing a second element that
            // does not exist.
            if (split1.length > 1) {
                s = split1[0] + "@" + split1[1];
            }
        }

        return s;
    }

    private void getData(int index) {
        HttpHelper.getWorksWallData(getContext(), "page=" + index + "&type=" + mType, new OnHttpListener<WorksWallData>() {
            @Override
            public void onSuccess(WorksWallData data) {
                // Loading is cleared before the page is processed; onFailure clears it on the
                // error path too.
                mViewHolder.mRefreshLayout.setLoading(false);
                List<WorksWallData.DataEntity> data1 = data.getData();
                // A null list switches to the empty state; an empty non-null list adds no rows and
                // leaves the state layout as it is.
                if (data1 != null){
                    for (int i = 0; i < data1.size(); i++) {
                        mData.add(new ItemMate(R.layout.item_works_wall, data1.get(i)));
                        // Each row is announced at its new last index. For example, with 10 rows
                        // already present, the first new entry is reported at position 10.
                        mAdapter.notifyItemInserted(mData.size() - 1);
                    }
                }else {
                    mViewHolder.stateLayout.showEmpty();
                }

            }

            @Override
            public void onFailure(BaseException e) {
                // The listener's inherited failure handling runs before loading is cleared.
                super.onFailure(e);
                mViewHolder.mRefreshLayout.setLoading(false);
            }
        });
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                Intent intent = new Intent(getActivity(),ActivityWorksDetail.class);
                // The tapped entity goes in as the "data" extra, so DataEntity must be a type that
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("data",(WorksWallData.DataEntity)data.getmData());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoad() {
        // Pre-increment changes count before the request is sent, so count holds the last page
        // asked for even if that request fails.
        getData(++count);
    }

    /**
     * Holds the three views from fragment_works_base; FragmentNew$ViewHolder$$ViewBinder fills and
     * clears these package-private fields.
     */
    class ViewHolder {
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.recycler_Works)
        RecyclerView mRecyclerView;
        @Bind(R.id.swiprefresh)
        SwipeRefreshLayout mRefreshLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
