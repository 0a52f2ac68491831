/*
 * Lists the user's orders that can go to after-sales consultation and opens a detail screen for
 * the order the user picks. initView binds views through the inner ViewHolder and builds an
 * adapter that shows each order's number, a consult button and a row of goods cover images. It
 * attaches the adapter to lvGoods and then starts the order request. The request callback fills
 * the adapter, or on an empty result shows a toast and a message in tvDes. The picked order goes
 * to CustomerServiceDetailActivity as the intent extra "data".
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.CustomRoundImageView;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.module.new_version3_0.base.IBaseAdapter;
import com.taltarex.module.new_version3_0.base.IViewHolder;
import com.taltarex.module.new_version3_0.bean.OrderCanCallList;
import com.taltarex.module.new_version3_0.view.HSVForImgContainer;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.tenqu.R;

import java.util.List;

public class CustomerServiceActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields from the activity's views in the constructor, so the layout
     * must already contain every bound id when it is created.
     */
    class ViewHolder {
        @Bind(R.id.ivFinish)
        ImageView ivFinish;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.image_icon)
        CustomRoundImageView imageIcon;
        @Bind(R.id.frame_userIcon)
        FrameLayout frameUserIcon;
        @Bind(R.id.lvGoods)
        ListView lvGoods;
        @Bind(R.id.tvMyAppointment)
        TextView tvMyAppointment;
        @Bind(R.id.tvDes)
        TextView tvDes;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Assigned in initView and null before it runs.
     */
    public ViewHolder mViewHolder;


    private UILLoader mImgLoader;
    /**
     * Adapter over the order rows; mData is the list last handed to it from a successful request.
     */
    private IBaseAdapter<OrderCanCallList.DataBean> adapter;
    private List<OrderCanCallList.DataBean> mData;

    @Override
    protected int getLayoutId() {
        // Layout whose ids must match every ViewHolder binding, or binding fails.
        return R.layout.activity_customerservice;
    }


    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        mImgLoader = new UILLoader(getBaseContext(), R.drawable.pictures_no);
        adapter = new IBaseAdapter<OrderCanCallList.DataBean>(this, R.layout.item_lv_consult_goods_info) {
            @Override
            public void itemSetData(IViewHolder holder, OrderCanCallList.DataBean item, int position) {
                holder.setText(R.id.tvOrderCode, "订单号：" + item.getTradeOrderNo());

                //立即咨询
                holder.getView(R.id.tvConsultImmediately).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click carries its own row's item under key "data"; the detail
                        // screen reads that key back and closes itself if the value is null.
                        Intent intent = new Intent(CustomerServiceActivity.this, CustomerServiceDetailActivity.class);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                });


                HSVForImgContainer container = (HSVForImgContainer) holder.getView(R.id.rlContainer);
                // The container is cleared before images are added, so a row bound again starts
                // from its cleared state rather than stacking the previous order's pictures.
                container.clear();
                // One hsv_item1 view per goods entry: an order with 3 goods adds 3 image views,
                // each loaded from that entry's cover image URL.
                for (int i = 0; i < item.getGoodsList().size(); i++) {
                    View view = View.inflate(container.getContext(), R.layout.hsv_item1, null);
                    container.add(view);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                    mImgLoader.displayNetAndLocal(iv, item.getGoodsList().get(i).getCoverImageUrl());
                }
            }
        };
        mViewHolder.lvGoods.setAdapter(adapter);
        // The request starts after the adapter is attached, because the success callback hands its
        // list to adapter.setData.
        initD();
        initListener();
    }

    private void initD() {
        HttpHelper.getOrderCanCall(CustomerServiceActivity.this, new OnHttpListener<OrderCanCallList>() {
            @Override
            public void onSuccess(OrderCanCallList data) {
                // Logs the list size and uses 0 when the response or its list is null, so the log
                // line cannot throw.
                Log.i("rex", "data.getData().size()---" + (data != null && data.getData() != null ? data.getData().size() : 0));
                // A null response, a null list and an empty list all take this path: a toast plus
                // the same text in tvDes, while the adapter keeps whatever it had.
                if (data == null || data.getData() == null || data.getData().size() == 0) {
                    RexToast.n("暂无满足条件可咨询售后订单", CustomerServiceActivity.this);
                    mViewHolder.tvDes.setText("暂无满足条件可咨询售后订单");
                    return;
                }
                mData = data.getData();
                adapter.setData(mData);
            }

            @Override
            public void onFailure(BaseException e) {
                // Runs the listener's default failure handling first, then shows the network or
                // parse error toast and logs the exception.
                super.onFailure(e);
                RexToast.n("网络异常或解析错误,请稍后再试", CustomerServiceActivity.this);
                Log.i("rex", "BaseException---" + e.toString());
            }
        });
    }

    private void initListener() {
        //我的预约
        mViewHolder.tvMyAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
