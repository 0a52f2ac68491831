/*
 * Fills the view fields of ViewSelector.ViewHolder from a layout and empties them again, following
 * ButterKnife's binder contract. bind looks up each id in the source view through the supplied
 * Finder, casts the result to the field's declared type and assigns it. unbind sets the same
 * nineteen fields back to null, so the holder no longer refers to the view tree. The two methods
 * must stay in step: a field added to one needs the matching line in the other.
 */
package com.taltarex.module.custom.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

/**
 * Typed on any subclass of ViewSelector.ViewHolder, so one binder serves the holder and its
 * subclasses. ButterKnife finds this class by the holder's class name, so the name must keep
 * matching the nested holder.
 */
public class ViewSelector$ViewHolder$$ViewBinder<T extends ViewSelector.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each pair of lines finds the view and then casts
        // it, so a found view is held only until the next lookup.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a layout missing any of these ids stops binding at that line instead of
        // leaving a null field. castView then casts to the field type, and a view of the wrong
        // class fails there with the same description.
        view = finder.findRequiredView(source, R.id.image_main, "field 'imageMain'");
        target.imageMain = finder.castView(view, R.id.image_main, "field 'imageMain'");
        view = finder.findRequiredView(source, R.id.image_main0, "field 'image_main0'");
        target.image_main0 = finder.castView(view, R.id.image_main0, "field 'image_main0'");
        view = finder.findRequiredView(source, R.id.image_top, "field 'image_top'");
        target.image_top = finder.castView(view, R.id.image_top, "field 'image_top'");
        view = finder.findRequiredView(source, R.id.flImgs, "field 'flImgs'");
        target.flImgs = finder.castView(view, R.id.flImgs, "field 'flImgs'");
        view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
        target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = finder.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit'");
        target.textBtnSubmit = finder.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'");
        view = finder.findRequiredView(source, R.id.layout_texture, "field 'layoutTexture'");
        target.layoutTexture = finder.castView(view, R.id.layout_texture, "field 'layoutTexture'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        // stateLayout must be a SateTransLayout in the layout, because castView converts to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        // The same holds for viewNumberPicker, which must be a CustomProductNumberPicker.
        view = finder.findRequiredView(source, R.id.view_number_picker, "field 'viewNumberPicker'");
        target.viewNumberPicker = finder.castView(view, R.id.view_number_picker, "field 'viewNumberPicker'");
        view = finder.findRequiredView(source, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
        target.tvAddShoppingCart = finder.castView(view, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
        view = finder.findRequiredView(source, R.id.tvDes, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tvDes, "field 'tvDes'");
        view = finder.findRequiredView(source, R.id.tvDesChoose, "field 'tvDesChoose'");
        target.tvDesChoose = finder.castView(view, R.id.tvDesChoose, "field 'tvDesChoose'");
        view = finder.findRequiredView(source, R.id.rlShowShoppingCart, "field 'rlShowShoppingCart'");
        target.rlShowShoppingCart = finder.castView(view, R.id.rlShowShoppingCart, "field 'rlShowShoppingCart'");
        view = finder.findRequiredView(source, R.id.rlSave, "field 'rlSave'");
        target.rlSave = finder.castView(view, R.id.rlSave, "field 'rlSave'");
        view = finder.findRequiredView(source, R.id.rlHelp, "field 'rlHelp'");
        target.rlHelp = finder.castView(view, R.id.rlHelp, "field 'rlHelp'");
        view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
        target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
        view = finder.findRequiredView(source, R.id.tv_cartNum, "field 'tvCartNum'");
        target.tvCartNum = finder.castView(view, R.id.tv_cartNum, "field 'tvCartNum'");
    }

    /**
     * Clears the fields in the same order as bind. After unbind, any holder code that reads these
     * fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.imageMain = null;
        target.image_main0 = null;
        target.image_top = null;
        target.flImgs = null;
        target.imageClose = null;
        target.textPrice = null;
        target.textBtnSubmit = null;
        target.layoutTexture = null;
        target.layoutContent = null;
        target.stateLayout = null;
        target.viewNumberPicker = null;
        target.tvAddShoppingCart = null;
        target.tvDes = null;
        target.tvDesChoose = null;
        target.rlShowShoppingCart = null;
        target.rlSave = null;
        target.rlHelp = null;
        target.tvSave = null;
        target.tvCartNum = null;
    }
}
