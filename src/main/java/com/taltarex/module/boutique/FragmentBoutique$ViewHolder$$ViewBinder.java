/*
 * Fills each view field of FragmentBoutique.ViewHolder with the view found by its id under the
 * given source, and clears those fields again on unbind. For each field, bind looks up the view
 * with findRequiredView and then casts it to the field's type with castView. The quoted field name
 * is only used in the error message when a view is missing or has the wrong type.
 */
package com.taltarex.module.boutique;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentBoutique$ViewHolder$$ViewBinder<T extends FragmentBoutique.ViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Assigns the fields in declaration order. ButterKnife's Finder throws as soon as a required
	 * id is not found, so the fields before a missing view stay set and those after it stay
	 * untouched.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
		target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
		view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
		target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.viewPager_Sort, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.viewPager_Sort, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.indicator, "field 'mMagicIndicator'");
		target.mMagicIndicator = finder.castView(view, R.id.indicator, "field 'mMagicIndicator'");
		view = finder.findRequiredView(source, R.id.tv_Sort_Title, "field 'tvSortTitle'");
		target.tvSortTitle = finder.castView(view, R.id.tv_Sort_Title, "field 'tvSortTitle'");
		view = finder.findRequiredView(source, R.id.iv_Showhide, "field 'ivShowHide'");
		target.ivShowHide = finder.castView(view, R.id.iv_Showhide, "field 'ivShowHide'");
		view = finder.findRequiredView(source, R.id.state_layout, "field 'statueLayout'");
		target.statueLayout = finder.castView(view, R.id.state_layout, "field 'statueLayout'");
	}

	/**
	 * Nulls exactly the eight fields that bind set, so the holder stops referencing the view tree.
	 * The target object itself can still be used after this.
	 */
	@Override
	public void unbind(T target) {
		target.textTitle = null;
		target.layoutTitle = null;
		target.recyclerView = null;
		target.mViewPager = null;
		target.mMagicIndicator = null;
		target.tvSortTitle = null;
		target.ivShowHide = null;
		target.statueLayout = null;
	}
}
