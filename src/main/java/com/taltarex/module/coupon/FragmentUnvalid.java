/*
 * Lists the user's shop coupons that the current order cannot use, with the selection box hidden.
 * initData casts the host to ActivityUseCoupon, takes the order details from it, attaches the
 * adapter and calls getUserCoupon, which fetches the user's coupons with the activity's token. The
 * response is read in two passes. The first collects coupons whose company has goods in the order
 * and whose threshold that company's subtotal meets. The second adds every other coupon except
 * those with company id -1. The fragment must be hosted by ActivityUseCoupon, or the cast fails.
 */
package com.taltarex.module.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.RespCouldUseCouponBean;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentUnvalid extends BaseFragment {
    private RecyclerView mRecyclerView;
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mData;
    private ActivityUseCoupon mActivity;
    private RespOrderListDetailBean mBasedata;

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        initData();
        bindEvent();
    }

    private void initData() {
        mData = new ArrayList<>();
        mActivity = (ActivityUseCoupon) getActivity();
        // mBeanData holds the order's per-company entries that getUserCoupon matches coupons
        // against.
        mBasedata=mActivity.mBeanData;
        mAdapter = new MultiRecyclerAdapter(mActivity, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCouldUseCouponBean bean = (RespCouldUseCouponBean) data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText(bean.getDesPrice() + "");
                holder.getTextView(R.id.tv_useType).setText(bean.getCompanyName());
                holder.getTextView(R.id.tv_Time).setText(bean.getValid());
                holder.getTextView(R.id.tv_Descript).setText("满" + bean.getOrgPrice() + "减" + bean.getDesPrice());
                // The check box is hidden because coupons in this list cannot be chosen.
                holder.getView(R.id.select_check).setVisibility(View.GONE);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        getUserCoupon();
    }

    private void getUserCoupon() {
        HttpHelper.getCouldUseCoupon(mActivity, mActivity.mInfo.getData().getToken() + "", new OnHttpListener<CouldUseCouponBean>() {
            @Override
            public void onSuccess(CouldUseCouponBean data) {
                // Collect the shop coupons the current order can use; all other shop coupons are listed here
                List<RespCouldUseCouponBean> beans=new ArrayList<>();
                for (int a = 0; a < data.getData().size(); a++) {
                    // Each response entry groups one company's coupons under that company's id.
                    int componId = data.getData().get(a).getCompanyId();
                    for (int z = 0; z < mBasedata.getData().size(); z++) {
                        // A coupon counts as usable only when the order has goods from that
                        // company and the coupon's getOrgPrice is at most that company's
                        // getCurrentAllPrices. For example, a subtotal of 80 admits a coupon with
                        // orgPrice 80 but not one with 100.
                        if (mBasedata.getData().get(z).isExistCommond() && componId == mBasedata.getData().get(z).getCompanyId()) {
                            float current = mBasedata.getData().get(z).getCurrentAllPrices();
                            for (int i = 0; i < data.getData().get(a).getCouponList().size(); i++) {
                                 if(data.getData().get(a).getCouponList().get(i).getOrgPrice() <= current ){
                                     if(componId!=-1){
                                         beans.add(data.getData().get(a).getCouponList().get(i));
                                     }
                                 }
                            }
                        }
                    }
                }

                for (int b = 0; b < data.getData().size(); b++) {
                    for (int a = 0; a < data.getData().get(b).getCouponList().size(); a++) {
                        // This check relies on the coupon bean's equals to drop the usable coupons
                        // from the first pass. Coupons whose own company id is -1 are skipped, so
                        // they never show here.
                        if(!beans.contains(data.getData().get(b).getCouponList().get(a))){
                            if(data.getData().get(b).getCouponList().get(a).getCompanyId()!=-1){
                                mData.add(new ItemMate<>(R.layout.item_use_coupon, data.getData().get(b).getCouponList().get(a)));
                                mAdapter.notifyItemInserted(mData.size() - 1);
                            }
                        }
                       }
                }

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * No event handlers are wired for this list.
     */
    private void bindEvent() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_coupon;
    }
}
