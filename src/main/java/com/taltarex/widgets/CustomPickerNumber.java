/*
 * Lets the user pick a goods quantity from 1 to 199 using minus and plus images on either side of
 * a number label. The click handlers change mCount, pass the new value through setmCount to
 * refresh the icons and label, and then report it to the OnPickerListener if one is set.
 * setAddisClick can switch off the plus image, and setHuoDongShow hides the llChoose controls and
 * shows the tvHuodong view instead.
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
public class CustomPickerNumber extends BaseLayout {

    private ImageView mImageMinis;
    private ImageView mImageAdd;
    private TextView mTextNumber;
    /**
     * Starts at 1. The click handlers keep it between 1 and 199.
     */
    private int mCount = 1;
    private OnPickerListener mOnPickerListener;


    /**
     * Called only when a click actually changes the count, with the clicked image and the new
     * value.
     */
    public interface OnPickerListener{
        void onClickItem(View v, int count);
    }

    public CustomPickerNumber(Context context) {
        super(context);
        initView();
    }

    public CustomPickerNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomPickerNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mImageMinis = (ImageView) findViewById(R.id.image_mins);
        mImageAdd = (ImageView) findViewById(R.id.image_add);
        mTextNumber = (TextView) findViewById(R.id.text_number);
        // Must follow the three lookups, since setmCount uses all three views.
        setmCount(mCount);
        mTextNumber.setText("" + mCount);

        bindEvent();
    }

    private void bindEvent() {
        mImageMinis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // At 1, the decrement reaches 0 and is undone with no redraw and no callback, so 1
                // is the floor and the listener only hears real changes. From 5, the count becomes
                // 4, the views update and the listener receives 4.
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
                // While plus is disabled, a click only plays the scale animation. At 199, the step
                // to 200 is undone silently, so 199 is the ceiling.
                if(isClickable){
                    mCount++;
                    if(mCount > 199)//最大199
                        mCount = 199;
                    else {
                        setmCount(mCount);
                        if(mOnPickerListener != null)
                        mOnPickerListener.onClickItem(v, mCount);
                    }
                }
            }
        });
    }


    public int getmCount() {
        return mCount;
    }

    /**
     * Neither clamps the value nor notifies the listener. The minus image switches to its disabled
     * icon only when the value is exactly 1.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
        mImageMinis.setImageResource(mCount ==1 ? R.mipmap.order_details_reduce_disabled_icon_25x21_3x: R.mipmap.order_details_reduce_icon_25x21_3x);
        mImageAdd.setImageResource(mCount >200 ? R.mipmap.order_details_plus_icon_25x21_3x: R.mipmap.pre_btn_plus_sign);
        mTextNumber.setText(""+mCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_number_picker;
    }

    public void setmOnPickerListener(OnPickerListener pickerListener) {
        this.mOnPickerListener = pickerListener;
    }

    private boolean isClickable = true;
    /**
     * 设置加号是否可点击
     */
    public void setAddisClick(boolean isclickable) {
        isClickable = isclickable;
    }

    public void setHuoDongShow(){   //隐藏数量选择，显示活动提示
        findViewById(R.id.llChoose).setVisibility(GONE);
        findViewById(R.id.tvHuodong).setVisibility(VISIBLE);
    }
}
