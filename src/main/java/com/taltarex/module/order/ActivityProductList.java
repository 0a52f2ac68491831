/*
 * Shows the goods passed in the intent extra "data", one row each with image, name, style, price
 * and quantity, and puts their total quantity in the title. initView runs in a fixed order: bind
 * views, read the extra, set the count, build the adapter, fill rows, then wire the back button.
 * mData is shared between setData, which refills it, and the adapter, which reads it.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.response.PreOrderDetailsBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityProductList extends BaseActivity {
    /**
     * The adapter is built on this exact list, so setData refills it in place rather than
     * replacing it.
     */
    private List<ItemMate> mData = new ArrayList<>();
    // 购物车选中商品的集合
    private ArrayList<PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean> mCarData;
    private MultiRecyclerAdapter mAdpater;
    private ViewHolder mViewHolder;
    private ABitmapUtils mBitmapUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm_order_list;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        mBitmapUtils = new ABitmapUtils(this);

        // Unchecked cast of the serializable extra; it is null when the extra is absent.
        mCarData = (ArrayList<PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean>) getIntent().getSerializableExtra("data");
        // Only the title count is guarded by this check.
        if (mCarData != null) {
            mViewHolder.textTitleDel.setText("共" + getAllCount() + "件");
        }
        // initRecycler must come before setData, because setData calls notifyDataSetChanged on
        // mAdpater.
        initRecycler();
        setData();
        bindEvent();
    }


    /**
     *  算所有的数量
     */
    private int getAllCount() {
        // Sums getNum over all beans, e.g. nums 2 and 3 give 5, shown as "共5件".
        int count = 0;
        for (int i = 0; i < mCarData.size(); i++) {
            count += mCarData.get(i).getNum();
        }
        return count;
    }

    private void setData() {
        // Clearing first keeps a repeated call from duplicating rows.
        mData.clear();
        for (PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean bean : mCarData) {
            // Each ItemMate pairs the row layout with its bean; convert reads the bean back
            // through getmData.
            mData.add(new ItemMate(R.layout.view_order_confirm_item_list, bean));
        }
        mAdpater.notifyDataSetChanged();
    }

    private void initRecycler() {
        mAdpater = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean bean = (PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean) data.getmData();
                // Loads only the first preview image, so each bean is expected to have at least
                // one.
                mBitmapUtils.load(holder.getImageView(R.id.image_view), bean.getPreviewImageList().get(0).getImageUrl());
                holder.getTextView(R.id.text_name).setText(bean.getName());
                holder.getTextView(R.id.text_details).setText(bean.getGoodsStyleDesc());
                // The ".00" pattern always gives two decimals and no leading zero: 12.5 becomes
                // "12.50", 0.5 becomes ".50".
                DecimalFormat df = new DecimalFormat(".00");
                holder.getTextView(R.id.text_price).setText(df.format(bean.getAmount()));
                holder.getTextView(R.id.text_count).setText("x" + bean.getNum());
            }
        };
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewHolder.recyclerView.setAdapter(mAdpater);
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the scale animation on the button and finishes the activity at once.
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }

    /**
     * Holds the screen's views; the constructor binds them from the activity's content view.
     */
    public class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_title_del)
        TextView textTitleDel;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;

        ViewHolder(Activity activity) {
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, activity);
        }
    }
}
