/*
 * Product-page quantity picker. The minus and plus images change mCount within 1 to 199, setmCount
 * refreshes both icons and the number label, and the OnPickerListener hears each change made by a
 * click. Unlike CustomPickerNumber, there is no way to switch off the plus image.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;

// 商品数量选择
public class CustomProductNumberPicker extends BaseLayout {

    private ImageView mImageMinis;
    private ImageView mImageAdd;
    private TextView mTextNumber;
    /**
     * Starts at 1. Clicks keep it within 1 to 199, while setmCount accepts any value.
     */
    private int mCount = 1;
    private OnPickerListener mOnPickerListener;


    public interface OnPickerListener{
        void onClickItem(View v, int count);
    }

    public CustomProductNumberPicker(Context context) {
        super(context);
        initView();
    }

    public CustomProductNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomProductNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mImageMinis = (ImageView) findViewById(R.id.image_mins);
        mImageAdd = (ImageView) findViewById(R.id.image_add);
        mTextNumber = (TextView) findViewById(R.id.text_number);
        // Runs after the three lookups because setmCount touches all three views.
        setmCount(mCount);
        mTextNumber.setText("" + mCount);

        bindEvent();
    }

    private void bindEvent() {
        mImageMinis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // From 1, the count drops to 0 and is put back to 1 with no redraw or callback.
                // Otherwise the new value is shown and reported.
                mCount--;
                if(mCount == 0)
                    mCount = 1;
                else {
                    setmCount(mCount);
                    if(mOnPickerListener != null)
                    mOnPickerListener.onClickItem(v, mCount);
                }
            }
        });
        mImageAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimUtils.ScaleAnim(v);
                // A step past 199 is reverted to 199 silently, so the listener never receives 200.
                mCount++;
                if(mCount > 199)//最大199
                    mCount = 199;
                else {
                    setmCount(mCount);
                    if(mOnPickerListener != null)
                    mOnPickerListener.onClickItem(v, mCount);
                }
            }
        });
    }


    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
        // The minus image changes icon only when the count is exactly 1.
        mImageMinis.setImageResource(mCount ==1 ? R.mipmap.nor_btn_minus: R.mipmap.pre_btn_minus);
        mImageAdd.setImageResource(mCount >200 ? R.mipmap.nor_btn_plus_sign: R.mipmap.pre_btn_plus_sign);
        mTextNumber.setText(""+mCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_product_number_picker;
    }

    public void setmOnPickerListener(OnPickerListener pickerListener) {
        this.mOnPickerListener = pickerListener;
    }


    public void setHuoDongShow(){

    }
}
