/*
 * Binds and releases the three view fields of FragmentNew.ViewHolder for ButterKnife. bind finds
 * each required view by id in the source, casts it to the field's type and stores it. unbind sets
 * the same three fields back to null, so the holder no longer references the views.
 */
package com.taltarex.module.freeBuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SwipeRefreshLayout;

public class FragmentNew$ViewHolder$$ViewBinder<T extends FragmentNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text names the target field, so a missing or wrongly typed view is reported
		// against that field.
		view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
		target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
		view = finder.findRequiredView(source, R.id.recycler_Works, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycler_Works, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.swiprefresh, "field 'mRefreshLayout'");
		target.mRefreshLayout = finder.castView(view, R.id.swiprefresh, "field 'mRefreshLayout'");
	}

	@Override
	public void unbind(T target) {
		target.stateLayout = null;
		target.mRecyclerView = null;
		target.mRefreshLayout = null;
	}
}
