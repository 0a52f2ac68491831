/*
 * Looks up the three views that FragmentCutPrices.ViewHolder needs inside the source view and
 * stores them in its fields, and unbind sets the same fields back to null. Each lookup goes
 * through findRequiredView, so the layout must contain all three ids.
 */
package com.taltarex.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentCutPrices$ViewHolder$$ViewBinder<T extends FragmentCutPrices.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_Haved, "field 'mRecyclerHaved'");
        target.mRecyclerHaved = finder.castView(view, R.id.recycler_Haved, "field 'mRecyclerHaved'");
        view = finder.findRequiredView(source, R.id.tv_getMore, "field 'tvGetMore'");
        target.tvGetMore = finder.castView(view, R.id.tv_getMore, "field 'tvGetMore'");
        // The field mRecyclerOverdue is filled from the recycler_CantUse id, not from an id that
        // matches its own name.
        view = finder.findRequiredView(source, R.id.recycler_CantUse, "field 'mRecyclerOverdue'");
        target.mRecyclerOverdue = finder.castView(view, R.id.recycler_CantUse, "field 'mRecyclerOverdue'");
    }

    @Override 
    public void unbind(T target) {
        target.mRecyclerHaved = null;
        target.tvGetMore = null;
        target.mRecyclerOverdue = null;
    }
}
