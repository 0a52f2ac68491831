/*
 * Connects each view field of ActivityBuyRight.ViewHolder to a view in the inflated layout, and
 * later clears them. ButterKnife.bind calls bind with a finder and a source, here the activity
 * passed to the ViewHolder constructor. Each field is looked up by resource id, cast to the
 * field's declared type and assigned. unbind later sets the same fields back to null. The order of
 * the lookups does not matter, but bind and unbind must cover the same set of fields.
 */
package com.taltarex.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

/**
 * The bound T extends ActivityBuyRight.ViewHolder lets both methods assign the holder's
 * package-private fields directly, which works because this class sits in the same package as the
 * holder.
 */
public class ActivityBuyRight$ViewHolder$$ViewBinder<T extends com.taltarex.module.order.ActivityBuyRight.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the holder as target; source is the object the finder searches for views, here the
   * activity the holder was created with.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the required view and then
    // casts it. The quoted field description ends up in the exception text if the id is missing or
    // the view has another type.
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
    view = finder.findRequiredView(source, R.id.switcher_UnionPay, "field 'switcherUnionPay'");
    target.switcherUnionPay = finder.castView(view, R.id.switcher_UnionPay, "field 'switcherUnionPay'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.text_price_inf, "field 'mTextPriceInf'");
    target.mTextPriceInf = finder.castView(view, R.id.text_price_inf, "field 'mTextPriceInf'");
    // viewStatue is declared as a plain View, so the found view is assigned as is, without
    // castView.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    // This id comes from the cn.smssdk_ju R class rather than the app's R, matching the @Bind on
    // mScrollView; the layout must still contain a view with that id.
    view = finder.findRequiredView(source, cn.smssdk_ju.R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, cn.smssdk_ju.R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.linaer_RootView, "field 'linearRootView'");
    target.linearRootView = finder.castView(view, R.id.linaer_RootView, "field 'linearRootView'");
    // viewBotton, like viewStatue, is a plain View and needs no cast.
    view = finder.findRequiredView(source, R.id.viewBotton, "field 'viewBotton'");
    target.viewBotton = view;
    view = finder.findRequiredView(source, R.id.relative_Freight, "field 'relativeFreight'");
    target.relativeFreight = finder.castView(view, R.id.relative_Freight, "field 'relativeFreight'");
    view = finder.findRequiredView(source, R.id.relative_Coupon, "field 'relativeCoupon'");
    target.relativeCoupon = finder.castView(view, R.id.relative_Coupon, "field 'relativeCoupon'");
    view = finder.findRequiredView(source, R.id.boundimageView, "field 'boundView'");
    target.boundView = finder.castView(view, R.id.boundimageView, "field 'boundView'");
    view = finder.findRequiredView(source, R.id.tv_Name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_Name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_Material, "field 'tvMaterial'");
    target.tvMaterial = finder.castView(view, R.id.tv_Material, "field 'tvMaterial'");
    view = finder.findRequiredView(source, R.id.tv_Prices, "field 'tvPrices'");
    target.tvPrices = finder.castView(view, R.id.tv_Prices, "field 'tvPrices'");
    // Last lookup; if an earlier required view were missing, bind would already have thrown and
    // the fields after it would stay unset.
    view = finder.findRequiredView(source, R.id.number_picker, "field 'pickNumber'");
    target.pickNumber = finder.castView(view, R.id.number_picker, "field 'pickNumber'");
  }

  /**
   * Nulls every field bind assigned, the same 29 in the same order, so the holder no longer refers
   * to the views; a field added to the holder needs a line in both methods.
   */
  @Override
  public void unbind(T target) {
    target.mReturnBack = null;
    target.mTextTitle = null;
    target.mReceiveName = null;
    target.mTvPhoneNumber = null;
    target.mTvAddress = null;
    target.mRelativeAddressInfo = null;
    target.mTvAddAddress = null;
    target.mRelativeNUllInfo = null;
    target.mTvFreight = null;
    target.mTvCoupan = null;
    target.mTvYiyouhui = null;
    target.mEtMessage = null;
    target.mSwitcherWechat = null;
    target.mSwitcherAlibaba = null;
    target.switcherUnionPay = null;
    target.mStateLayout = null;
    target.mTvPay = null;
    target.mTextPriceInf = null;
    target.viewStatue = null;
    target.mScrollView = null;
    target.linearRootView = null;
    target.viewBotton = null;
    target.relativeFreight = null;
    target.relativeCoupon = null;
    target.boundView = null;
    target.tvName = null;
    target.tvMaterial = null;
    target.tvPrices = null;
    target.pickNumber = null;
  }
}
