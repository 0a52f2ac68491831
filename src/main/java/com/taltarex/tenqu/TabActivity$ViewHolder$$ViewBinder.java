/*
 * Binds the views of TabActivity's layout into the fields of a TabActivity.ViewHolder and clears
 * them again. bind looks up each id on the given source, which TabActivity passes as itself, and
 * stores the view in the matching holder field; unbind sets every one of those fields back to
 * null. Both methods touch the same eleven fields, so a field added to the holder needs a line in
 * each.
 */
package com.taltarex.tenqu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.CarPreView;
import com.taltarex.widgets.CustomImagePerview;
import com.taltarex.widgets.CustomTabSelector;
import com.taltarex.widgets.ViewShowCoupon;

public class TabActivity$ViewHolder$$ViewBinder<T extends TabActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the id is absent, so the layout must contain every id listed here; castView then converts the
   * view to the declared type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_fragment_content, "field 'mainFragmentContent'");
    target.mainFragmentContent = finder.castView(view, R.id.main_fragment_content, "field 'mainFragmentContent'");
    view = finder.findRequiredView(source, R.id.title_image_left, "field 'titleImageLeft'");
    target.titleImageLeft = finder.castView(view, R.id.title_image_left, "field 'titleImageLeft'");
    view = finder.findRequiredView(source, R.id.view_tab_selector, "field 'viewTabSelector'");
    target.viewTabSelector = finder.castView(view, R.id.view_tab_selector, "field 'viewTabSelector'");
    view = finder.findRequiredView(source, R.id.tab_layout_1, "field 'tabLayout1'");
    target.tabLayout1 = finder.castView(view, R.id.tab_layout_1, "field 'tabLayout1'");
    view = finder.findRequiredView(source, R.id.layout_draw, "field 'layoutDraw'");
    target.layoutDraw = finder.castView(view, R.id.layout_draw, "field 'layoutDraw'");
    view = finder.findRequiredView(source, R.id.view_image_preview, "field 'viewImagePreview'");
    target.viewImagePreview = finder.castView(view, R.id.view_image_preview, "field 'viewImagePreview'");
    view = finder.findRequiredView(source, R.id.buy_detail, "field 'materialDetail'");
    target.materialDetail = finder.castView(view, R.id.buy_detail, "field 'materialDetail'");
    view = finder.findRequiredView(source, R.id.buy_pre, "field 'mCarPreView'");
    target.mCarPreView = finder.castView(view, R.id.buy_pre, "field 'mCarPreView'");
    view = finder.findRequiredView(source, R.id.viewCoupon_, "field 'mShowCoupon'");
    target.mShowCoupon = finder.castView(view, R.id.viewCoupon_, "field 'mShowCoupon'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    // viewStatue is declared as a plain View in the holder, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_statue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  /**
   * Nulling the fields drops the holder's references to the views; any use of the holder
   * afterwards sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mainFragmentContent = null;
    target.titleImageLeft = null;
    target.viewTabSelector = null;
    target.tabLayout1 = null;
    target.layoutDraw = null;
    target.viewImagePreview = null;
    target.materialDetail = null;
    target.mCarPreView = null;
    target.mShowCoupon = null;
    target.layoutRoot = null;
    target.viewStatue = null;
  }
}
