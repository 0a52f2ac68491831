/*
 * Hosts a cart detail screen whose layout comes from getLayoutId. initView binds the holder, sizes
 * a status-bar spacer, adds a FragmentCarDetail into frame_Cart and makes the back icon finish the
 * activity. The back key goes first to whichever of three overlay widgets in the holder reports
 * itself shown, so that widget handles the press before the activity does. mViewHolder is public,
 * so other code can reach those widgets.
 */
package com.taltarex.module.cart;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.CarPreView;
import com.taltarex.widgets.ViewShowCoupon;

public class ActivityCarDetail extends BaseFragmentActivity{
    public ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart_detail;
    }

    @Override
    protected void initView() {
        // The holder must be built first, because every later step in initView reads views from
        // it.
        mViewHolder = new ViewHolder(this);
        setSwipeEnabled(false);

        AppTools.initSystem(this);
        // The spacer fills the width and is exactly the status-bar height, e.g. a bar 72 pixels
        // high gives a spacer 72 pixels high. These RelativeLayout params assume viewStatue sits
        // inside a RelativeLayout.
        int statueHe = AppTools.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statueHe);
        mViewHolder.viewStatue.setLayoutParams(params);

        initData();
        bindEvent();
    }

    private void initData(){
        FragmentManager manager = getSupportFragmentManager();
        // A fresh FragmentCarDetail is added on each call, so a second call would stack a second
        // fragment in frame_Cart.
        manager.beginTransaction().add(R.id.frame_Cart, new FragmentCarDetail()).commit();
    }

    private void bindEvent(){
        mViewHolder.viewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only one widget is handled per press, checked in the order detail, preview, coupon. Each is
     * sent its own show call while it reports itself shown. In that case super is skipped, so the
     * press does not reach the default back handling. With none shown, or for any other key, the
     * base class handles the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewHolder.materialDetail.isShow()){
                mViewHolder.materialDetail.showView();
                return false;
            }else if (mViewHolder.mCarPreView.isShow()){
                mViewHolder.mCarPreView.startShowView();
                return false;
            }else if (mViewHolder.mShowCoupon.isShowView()){
                mViewHolder.mShowCoupon.showCoupon();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The fields are package-private or public so ButterKnife can assign them, and the constructor
     * binds them against the whole activity.
     */
    public class ViewHolder {
        @Bind(R.id.viewStatue) View viewStatue;
        @Bind(R.id.iv_Back) View viewback;
        @Bind(R.id.buy_detail) BuyCommodDetailView materialDetail;
        @Bind(R.id.buy_pre) public CarPreView mCarPreView;
        @Bind(R.id.viewCoupon_) public ViewShowCoupon mShowCoupon;

        ViewHolder(Activity view){
            ButterKnife.bind(this,view);
        }
    }
}
