/*
 * Looks up the coupon fragment holder's two RecyclerViews and the more-coupons TextView by id in
 * the source view, throwing if any id is missing, and casts each to its field type. The
 * recycler_CantUse view goes into mRecyclerOverdue. unbind nulls all three fields.
 */
package com.taltarex.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentCoupon$ViewHolder$$ViewBinder<T extends FragmentCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_Haved, "field 'mRecyclerHaved'");
    target.mRecyclerHaved = finder.castView(view, R.id.recycler_Haved, "field 'mRecyclerHaved'");
    view = finder.findRequiredView(source, R.id.tv_getMore, "field 'tvGetMore'");
    target.tvGetMore = finder.castView(view, R.id.tv_getMore, "field 'tvGetMore'");
    view = finder.findRequiredView(source, R.id.recycler_CantUse, "field 'mRecyclerOverdue'");
    target.mRecyclerOverdue = finder.castView(view, R.id.recycler_CantUse, "field 'mRecyclerOverdue'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerHaved = null;
    target.tvGetMore = null;
    target.mRecyclerOverdue = null;
  }
}
