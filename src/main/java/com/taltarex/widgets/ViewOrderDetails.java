/*
 * One goods row in an order's detail view, showing the item's image, name and price. The
 * constructor looks up three child views, which means the layout from getLayoutId() must already
 * be in place when super(context) returns. setDate then fills those views from one goods entry,
 * and the caller supplies the image loader.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.OderDetailBean;
import com.taltarex.tenqu.R;

/**
 * 订单详情里的一件商品：图片、名称、价格
 */
public class ViewOrderDetails extends BaseLayout {

    private ImageView mImageView;
    private TextView mTextName;
    private TextView mTextPrice;

    public ViewOrderDetails(Context context) {
        super(context);
        mImageView = (ImageView) findViewById(R.id.image_view);
        mTextName = (TextView) findViewById(R.id.text_name);
        mTextPrice = (TextView) findViewById(R.id.text_price);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_details;
    }

    public void setDate(OderDetailBean.DataBean.TradeOrderBean.GoodsListBean good, UILLoader loader) {
        // Only the first preview image is shown, so the goods entry must have at least one preview
        // image.
        loader.display(mImageView, good.getPreviewImageList().get(0).getImageUrl());
        mTextName.setText(good.getName());
        // The price is shown in its string form after a yuan sign; for example, a price of 12.5
        // shows as "¥12.5".
        mTextPrice.setText("¥" + good.getPrice());
    }
}
