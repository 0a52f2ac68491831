/*
 * One cart line bound from an ItemOrderStatueBean. The constructor caches the child views of
 * view_item_order_detail. setData copies the bean's values into them and toggles the edit and
 * spec-change parts. setViewClickListener attaches one listener to the image, the spec row and the
 * delete button.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.core.BaseLayout;
import com.taltarex.entity.resporder.ItemOrderStatueBean;
import com.taltarex.tenqu.R;

/**
 * 购物车里的一件商品：勾选框、图片、名称、规格、价格、数量；
 * 编辑状态下显示删除按钮，可改规格时规格一栏可点。
 */
public class ItemOederDetailView extends BaseLayout {

    private CustomCheckImageView mCheck;
    private ImageView mImage;
    private TextView mTextName;
    private TextView mTextMaterial;
    private TextView mTextPrice;
    private CustomPickerNumber mPickerNumber;
    private TextView mTextDelete;

    public ItemOederDetailView(Context context) {
        super(context);
        // These lookups run right after super(context), so the layout named by getLayoutId must
        // already be inside this view at that point.
        mCheck = (CustomCheckImageView) findViewById(R.id.iv_check);
        mImage = (ImageView) findViewById(R.id.boundimageView);
        mTextName = (TextView) findViewById(R.id.text_name);
        mTextMaterial = (TextView) findViewById(R.id.text_material);
        mTextPrice = (TextView) findViewById(R.id.text_price);
        mPickerNumber = (CustomPickerNumber) findViewById(R.id.number_picker);
        mTextDelete = (TextView) findViewById(R.id.tv_delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_order_detail;
    }

    public void setData(ItemOrderStatueBean bean) {
        mCheck.setSelected(bean.isCheck());
        bean.getLoader().display(mImage, bean.getUrl());
        mTextName.setText(bean.getCommondName());
        mTextMaterial.setText(bean.getMaterial());
        // The price is shown as the bean's value with a yen sign in front and no other formatting.
        mTextPrice.setText("¥" + bean.getPrices());
        mPickerNumber.setmCount(bean.getNum());
        mTextDelete.setVisibility(bean.isEdit() ? VISIBLE : GONE);
        // When the spec cannot change, the row is disabled and its arrow hidden. A disabled row
        // performs no click even after setViewClickListener.
        findViewById(R.id.linear_show_Materil).setEnabled(bean.isChangeMaterial());
        findViewById(R.id.image_arrow).setVisibility(bean.isChangeMaterial() ? VISIBLE : GONE);
    }

    /**
     * 图片、规格、删除按钮的点击（按id区分）
     */
    public void setViewClickListener(OnClickListener listener) {
        mImage.setOnClickListener(listener);
        findViewById(R.id.linear_show_Materil).setOnClickListener(listener);
        mTextDelete.setOnClickListener(listener);
    }
}
