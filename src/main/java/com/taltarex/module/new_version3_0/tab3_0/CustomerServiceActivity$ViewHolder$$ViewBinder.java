/*
 * Binds and releases the eight view fields of CustomerServiceActivity.ViewHolder. bind looks up
 * each id in the layout source as a required view, then casts it to the type of the field it
 * fills. unbind sets the same eight fields back to null in the same order. bind has to run before
 * the holder's fields are read, and after unbind the fields hold nothing until they are bound
 * again.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.CustomRoundImageView;
import com.taltarex.tenqu.R;

public class CustomerServiceActivity$ViewHolder$$ViewBinder<T extends CustomerServiceActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is not in source, so
        // binding stops at the first missing id. castView then converts the view to the field's
        // declared type, for example ImageView for ivFinish.
        view = (View) finder.findRequiredView(source, R.id.ivFinish, "field 'ivFinish'");
        target.ivFinish = finder.castView(view, R.id.ivFinish, "field 'ivFinish'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.image_icon, "field 'imageIcon'");
        target.imageIcon = finder.castView(view, R.id.image_icon, "field 'imageIcon'");
        view = (View) finder.findRequiredView(source, R.id.frame_userIcon, "field 'frameUserIcon'");
        target.frameUserIcon = finder.castView(view, R.id.frame_userIcon, "field 'frameUserIcon'");
        view = (View) finder.findRequiredView(source, R.id.lvGoods, "field 'lvGoods'");
        target.lvGoods = finder.castView(view, R.id.lvGoods, "field 'lvGoods'");
        view = (View) finder.findRequiredView(source, R.id.tvMyAppointment, "field 'tvMyAppointment'");
        target.tvMyAppointment = finder.castView(view, R.id.tvMyAppointment, "field 'tvMyAppointment'");
        view = (View) finder.findRequiredView(source, R.id.tvDes, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tvDes, "field 'tvDes'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references means the holder no longer keeps the views reachable; any use
        // after this needs a fresh bind.
        target.ivFinish = null;
        target.textTitle = null;
        target.layoutTitle = null;
        target.imageIcon = null;
        target.frameUserIcon = null;
        target.lvGoods = null;
        target.tvMyAppointment = null;
        target.tvDes = null;
    }

}
