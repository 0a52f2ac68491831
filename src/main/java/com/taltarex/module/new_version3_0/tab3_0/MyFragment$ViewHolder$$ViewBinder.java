/*
 * Copies each view the holder needs out of a layout into the matching field of a
 * MyFragment.ViewHolder, and clears those fields again. bind looks each id up through
 * ButterKnife's Finder and casts it to the field's declared widget type. unbind sets the same
 * eighteen fields back to null. ButterKnife finds this binder by its generated class name, so the
 * class name and the field list must stay in step with the @Bind annotations in MyFragment.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.CustomRoundImageView;
import com.taltarex.tenqu.R;

/**
 * T is bounded by MyFragment.ViewHolder so the assignments can reach its package-private fields,
 * which also means the binder must stay in the same package as the holder.
 */
public class MyFragment$ViewHolder$$ViewBinder<T extends MyFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. findRequiredView throws if the id is
    // absent from source, and castView throws if the view is not of the cast type; the quoted
    // string names the field in that error. Lookups run top to bottom, so a failure part way
    // leaves every later field unassigned.
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_icon, "field 'imageIcon'");
    target.imageIcon = (CustomRoundImageView) finder.castView(view, R.id.image_icon, "field 'imageIcon'");
    view = (View) finder.findRequiredView(source, R.id.llSendStatus2, "field 'llSendStatus2'");
    target.llSendStatus2 = (LinearLayout) finder.castView(view, R.id.llSendStatus2, "field 'llSendStatus2'");
    view = (View) finder.findRequiredView(source, R.id.llSendStatus4, "field 'llSendStatus4'");
    target.llSendStatus4 = (LinearLayout) finder.castView(view, R.id.llSendStatus4, "field 'llSendStatus4'");
    view = (View) finder.findRequiredView(source, R.id.llSendStatus3, "field 'llSendStatus3'");
    target.llSendStatus3 = (LinearLayout) finder.castView(view, R.id.llSendStatus3, "field 'llSendStatus3'");
    view = (View) finder.findRequiredView(source, R.id.llSendStatus5, "field 'llSendStatus5'");
    target.llSendStatus5 = (LinearLayout) finder.castView(view, R.id.llSendStatus5, "field 'llSendStatus5'");
    view = (View) finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon'");
    target.rlCoupon = (RelativeLayout) finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
    view = (View) finder.findRequiredView(source, R.id.rl_my_wallet, "field 'rlMyWallet'");
    target.rlMyWallet = (RelativeLayout) finder.castView(view, R.id.rl_my_wallet, "field 'rlMyWallet'");
    view = (View) finder.findRequiredView(source, R.id.rlAdress, "field 'rlAdress'");
    target.rlAdress = (RelativeLayout) finder.castView(view, R.id.rlAdress, "field 'rlAdress'");
    view = (View) finder.findRequiredView(source, R.id.rl_iv_imazamox, "field 'rlIvImazamox'");
    target.rlIvImazamox = (RelativeLayout) finder.castView(view, R.id.rl_iv_imazamox, "field 'rlIvImazamox'");
    view = (View) finder.findRequiredView(source, R.id.rlMore, "field 'rlMore'");
    target.rlMore = (LinearLayout) finder.castView(view, R.id.rlMore, "field 'rlMore'");
    view = (View) finder.findRequiredView(source, R.id.ll_customservice, "field 'llCustomservice'");
    target.llCustomservice = (LinearLayout) finder.castView(view, R.id.ll_customservice, "field 'llCustomservice'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_login, "field 'tvNoLogin'");
    target.tvNoLogin = (TextView) finder.castView(view, R.id.tv_no_login, "field 'tvNoLogin'");
    // The layout id is spelled fl_longin while the field is fl_login; each spelling has to match
    // its own side, the layout resource and the holder field.
    view = (View) finder.findRequiredView(source, R.id.fl_longin, "field 'fl_login'");
    target.fl_login = (FrameLayout) finder.castView(view, R.id.fl_longin, "field 'fl_login'");
    view = (View) finder.findRequiredView(source, R.id.ll_All_order, "field 'll_All_order'");
    target.ll_All_order = (LinearLayout) finder.castView(view, R.id.ll_All_order, "field 'll_All_order'");
    view = (View) finder.findRequiredView(source, R.id.ll_More, "field 'll_More'");
    target.ll_More = (LinearLayout) finder.castView(view, R.id.ll_More, "field 'll_More'");
    view = (View) finder.findRequiredView(source, R.id.ll_receiving_address, "field 'll_receiving_address'");
    target.ll_receiving_address = (LinearLayout) finder.castView(view, R.id.ll_receiving_address, "field 'll_receiving_address'");
  }

  /**
   * Drops each reference that bind set, so the holder stops keeping the layout's views reachable;
   * this list must name the same fields as bind does, or a view is left behind.
   */
  @Override
  public void unbind(T target) {
    target.imageIcon = null;
    target.llSendStatus2 = null;
    target.llSendStatus4 = null;
    target.llSendStatus3 = null;
    target.llSendStatus5 = null;
    target.rlCoupon = null;
    target.rlMyWallet = null;
    target.rlAdress = null;
    target.rlIvImazamox = null;
    target.rlMore = null;
    target.llCustomservice = null;
    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.tvNoLogin = null;
    target.fl_login = null;
    target.ll_All_order = null;
    target.ll_More = null;
    target.ll_receiving_address = null;
  }
}
