/*
 * Shows the user's bargain coupons in two lists. In the first, each row has a button that opens
 * ActivityWorksWall; the second is filled from the response's valid list, uses the overdue item
 * layout and has no button. initView binds the views, then initData creates the empty lists, reads
 * the stored user info and attaches one adapter to each RecyclerView, and bindEvent wires the
 * get-more link. onResume calls getData, which fetches the coupons with the user's token and
 * refills both lists in place.
 */
package com.taltarex.module.coupon;

import android.content.Intent;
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
import com.taltarex.entity.response.RespCutPriceBaseBean;
import com.taltarex.entity.response.RespCutPriceList;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.freeBuy.ActivityWorksWall;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCutPrices extends BaseFragment {
    /**
     * User info is read once from preferences under the userInf key, and both getData and the
     * get-more link take its token from here.
     */
    private RespUserInfo mInfo;
    private ViewHolder mViewHolder;
    private MultiRecyclerAdapter mCutAdapter, mUnValidAdapter;
    /**
     * Both lists are created once in initData and handed to the adapters; getData only clears and
     * refills them and never replaces them.
     */
    private List<ItemMate> cutData, unvalidData;

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
        mViewHolder.tvGetMore.setText("抽取更多砍价券");
        initData();
        bindEvent();
    }

    private void initData() {
        cutData = new ArrayList<>();
        unvalidData = new ArrayList<>();
       mInfo= PreferencesTools.getObj(getActivity(),"userInf",RespUserInfo.class,false);
        mCutAdapter = new MultiRecyclerAdapter(getActivity(), cutData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCutPriceBaseBean bean = (RespCutPriceBaseBean) data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText(bean.getNowPrice());
                holder.getTextView(R.id.tv_useType).setText(bean.getInfo());
                // Creation time and validity are joined by a dash, so a ctime of X and a valid
                // value of Y show as X-Y.
                holder.getTextView(R.id.tv_Time).setText(bean.getCtime() + "-" + bean.getValid());
                // Only this adapter binds a click handler; the second adapter fills the same three
                // texts and nothing else.
                holder.getTextView(R.id.tv_RightUse).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ActivityWorksWall.class);
                    intent.putExtra("isSelect", false);
                    startActivity(intent);
                });
            }
        };
        mViewHolder.mRecyclerHaved.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerHaved.setAdapter(mCutAdapter);

        mUnValidAdapter = new MultiRecyclerAdapter(getActivity(), unvalidData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCutPriceBaseBean bean = (RespCutPriceBaseBean) data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText(bean.getNowPrice());
                holder.getTextView(R.id.tv_useType).setText(bean.getInfo());
                holder.getTextView(R.id.tv_Time).setText(bean.getCtime() + "-" + bean.getValid());
            }
        };
        mViewHolder.mRecyclerOverdue.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerOverdue.setAdapter(mUnValidAdapter);
    }

    private void getData() {
        // Appending an empty string turns a null token into the text null rather than passing null
        // on.
        HttpHelper.getCutPriceList(getActivity(), mInfo.getData().getToken() + "", new OnHttpListener<RespCutPriceList>() {
            @Override
            public void onSuccess(RespCutPriceList data) {
                // Both lists are emptied and redrawn before refilling, so each response replaces
                // the previous rows; if the response or its data is null, both lists stay empty.
                cutData.clear();
                unvalidData.clear();
                mCutAdapter.notifyDataSetChanged();
                mUnValidAdapter.notifyDataSetChanged();
                if (data != null && data.getData() != null) {
                    if (data.getData().getUseList() != null && data.getData().getUseList().size() > 0) {
                        for (int a = 0; a < data.getData().getUseList().size(); a++) {
                            // Each entry is wrapped with its item layout and announced as a single
                            // insert at the new last index, so three entries insert at 0, 1 and 2.
                            cutData.add(new ItemMate<>(R.layout.item_cut_prices_detail, data.getData().getUseList().get(a)));
                            mCutAdapter.notifyItemInserted(cutData.size() - 1);
                        }
                    }
                    if (data.getData().getValidList() != null && data.getData().getValidList().size() > 0) {
                        for (int a = 0; a < data.getData().getValidList().size(); a++) {
                            unvalidData.add(new ItemMate<>(R.layout.item_cut_prices_detail_overdue, data.getData().getValidList().get(a)));
                            mUnValidAdapter.notifyItemInserted(unvalidData.size() - 1);
                        }
                    }
                }
            }

            // Nothing is cleared on failure, so the rows from the last successful load stay
            // visible.
            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });
    }

    private void bindEvent() {
        mViewHolder.tvGetMore.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ActivityGetMoreCoupon.class);
            intent.putExtra("title", "抽取砍价券");
            // The token goes in as the userId query parameter and is read from mInfo at the moment
            // of the click.
            intent.putExtra("url", "https://api.coupon-mall.example/diyMall/v3.0.0/subjects/getBargainTicket.html" + "?" + "userId" + "=" + mInfo.getData().getToken());
            startActivity(intent);
        });
    }


    @Override
    public void onResume() {
        // This runs on every resume, so the coupon lists are fetched here and refreshed each time
        // the fragment comes back.
        super.onResume();
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    class ViewHolder {
        @Bind(R.id.recycler_Haved)
        RecyclerView mRecyclerHaved;
        @Bind(R.id.tv_getMore)
        TextView tvGetMore;
        @Bind(R.id.recycler_CantUse)
        RecyclerView mRecyclerOverdue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
