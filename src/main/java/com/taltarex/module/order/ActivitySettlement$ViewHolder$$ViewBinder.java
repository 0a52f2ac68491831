/*
 * Fills each view field of a settlement ViewHolder from the layout, then empties them again. bind
 * looks up every id with findRequiredView, and castView converts the found view to the field's
 * declared type. The quoted field name goes into the exception thrown when an id is missing or the
 * cast fails. unbind sets the same 28 fields back to null. Because the fields are written
 * directly, the holder's fields must stay visible to this package, and every id listed here must
 * exist in the layout passed as source.
 */
package com.taltarex.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

/**
 * T is any subclass of ActivitySettlement.ViewHolder. ButterKnife finds this binder by the
 * holder's binary class name when ButterKnife.bind(this, act) runs in the holder's constructor,
 * with the activity as source.
 */
public class ActivitySettlement$ViewHolder$$ViewBinder<T extends ActivitySettlement.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the views are searched in, here the activity. The lookups run one after
   * another, and an exception at the first missing id ends the method, so every field after that
   * id stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'mReturnBack'");
    target.mReturnBack = finder.castView(view, R.id.return_back, "field 'mReturnBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.receive_Name, "field 'mReceiveName'");
    target.mReceiveName = finder.castView(view, R.id.receive_Name, "field 'mReceiveName'");
    view = finder.findRequiredView(source, R.id.tv_PhoneNumber, "field 'mTvPhoneNumber'");
    target.mTvPhoneNumber = finder.castView(view, R.id.tv_PhoneNumber, "field 'mTvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_Address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_Address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.relative_AddressInfo, "field 'mRelativeAddressInfo'");
    target.mRelativeAddressInfo = finder.castView(view, R.id.relative_AddressInfo, "field 'mRelativeAddressInfo'");
    view = finder.findRequiredView(source, R.id.tv_Add_Address, "field 'mTvAddAddress'");
    target.mTvAddAddress = finder.castView(view, R.id.tv_Add_Address, "field 'mTvAddAddress'");
    view = finder.findRequiredView(source, R.id.relative_NUllInfo, "field 'mRelativeNUllInfo'");
    target.mRelativeNUllInfo = finder.castView(view, R.id.relative_NUllInfo, "field 'mRelativeNUllInfo'");
    view = finder.findRequiredView(source, R.id.recycler_Order, "field 'mRecyclerOrder'");
    target.mRecyclerOrder = finder.castView(view, R.id.recycler_Order, "field 'mRecyclerOrder'");
    view = finder.findRequiredView(source, R.id.tv_NowPrices, "field 'mTvNowPrices'");
    target.mTvNowPrices = finder.castView(view, R.id.tv_NowPrices, "field 'mTvNowPrices'");
    view = finder.findRequiredView(source, R.id.tv_CommondCount, "field 'mTvCommondCount'");
    target.mTvCommondCount = finder.castView(view, R.id.tv_CommondCount, "field 'mTvCommondCount'");
    view = finder.findRequiredView(source, R.id.relative_More_OrderInfo, "field 'mRelativeMoreOrderInfo'");
    target.mRelativeMoreOrderInfo = finder.castView(view, R.id.relative_More_OrderInfo, "field 'mRelativeMoreOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_Freight, "field 'mTvFreight'");
    target.mTvFreight = finder.castView(view, R.id.tv_Freight, "field 'mTvFreight'");
    view = finder.findRequiredView(source, R.id.tv_Coupan, "field 'mTvCoupan'");
    target.mTvCoupan = finder.castView(view, R.id.tv_Coupan, "field 'mTvCoupan'");
    view = finder.findRequiredView(source, R.id.tv_yiyouhui, "field 'mTvYiyouhui'");
    target.mTvYiyouhui = finder.castView(view, R.id.tv_yiyouhui, "field 'mTvYiyouhui'");
    view = finder.findRequiredView(source, R.id.et_Message, "field 'mEtMessage'");
    target.mEtMessage = finder.castView(view, R.id.et_Message, "field 'mEtMessage'");
    view = finder.findRequiredView(source, R.id.switcher_wechat, "field 'mSwitcherWechat'");
    target.mSwitcherWechat = finder.castView(view, R.id.switcher_wechat, "field 'mSwitcherWechat'");
    view = finder.findRequiredView(source, R.id.switcher_Alibaba, "field 'mSwitcherAlibaba'");
    target.mSwitcherAlibaba = finder.castView(view, R.id.switcher_Alibaba, "field 'mSwitcherAlibaba'");
    view = finder.findRequiredView(source, R.id.switcher_UnionPay, "field 'switcher_UnionPay'");
    target.switcher_UnionPay = finder.castView(view, R.id.switcher_UnionPay, "field 'switcher_UnionPay'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.text_price_inf, "field 'mTextPriceInf'");
    target.mTextPriceInf = finder.castView(view, R.id.text_price_inf, "field 'mTextPriceInf'");
    // viewStatue, and viewBotton further down, are declared as plain View, so the found view is
    // stored without a castView step.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    // This id comes from the cn.smssdk_ju package's R class rather than the app's own, matching
    // the holder's @Bind; the layout still has to contain a view with that id.
    view = finder.findRequiredView(source, cn.smssdk_ju.R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, cn.smssdk_ju.R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.linaer_RootView, "field 'linearRootView'");
    target.linearRootView = finder.castView(view, R.id.linaer_RootView, "field 'linearRootView'");
    view = finder.findRequiredView(source, R.id.viewBotton, "field 'viewBotton'");
    target.viewBotton = view;
    view = finder.findRequiredView(source, R.id.relative_Freight, "field 'relativeFreight'");
    target.relativeFreight = finder.castView(view, R.id.relative_Freight, "field 'relativeFreight'");
    view = finder.findRequiredView(source, R.id.relative_Coupon, "field 'relativeCoupon'");
    target.relativeCoupon = finder.castView(view, R.id.relative_Coupon, "field 'relativeCoupon'");
  }

  /**
   * Drops every view reference the holder got in bind, so the holder no longer keeps those views
   * alive; any holder field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.mReturnBack = null;
    target.mTextTitle = null;
    target.mReceiveName = null;
    target.mTvPhoneNumber = null;
    target.mTvAddress = null;
    target.mRelativeAddressInfo = null;
    target.mTvAddAddress = null;
    target.mRelativeNUllInfo = null;
    target.mRecyclerOrder = null;
    target.mTvNowPrices = null;
    target.mTvCommondCount = null;
    target.mRelativeMoreOrderInfo = null;
    target.mTvFreight = null;
    target.mTvCoupan = null;
    target.mTvYiyouhui = null;
    target.mEtMessage = null;
    target.mSwitcherWechat = null;
    target.mSwitcherAlibaba = null;
    target.switcher_UnionPay = null;
    target.mStateLayout = null;
    target.mTvPay = null;
    target.mTextPriceInf = null;
    target.viewStatue = null;
    target.mScrollView = null;
    target.linearRootView = null;
    target.viewBotton = null;
    target.relativeFreight = null;
    target.relativeCoupon = null;
  }
}
