/*
 * Binds and releases the ten view fields of CustomerServiceDetailActivity.ViewHolder. bind finds
 * each id in the layout source as a required view and casts it to the type of the field it fills,
 * including the HSVForImgContainer behind hsvContainer. unbind sets those ten fields back to null.
 * bind has to run before the holder's fields are read, and after unbind they are empty until bound
 * again.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.module.new_version3_0.view.HSVForImgContainer;
import com.taltarex.tenqu.R;

public class CustomerServiceDetailActivity$ViewHolder$$ViewBinder<T extends CustomerServiceDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field description when the id is missing
        // from source. Later fields stay unassigned if an earlier lookup fails.
        view = (View) finder.findRequiredView(source, R.id.ivFinish, "field 'ivFinish'");
        target.ivFinish = finder.castView(view, R.id.ivFinish, "field 'ivFinish'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvOrderCode, "field 'tvOrderCode'");
        target.tvOrderCode = finder.castView(view, R.id.tvOrderCode, "field 'tvOrderCode'");
        view = (View) finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
        view = (View) finder.findRequiredView(source, R.id.tvCall, "field 'tvCall'");
        target.tvCall = finder.castView(view, R.id.tvCall, "field 'tvCall'");
        view = (View) finder.findRequiredView(source, R.id.tvCallBack, "field 'tvCallBack'");
        target.tvCallBack = finder.castView(view, R.id.tvCallBack, "field 'tvCallBack'");
        view = (View) finder.findRequiredView(source, R.id.tvEase, "field 'tvEase'");
        target.tvEase = finder.castView(view, R.id.tvEase, "field 'tvEase'");
        view = (View) finder.findRequiredView(source, R.id.lvQuestions, "field 'lvQuestions'");
        target.lvQuestions = finder.castView(view, R.id.lvQuestions, "field 'lvQuestions'");
        view = (View) finder.findRequiredView(source, R.id.hsvContainer, "field 'hsvContainer'");
        target.hsvContainer = finder.castView(view, R.id.hsvContainer, "field 'hsvContainer'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the holder drop its view references; the holder needs a new
        // bind before further use.
        target.ivFinish = null;
        target.textTitle = null;
        target.layoutTitle = null;
        target.tvOrderCode = null;
        target.tvOrderStatus = null;
        target.tvCall = null;
        target.tvCallBack = null;
        target.tvEase = null;
        target.lvQuestions = null;
        target.hsvContainer = null;
    }

}
