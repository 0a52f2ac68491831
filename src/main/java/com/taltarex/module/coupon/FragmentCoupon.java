/*
 * Shows the user's coupons in two lists: one holding every coupon the coupon-list request returns,
 * and one holding only coupons whose expiry time has passed. initData reads the stored user info,
 * creates both backing lists and adapters, attaches them to the RecyclerViews and calls getData,
 * whose callback refills the lists. initData runs from initView and again on every onResume, so
 * each resume rebuilds the adapters and fetches again. bindEvent opens a page for getting more
 * coupons, passing the user's token in its URL.
 */
package com.taltarex.module.coupon;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespCouponBean;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.custom.ActivityTopicOtherType;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoupon extends BaseFragment {
    private List<ItemMate> mData;
    private MultiRecyclerAdapter mAdapter;
    private MultiRecyclerAdapter mValiAdapter;
    private List<ItemMate> valiData;
    private RespUserInfo mInfo;
    private ViewHolder mViewHolder;

    @Override protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override protected void initView() {
        mViewHolder = new ViewHolder(getView());
        initData();
        bindEvent();
    }

    private void initData() {
        mInfo = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
        mData = new ArrayList<>();
        valiData = new ArrayList<>();
        // Rows in the full list also get a button that opens ActivityTopicOtherType with type "3"
        // and a store-goods URL built from the coupon's id. The expired list shows the same text
        // fields but has no such button.
        mAdapter = new MultiRecyclerAdapter(getActivity(), mData) {

            @Override public void convert(MultiViewHolder holder, int position, ItemMate data) {
                final RespCouponBean.DataBean bean = (RespCouponBean.DataBean) data.getmData();
                holder.getTextView(R.id.tv_useType).setText(bean.getName());
                holder.getTextView(R.id.tv_rightUse).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ActivityTopicOtherType.class);
                    intent.putExtra("customtype", "3");
                    intent.putExtra("custonmId","https://api.shop.example/diyMall/v3.0.0/subjects/storeGoods.html?storeId="+bean.getId());
                    startActivity(intent);
                });
                // Concatenating with an empty string turns the amount into a String before it
                // reaches setText.
                holder.getTextView(R.id.tv_couponPrices).setText(""+bean.getAmountMinus());
                holder.getTextView(R.id.tv_EndTime).setText(AppTools.stampToDate(bean.getExpires()));
                holder.getTextView(R.id.tv_Descript).setText(bean.getInstruction());
            }
        };
        mViewHolder.mRecyclerHaved.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerHaved.setAdapter(mAdapter);
        mValiAdapter = new MultiRecyclerAdapter(getActivity(), valiData) {
            @Override public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCouponBean.DataBean bean = (RespCouponBean.DataBean) data.getmData();
                holder.getTextView(R.id.tv_useType).setText(bean.getName());
                holder.getTextView(R.id.tv_couponPrices).setText(""+bean.getAmountMinus());
                holder.getTextView(R.id.tv_EndTime).setText(AppTools.stampToDate(bean.getExpires()));
                holder.getTextView(R.id.tv_Descript).setText(bean.getInstruction());
            }
        };
        mViewHolder.mRecyclerOverdue.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerOverdue.setAdapter(mValiAdapter);
        getData();
    }

    private void getData() {
        // mInfo and its getData() must be non-null here, because the token is read before the
        // request starts.
        HttpHelper.getCouponList(getActivity(), mInfo.getData().getToken(),
                new OnHttpListener<RespCouponBean>() {
                    @Override public void onSuccess(RespCouponBean data) {
                        // Both lists are emptied and their adapters notified first, so a repeated
                        // fetch replaces rows instead of appending them. A null response or null
                        // list leaves both lists empty.
                        mData.clear();
                        valiData.clear();
                        mAdapter.notifyDataSetChanged();
                        mValiAdapter.notifyDataSetChanged();
                        if (data!=null && data.getData()!=null) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                // Every coupon goes into the full list, with one insert
                                // notification per row.
                                mData.add(new ItemMate(R.layout.item_coupon, data.getData().get(i)));
                                mAdapter.notifyItemInserted(mData.size() - 1);
                            }
                            if (data.getData()!=null) {
                                for (int i = 0; i < data.getData().size(); i++) {
                                    long endTime = data.getData().get(i).getExpires();
                                    long timeStamp = System.currentTimeMillis();
                                    LogUtils.d("enTime:"+endTime+"  timeStamp:"+timeStamp);
                                    // expires is compared directly with System.currentTimeMillis,
                                    // so it must be in epoch milliseconds. For example, a coupon
                                    // with expires 1000 checked at time 2000 is past, so it is
                                    // added here and then appears in both lists.
                                    if (timeStamp > endTime) {
                                        valiData.add(new ItemMate(R.layout.item_couponoverdue,data.getData().get(i)));
                                        mValiAdapter.notifyItemInserted(valiData.size() - 1);
                                    }
                                }
                            }
                        }
                    }

                    // Failures get only the listener's default handling. Because initData created
                    // fresh empty lists just before the request, both lists stay empty.
                    @Override public void onFailure(BaseException e) {
                        super.onFailure(e);
                    }
                });
    }

    private void bindEvent() {
        // Opens ActivityGetMoreCoupon with a title extra and a URL carrying the current token.
        // Like getData, this needs mInfo.getData() to be non-null when the click happens.
        mViewHolder.tvGetMore.setOnClickListener(v -> {
            Intent intent1 = new Intent(getActivity(), ActivityGetMoreCoupon.class);
            intent1.putExtra("title", "领取优惠券");
            LogUtils.d("mInfo.getData() :"+mInfo.getData());
            intent1.putExtra("url", "https://api.shop.example/diyMall/v3.1.0/subjects/getcoupon.html?token=" + mInfo.getData().getToken());
            startActivity(intent1);
        });
    }

    class ViewHolder {

        @Bind(R.id.recycler_Haved) RecyclerView mRecyclerHaved;
        @Bind(R.id.tv_getMore) TextView tvGetMore;
        @Bind(R.id.recycler_CantUse) RecyclerView mRecyclerOverdue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Calls initData again, so each return to the fragment discards the old lists and adapters and
     * fetches the coupons anew.
     */
    @Override public void onResume() {
        super.onResume();
        initData();
    }
}
