/*
 * Looks up every view that the detail screen's holder needs by its id and stores it, cast to the
 * field's type, in the holder's package-visible fields. unbind clears those same fields. bind must
 * finish before any holder field is read. Once unbind runs, every field reads null again. All ids
 * come from the app's own R class except title, which uses the R class of the cn.smssdk_ju
 * package, so the inflated layout must also contain that id.
 */
package com.taltarex.module.commodity_details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.module.diy.diyFrag.NoScollViewPager;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.BuyCommodDetailView;

/**
 * The Finder decides how an id is resolved against the source object, which is the activity when
 * ViewHolder binds itself. T may be any ViewHolder subtype, so the same binder serves subclasses.
 */
public class ActivityDetail$ViewHolder$$ViewBinder<T extends ActivityDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single reused local is enough because each lookup is stored in its field before the next
    // one starts.
    View view;
    // findRequiredView throws when the id is absent, and the quoted description becomes part of
    // that error. A missing view therefore stops binding, and every field after it stays unset.
    // viewImmersed is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_Immersed, "field 'viewImmersed'");
    target.viewImmersed = view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    // castView casts to the declared field type and fails with the same description if the
    // inflated view has another class.
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.tv_commod, "field 'tvCommod'");
    target.tvCommod = finder.castView(view, R.id.tv_commod, "field 'tvCommod'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_assess, "field 'tvAssess'");
    target.tvAssess = finder.castView(view, R.id.tv_assess, "field 'tvAssess'");
    view = finder.findRequiredView(source, R.id.lienar_Slide, "field 'lienarSlide'");
    target.lienarSlide = finder.castView(view, R.id.lienar_Slide, "field 'lienarSlide'");
    view = finder.findRequiredView(source, R.id.iv_slide, "field 'ivSlide'");
    target.ivSlide = finder.castView(view, R.id.iv_slide, "field 'ivSlide'");
    view = finder.findRequiredView(source, R.id.linear_title, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, R.id.linear_title, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.relative_botton, "field 'relativeBotton'");
    target.relativeBotton = finder.castView(view, R.id.relative_botton, "field 'relativeBotton'");
    // The title id comes from another package's R class, so the layout must hold a RelativeLayout
    // with that id.
    view = finder.findRequiredView(source, cn.smssdk_ju.R.id.title, "field 'title'");
    target.title = finder.castView(view, cn.smssdk_ju.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.custom_detail_viewpger, "field 'mViewPager'");
    // The view with this id must be a NoScollViewPager, not a plain ViewPager, or the cast fails
    // here.
    target.mViewPager = finder.castView(view, R.id.custom_detail_viewpger, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.startDiy, "field 'startDiy'");
    target.startDiy = finder.castView(view, R.id.startDiy, "field 'startDiy'");
    view = finder.findRequiredView(source, R.id.iv_customServer, "field 'ivCustomServer'");
    target.ivCustomServer = finder.castView(view, R.id.iv_customServer, "field 'ivCustomServer'");
    view = finder.findRequiredView(source, R.id.relative_CustomSer, "field 'relativeCustomSer'");
    target.relativeCustomSer = finder.castView(view, R.id.relative_CustomSer, "field 'relativeCustomSer'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.tv_cartNum, "field 'tvCartNum'");
    target.tvCartNum = finder.castView(view, R.id.tv_cartNum, "field 'tvCartNum'");
    view = finder.findRequiredView(source, R.id.relativeCart, "field 'relativeCart'");
    target.relativeCart = finder.castView(view, R.id.relativeCart, "field 'relativeCart'");
    view = finder.findRequiredView(source, R.id.tv_addCar, "field 'tvAddCar'");
    target.tvAddCar = finder.castView(view, R.id.tv_addCar, "field 'tvAddCar'");
    view = finder.findRequiredView(source, R.id.tv_rightBuy, "field 'tvRightBuy'");
    target.tvRightBuy = finder.castView(view, R.id.tv_rightBuy, "field 'tvRightBuy'");
    view = finder.findRequiredView(source, R.id.linear_menu, "field 'linearMenu'");
    target.linearMenu = finder.castView(view, R.id.linear_menu, "field 'linearMenu'");
    view = finder.findRequiredView(source, R.id.buy_detail, "field 'buyDetail'");
    // The layout view must be a BuyCommodDetailView, because the activity calls its panel methods
    // through this field.
    target.buyDetail = finder.castView(view, R.id.buy_detail, "field 'buyDetail'");
    view = finder.findRequiredView(source, R.id.relative_allDetail, "field 'relativeAllDetail'");
    target.relativeAllDetail = finder.castView(view, R.id.relative_allDetail, "field 'relativeAllDetail'");
  }

  /**
   * Nulls the same 23 fields that bind sets, dropping the holder's references to the views. Code
   * that reads a field after this gets null.
   */
  @Override
  public void unbind(T target) {
    target.viewImmersed = null;
    target.imageBack = null;
    target.tvCommod = null;
    target.tvDetail = null;
    target.tvAssess = null;
    target.lienarSlide = null;
    target.ivSlide = null;
    target.linearTitle = null;
    target.ivShare = null;
    target.relativeBotton = null;
    target.title = null;
    target.mViewPager = null;
    target.startDiy = null;
    target.ivCustomServer = null;
    target.relativeCustomSer = null;
    target.ivCar = null;
    target.tvCartNum = null;
    target.relativeCart = null;
    target.tvAddCar = null;
    target.tvRightBuy = null;
    target.linearMenu = null;
    target.buyDetail = null;
    target.relativeAllDetail = null;
  }
}
