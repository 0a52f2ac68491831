/*
 * Lists the user's coupons fetched through HttpHelper.getMyCouponList and lets one be picked.
 * Tapping a row puts its DataBean into the result intent under "data" with result code 1 and
 * finishes the activity. initView must build the holder, then the adapter, then the listeners,
 * because bindView attaches the item listener to mAdapter. mData is the list shared by the adapter
 * and the HTTP callback, which clears and refills it before notifying the adapter. The first load
 * and any retry show the progress view, while a pull-down refresh reloads without it.
 */
package com.taltarex.module.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.ServiceException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespMyCouponList;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyCoupons extends BaseActivity {
    private ViewHolder mViewHolder;
    private MultiRecyclerAdapter mAdapter;
    /**
     * Handed to the adapter's constructor in initRecycler and filled by the success callback. It
     * is cleared and refilled rather than reassigned.
     */
    private List<ItemMate> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_my_coupons;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        initRecycler();
        bindView();
        getData(true);
    }

    private void getData(boolean isShowProgress){
        // false is passed by pull-to-refresh, whose own indicator is stopped in onSuccess.
        if (isShowProgress) mViewHolder.layoutState.showProgress();

        HttpHelper.getMyCouponList(this, new OnHttpListener<RespMyCouponList>() {
            @Override
            public void onSuccess(RespMyCouponList data) {
                List<RespMyCouponList.DataBean> beanList = data.getData();
                // Clearing happens before the null check, so a null list still removes the old
                // rows. An empty but non-null list shows the content state with no rows rather
                // than the empty state.
                mData.clear();
                if (beanList == null) {
                    mViewHolder.layoutState.showEmpty();
                }else {
                    for (RespMyCouponList.DataBean bean : beanList) {
                        mData.add(new ItemMate(R.layout.view_my_coupons_item, bean));
                    }
                    mViewHolder.layoutState.showContent();
                }
                // Runs after both branches, so a pull-down ends whether or not data came back.
                mViewHolder.layoutRefresh.setRefreshing(false);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onServerException(ServiceException e) {
                // The base handling runs first, then the state layout shows an offline view whose
                // retry reloads with the progress view.
                super.onServerException(e);
                mViewHolder.layoutState.showOffline(new SateLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        getData(true);
                    }
                });
            }
        });
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Every row built by getData carries a DataBean; a null payload leaves the row's
                // views untouched.
                if (data.getmData() != null){
                    RespMyCouponList.DataBean bean = (RespMyCouponList.DataBean) data.getmData();
                    holder.getTextView(R.id.text_name).setText(bean.getTitle());
                    holder.getTextView(R.id.text_inf).setText(bean.getAbout());
                    holder.getTextView(R.id.text_time).setText(bean.getValid());
                    // The price is cast to int so it can serve as a switch key in
                    // changeCouponImage.
                    changeCouponImage(holder.getImageView(R.id.image_bg), (int)bean.getDesPrice());
                }
            }
        };
        // A vertical, non-reversed list, so the first coupon in mData appears at the top.
        RecyclerView.LayoutManager lmp = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mViewHolder.recyclerView.setLayoutManager(lmp);
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Only 5, 10 and 20 have images. Any other value leaves the ImageView as it was, which for a
     * recycled row is whatever image it showed before.
     */
    private void changeCouponImage(ImageView imageView, int desPrice){
        switch (desPrice){
            case 5:
                imageView.setImageResource(R.mipmap.icon_coupon_5_red);
                break;
            case 10:
                imageView.setImageResource(R.mipmap.icon_coupon_10_red);
                break;
            case 20:
                imageView.setImageResource(R.mipmap.icon_coupon_20_red);
                break;
        }
    }

    private void bindView() {
        mViewHolder.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });
        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }
        });

        // The payload is cast without a null check, relying on every ItemMate added by getData
        // holding a DataBean.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                RespMyCouponList.DataBean bean = (RespMyCouponList.DataBean) data.getmData();
                // putExtra accepts the bean only because DataBean is Serializable or Parcelable.
                // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller
                // must compare against 1.
                Intent intent = new Intent();
                // 把返回值存到intent对象里
                intent.putExtra("data",bean);
                // 设置返回值
                setResult(1,intent);
                finish();
            }
        });
    }


    /**
     * Fields are package-private so ButterKnife can assign them. The constructor binds them
     * against the whole activity.
     */
    public class ViewHolder {
        @Bind(R.id.title_back) LinearLayout titleBack;
        @Bind(R.id.title_mid) TextView titleMid;
        @Bind(R.id.recycler_view) RecyclerView recyclerView;
        @Bind(R.id.layout_refresh) SuperSwipeRefreshLayout layoutRefresh;
        @Bind(R.id.layout_state) SateLayout layoutState;

        ViewHolder(Activity view) {
            ButterKnife.bind(this,view);
        }
    }
}
