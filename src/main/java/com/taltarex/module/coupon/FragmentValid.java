/*
 * Lists the coupons the current order can use and returns the user's picks to ActivityUseCoupon.
 * initData parses the preselected ids from the activity's select extra, builds the adapter and
 * calls getUserCoupon. That call adds every coupon with company id -1, plus each company coupon
 * whose company has goods in the order and whose threshold the company subtotal meets. Choosing a
 * coupon greys out the other coupons of its company and hides their check boxes. Selection state
 * is spread over mSelectArr, companys and the adapter's selectList and idList, and the first
 * toggle clears the first two. Pressing tv_Sure sends getCoupon's ids and discount total back as
 * the result and finishes the activity.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.taltarex.widgets.CustomCheckImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentValid extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TextView mTvSure;
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mData;
    /**
     * Holds the coupon ids passed in through the select extra; it is cleared on the first check
     * box change, after which only the beans' select flags and the adapter lists count.
     */
    private List<Integer> mSelectArr;
    private ActivityUseCoupon mActivity;
    private RespOrderListDetailBean mBasedata;
    /**
     * Holds the company ids of preselected coupons, filled by getUserCoupon; binding uses it to
     * grey out those companies' other coupons until any box is toggled.
     */
    private List<Integer> companys = new ArrayList<>();

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mTvSure = (TextView) mView.findViewById(R.id.tv_Sure);
        mTvSure.setVisibility(View.VISIBLE);
        initData();
        bindEvent();
    }

    /**
     * Splits a comma list such as 3,7, into [3, 7] and drops the empty piece that a trailing comma
     * leaves. A non-numeric piece throws NumberFormatException, and selectStr must not be null.
     */
    private void paserStringArray(String selectStr) {
        String[] select = selectStr.split(",");
        mSelectArr = new ArrayList<>();
        for (int a = 0; a < select.length; a++) {
            if (!TextUtils.isEmpty(select[a])) {
                mSelectArr.add(Integer.parseInt(select[a]));
            }
        }
    }

    private void initData() {
        mData = new ArrayList<>();
        mActivity = (ActivityUseCoupon) getActivity();
        // The select extra is read in the same comma-separated form that getCoupon builds.
        String strs = mActivity.getIntent().getStringExtra("select");
        paserStringArray(strs);
        mBasedata = mActivity.mBeanData;
        mAdapter = new MultiRecyclerAdapter(mActivity, mData) {
            // selectList holds the company ids that have a chosen coupon and idList holds the
            // chosen coupon ids; both change only inside this adapter.
            List<Integer> selectList;
            List<Integer> idList;

            {
                selectList = new ArrayList<>();
                idList = new ArrayList<>();
            }

            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCouldUseCouponBean bean = (RespCouldUseCouponBean) data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText(bean.getDesPrice() + "");
                // Company id -1 gets a fixed label in place of a company name.
                if (bean.getCompanyId() == -1) {
                    holder.getTextView(R.id.tv_useType).setText("全场通用");
                } else {
                    holder.getTextView(R.id.tv_useType).setText(bean.getCompanyName());
                }
                holder.getTextView(R.id.tv_Time).setText(bean.getValid());
                holder.getTextView(R.id.tv_Descript).setText("满" + bean.getOrgPrice() + "减" + bean.getDesPrice());

                CustomCheckImageView checkImage = ((CustomCheckImageView) holder.getView(R.id.select_check));
                // When another coupon of this company is already chosen, the coupons that are not
                // in idList are greyed out with their box hidden, while the chosen one stays
                // normal.
                if (selectList.contains(bean.getCompanyId())) {
                    if (!idList.contains(bean.getId())) {
                        checkImage.setVisibility(View.GONE);
                        holder.getView(R.id.linear_top).setBackgroundResource(R.drawable.shape_rect_leftround_overdue);
                        holder.getView(R.id.viewSine).setBackgroundResource(R.drawable.bitmap_line_outtime);
                    } else {
                        checkImage.setVisibility(View.VISIBLE);
                        holder.getView(R.id.linear_top).setBackgroundResource(R.drawable.shape_rect_leftround);
                        holder.getView(R.id.viewSine).setBackgroundResource(R.drawable.bitmap_line_normal);
                    }
                } else {
                    if (mSelectArr.size() == 0) {

                    }
                    checkImage.setVisibility(View.VISIBLE);
                    holder.getView(R.id.linear_top).setBackgroundResource(R.drawable.shape_rect_leftround);
                    holder.getView(R.id.viewSine).setBackgroundResource(R.drawable.bitmap_line_normal);
                }

                // In the preselection pass, the preselected coupon of a company in companys is
                // recorded in idList and selectList and flagged selected, while that company's
                // other coupons are greyed out. This happens during binding, so it takes effect as
                // the rows are drawn.
                if (companys.contains(bean.getCompanyId())) {
                    if (mSelectArr.contains(bean.getId())) {
                        if (!idList.contains(bean.getId())) {
                            idList.add(bean.getId());
                            if (!selectList.contains(bean.getCompanyId())) {
                                selectList.add(bean.getCompanyId());
                                checkImage.setSelected(true);
                            }
                        }
                        bean.setSelect(true);
                    } else {
                        checkImage.setVisibility(View.GONE);
                        holder.getView(R.id.linear_top).setBackgroundResource(R.drawable.shape_rect_leftround_overdue);
                        holder.getView(R.id.viewSine).setBackgroundResource(R.drawable.bitmap_line_outtime);
                    }
                }

                // The box is set to mirror the bean's flag, which overrides the setSelected call
                // above.
                checkImage.setSelected(bean.isSelect());

                // A new listener is set on each bind, and it captures this row's bean.
                checkImage.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
                    @Override
                    public void onStateChange(boolean selected) {
                        // Any toggle drops the preselection state, so later binds and getCoupon
                        // rely only on the bean flags and the two adapter lists.
                        mSelectArr.clear();
                        companys.clear();
                        if (selected) {
                            selectList.add(bean.getCompanyId());
                            idList.add(bean.getId());
                            bean.setSelect(true);
                            // Every row is redrawn so that the greying of same-company coupons
                            // follows the new choice.
                            notifyDataSetChanged();
                        } else {
                            bean.setSelect(false);
                            // Casting to Integer selects remove(Object), which removes the value,
                            // rather than remove(int), which would remove by index.
                            idList.remove((Integer) bean.getId());
                            selectList.remove((Integer) bean.getCompanyId());
                            notifyDataSetChanged();
                        }
                    }
                });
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
                // Coupons with company id -1 are all added. Any other company's coupon is added
                // only when the order has goods from that company and its getOrgPrice does not
                // exceed that company's getCurrentAllPrices; for example, a subtotal of 50 admits
                // orgPrice 50 but not 60.
                for (int a = 0; a < data.getData().size(); a++) {
                    int componId = data.getData().get(a).getCompanyId();
                    if(componId!=-1){
                        for (int z = 0; z < mBasedata.getData().size(); z++) {
                            if (mBasedata.getData().get(z).isExistCommond() && componId == mBasedata.getData().get(z).getCompanyId()) {
                                float current = mBasedata.getData().get(z).getCurrentAllPrices();
                                for (int i = 0; i < data.getData().get(a).getCouponList().size(); i++) {
                                    if (data.getData().get(a).getCouponList().get(i).getOrgPrice() <= current) {
                                        // The company of a preselected coupon is recorded once, so
                                        // the adapter can grey out that company's other coupons.
                                        if (mSelectArr.contains(data.getData().get(a).getCouponList().get(i).getId()) && !companys.contains(data.getData().get(a).getCouponList().get(i).getCompanyId())) {
                                            companys.add(data.getData().get(a).getCouponList().get(i).getCompanyId());
                                        }
                                        mData.add(new ItemMate<>(R.layout.item_use_coupon, data.getData().get(a).getCouponList().get(i)));
                                        mAdapter.notifyItemInserted(mData.size() - 1);
                                    }
                                }
                            }
                        }
                    } else{
                        for (int i = 0; i < data.getData().get(a).getCouponList().size(); i++) {
                            if (mSelectArr.contains(data.getData().get(a).getCouponList().get(i).getId())  && !companys.contains(data.getData().get(a).getCouponList().get(i).getCompanyId())) {
                                companys.add(data.getData().get(a).getCouponList().get(i).getCompanyId());
                            }
                            mData.add(new ItemMate<>(R.layout.item_use_coupon, data.getData().get(a).getCouponList().get(i)));
                            mAdapter.notifyItemInserted(mData.size() - 1);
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
     * Returns [ids, total], where each coupon that is flagged selected or still in mSelectArr adds
     * its id and a comma to the first string and its discount to the total. For example, ids 3 and
     * 7 with discounts 5 and 10 give 3,7, and 15.
     */
    private String[] getCoupon() {
        String[] strings = new String[2];
        String coupon = "";
        int prices = 0;
        for (int a = 0; a < mData.size(); a++) {
            RespCouldUseCouponBean bean = (RespCouldUseCouponBean) mData.get(a).getmData();
            if (bean.isSelect() || mSelectArr.contains(bean.getId())) {
                coupon += bean.getId();
                prices += bean.getDesPrice();
                coupon += ",";
            }
        }
        strings[0] = coupon;
        strings[1] = "" + prices;
        return strings;
    }

    private void bindEvent() {
        // The result intent carries both strings under the data extra before the activity closes.
        mTvSure.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("data", getCoupon());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_coupon;
    }
}
