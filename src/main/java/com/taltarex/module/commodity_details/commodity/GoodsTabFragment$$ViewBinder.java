/*
 * Binds the seven view fields of a GoodsTabFragment to views in its layout and clears them again.
 * bind looks up each id through the finder, which fails with the quoted field description if the
 * view is absent, then casts the view to the field's type. unbind nulls exactly the fields bind
 * assigned, so it must run only after bind and before the layout is discarded.
 */
package com.taltarex.module.commodity_details.commodity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.youth.banner.Banner;

public class GoodsTabFragment$$ViewBinder<T extends GoodsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field only in the error raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_goodsNam, "field 'tvGoodsNam'");
    target.tvGoodsNam = finder.castView(view, R.id.tv_goodsNam, "field 'tvGoodsNam'");
    view = finder.findRequiredView(source, R.id.tv_showPrice, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_showPrice, "field 'tvShowPrice'");
    view = finder.findRequiredView(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_originalPrice, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_soldNum, "field 'tvSoldNum'");
    target.tvSoldNum = finder.castView(view, R.id.tv_soldNum, "field 'tvSoldNum'");
    view = finder.findRequiredView(source, R.id.rv_goods_list, "field 'rvGoodsList'");
    target.rvGoodsList = finder.castView(view, R.id.rv_goods_list, "field 'rvGoodsList'");
    view = finder.findRequiredView(source, R.id.tagline, "field 'tagline'");
    target.tagline = finder.castView(view, R.id.tagline, "field 'tagline'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every bound reference keeps the destroyed view hierarchy from staying reachable
    // through the fragment.
    target.banner = null;
    target.tvGoodsNam = null;
    target.tvShowPrice = null;
    target.tvOriginalPrice = null;
    target.tvSoldNum = null;
    target.rvGoodsList = null;
    target.tagline = null;
  }
}
