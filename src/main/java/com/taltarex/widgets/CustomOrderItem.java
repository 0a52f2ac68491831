/*
 * Shows one goods entry of an order detail as a row. The constructor stores the entry and an image
 * loader, then initView binds a ViewHolder to this layout and copies the image, name, texture
 * name, price and count into its views. setCount writes a new count back into the entry as text
 * and refreshes the count label. getmPrice multiplies that stored count by the entry's current
 * price.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.tenqu.R;

import java.text.DecimalFormat;

/**
 * 订单里面的商品列表条目
 */
public class CustomOrderItem extends BaseLayout {

    private RespOrderDetail.DataBean.GoodinfosBean mData;
    private ABitmapUtils mBitmapUtils;
    private ViewHolder mViewHolder;


    /**
     * Both fields must be assigned before initView, which reads the entry and the loader straight
     * away.
     */
    public CustomOrderItem(Context context, RespOrderDetail.DataBean.GoodinfosBean d, ABitmapUtils bitmapUtils) {
        super(context);
        this.mData = d;
        mBitmapUtils = bitmapUtils;
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_order_item;
    }

    /**
     * The price string is parsed and formatted to two decimals, so "12.5" is shown as 12.50. A
     * price that is not numeric makes parseFloat throw while the row is being built.
     */
    private void initView() {
        mViewHolder = new ViewHolder(this);
        //初始化界面
        mBitmapUtils.load(mViewHolder.imageView, mData.getImgUrl());
        mViewHolder.textName.setText(mData.getName());
        mViewHolder.textDetails.setText(mData.getTextureName());
        //小数点后面两位
        mViewHolder.textPrice.setText(new DecimalFormat(".00").format(Float.parseFloat(mData.getNowPrice())));

        mViewHolder.textCount.setText("x"+mData.getNum());

        bindEvent();
    }

    private void bindEvent() {


    }



    /**
     * Stores the count as a string in the entry it shares with getmPrice, so a later total uses
     * the new value. For example, 3 is stored as "3" and shown as x3.
     */
    public void setCount(int d){
        mData.setNum(""+d);
        if (mViewHolder != null) {
            mViewHolder.textCount.setText("x"+mData.getNum());
        }
    }

    /**
     * Count times unit price, both parsed from the entry's strings. For example, num "2" and
     * nowPrice "9.5" give 19.0. If either string fails to parse, a NumberFormatException is
     * thrown.
     */
    public float getmPrice() {
        return Integer.parseInt(mData.getNum())*Float.parseFloat(mData.getNowPrice());
    }

    /**
     * 控件ViewHolder类
     */
    public class ViewHolder {

        @Bind(R.id.image_view)
        ImageView imageView;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_details)
        TextView textDetails;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_count)
        TextView textCount;
        @Bind(R.id.layout_menu_1)
        LinearLayout layoutMenu1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
