/*
 * Draws a row of five order-category titles with an underline beneath the chosen one that slides
 * between titles. Selecting a title resets all five colours, colours the chosen one, records its x
 * position and measured width as the target, and starts SlideAnim on it. Each animation frame
 * moves mStartX toward that target and invalidates this layout, and dispatchDraw then draws the
 * line from mStartX to mEndX on top of the children. Clicks animate over 200 ms and are passed on
 * to the listener from setmOnClickListener, while selections made in code jump with zero duration.
 */
package com.taltarex.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

/**
 * 订单标题栏自定义View，选中项下方带滑动指示线
 */
public class CustomOrderTitleLayout extends BaseLayout implements View.OnClickListener {

    private final int mSelectedColor = 0xFFFF7F00;
    private final int mUnselectedColor = 0xFFA3A3A3;

    /**
     * Current underline ends in pixels. dispatchDraw reads them and SlideAnim moves them, while
     * mStartFinalX and mFinalWidth hold the position the animation heads for.
     */
    private int mStartX = 0;
    private int mEndX = 0;
    private int mStartFinalX = 0;
    private int mFinalWidth = 0;
    private boolean onClick;
    /**
     * Pixels per dp, set in the constructor. The underline's offset, inset and lift are all
     * multiples of it.
     */
    private int DP = 1;
    private final int TIME = 200;
    private boolean mIsFrist = true;
    private ViewHolder mViewHolder;
    private OnClickListener mOnClickListener;


    /**
     * initView must run before bindView, because bindView attaches this as click listener to the
     * holder's five title views.
     */
    public CustomOrderTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        initView();
        bindView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_title_layout;
    }

    private void bindView() {
        mViewHolder.textTitle1.setOnClickListener(this);
        mViewHolder.textTitle2.setOnClickListener(this);
        mViewHolder.textTitle3.setOnClickListener(this);
        mViewHolder.textTitle4.setOnClickListener(this);
        mViewHolder.textTitle5.setOnClickListener(this);
    }

    private void initView() {
        mViewHolder = new ViewHolder(this);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Selects the second title once, without animation, on the first layout, when the child
        // positions and widths are known.
        if (mIsFrist){
            selectedTitle(mViewHolder.textTitle2);
            mIsFrist = false;
        }
    }

    /**
     * Every clicked child plays the scale animation, but only a TextView is selected. The external
     * listener is called after the selection has been applied.
     */
    @Override
    public void onClick(final View v) {

        AnimUtils.ScaleAnim(v);
        onClick = true;
        if (v instanceof TextView){

            LogUtils.d("点击了");

            selectedClickTitle(v);
            if(mOnClickListener != null){
                mOnClickListener.onClick(v);
            }
        }
    }

    /**
     * Same steps as the private selectedTitle, but the slide runs over TIME ms. v must be a
     * TextView, or the cast fails.
     */
    public void selectedClickTitle(View v) {
        clearAll();
        ((TextView)v).setTextColor(mSelectedColor);
        mStartFinalX = (int) v.getX();
        mFinalWidth = v.getMeasuredWidth();
        mSlideAnim.setDuration(TIME);
        v.startAnimation(mSlideAnim);
    }

    /**
     * 选择标题
     */
    private void selectedTitle(View v) {
        clearAll();
        ((TextView)v).setTextColor(mSelectedColor);
        mStartFinalX = (int) v.getX();
        mFinalWidth = v.getMeasuredWidth();
        mSlideAnim.setDuration(0);
        v.startAnimation(mSlideAnim);
    }

    /**
     * Posts the work to the UI thread, so it can be called from other threads. Index 0 to 3
     * selects titles 1 to 4, and any other value, negatives included, selects title 5. The move is
     * not animated.
     */
    public void selectedTitle(Activity act, final int index) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 0) {
                    selectedTitle(mViewHolder.textTitle1);
                } else if (index == 1) {
                    selectedTitle(mViewHolder.textTitle2);
                } else if (index == 2) {
                    selectedTitle(mViewHolder.textTitle3);
                }else if (index == 3) {
                    selectedTitle(mViewHolder.textTitle4);
                }else {
                    selectedTitle(mViewHolder.textTitle5);
                }
            }
        });

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the line sits above them, starting one dp up from the bottom
        // edge.
        onDefaultIndexDraw(canvas, mStartX, getMeasuredHeight() - DP, mEndX, getMeasuredHeight() - DP);
    }

    /**
     * Draws a 3 dp line with round caps, inset 16 dp at each end and lifted a further 4 dp. With
     * DP 3, x 100 and endX 300, it runs from x 148 to x 252. Always returns true.
     */
    public boolean onDefaultIndexDraw(Canvas canvas, int x, int y, int endX, int endY) {
        Paint paint = new Paint();
        paint.setStrokeWidth(ToolsUtils.dpConvertToPx(getContext(), 3));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_orange));
        int margin = 16 * DP;
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(x + margin, y - 4 * DP, endX - margin, endY - 4 * DP, paint);
        return true;
    }

    public class ViewHolder {

        @Bind(R.id.text_title_1)
        TextView textTitle1;
        @Bind(R.id.text_title_2)
        TextView textTitle2;
        @Bind(R.id.text_title_3)
        TextView textTitle3;

        @Bind(R.id.text_title_4)
        TextView textTitle4;

        @Bind(R.id.text_title_5)
        TextView textTitle5;

        @Bind(R.id.layout_content)
        LinearLayout layoutContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * One shared animation instance. Starting it on another title restarts it there, and it moves
     * this layout's fields rather than the view it runs on.
     */
    private SlideAnim mSlideAnim = new SlideAnim();

    public class SlideAnim extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame covers the fraction interpolatedTime of the distance still left, and the
            // compound assignment truncates to int. Moving from 0 toward 300, frames at 0.5 and
            // 0.75 give 150 and then 262, and the frame at 1.0 lands on 300. With duration 0,
            // Animation reports time 1.0 on its first frame, so the line jumps straight there.
            mStartX += (mStartFinalX - mStartX) * interpolatedTime;
            // The end is always the start plus the target width, so the line keeps the chosen
            // title's width while it slides.
            mEndX = mStartX + mFinalWidth;
            invalidate();
        }
    }


    /**
     * Resets all five titles to the unselected colour, so exactly one is recoloured afterwards.
     */
    private void clearAll() {
        mViewHolder.textTitle1.setTextColor(mUnselectedColor);
        mViewHolder.textTitle2.setTextColor(mUnselectedColor);
        mViewHolder.textTitle3.setTextColor(mUnselectedColor);
        mViewHolder.textTitle4.setTextColor(mUnselectedColor);
        mViewHolder.textTitle5.setTextColor(mUnselectedColor);
    }


    public void setmOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

}
