/*
 * Binds FragmentMain's flSearchContent field for ButterKnife. bind finds the required view by id
 * in the source and casts it into the field, and unbind sets the field back to null.
 */
package com.taltarex.module.maker;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentMain$$ViewBinder<T extends FragmentMain> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.flSearchContent, "field 'flSearchContent'");
		target.flSearchContent = finder.castView(view, R.id.flSearchContent, "field 'flSearchContent'");
	}

	@Override
	public void unbind(T target) {
		target.flSearchContent = null;
	}
}
