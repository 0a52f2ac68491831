/*
 * Connects an EvaluateTabFragment to its views by resource id: bind looks up the required list and
 * total-count views in the given source and casts them into the target's fields, and unbind sets
 * the same two fields back to null so the fragment stops holding those views.
 */
package com.taltarex.module.commodity_details.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class EvaluateTabFragment$$ViewBinder<T extends EvaluateTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_evalua, "field 'rvEvalua'");
    target.rvEvalua = (RecyclerView) finder.castView(view, R.id.rv_evalua, "field 'rvEvalua'");
    view = finder.findRequiredView(source, R.id.tv_allNumber, "field 'tvAllNumber'");
    target.tvAllNumber = (TextView) finder.castView(view, R.id.tv_allNumber, "field 'tvAllNumber'");
  }

  @Override public void unbind(T target) {
    target.rvEvalua = null;
    target.tvAllNumber = null;
  }
}
