/*
 * A text-editing menu whose controls are the three rows new, color and style, plus a sub view
 * holding a pager and a draw view that slides up or down. initView builds a ViewHolder that
 * ButterKnife fills, bindEvent routes the three rows to BaseMenu's shared mOnClickListener, and
 * the public setSelected methods move the draw view and pick a pager page. setmEnabled switches
 * the color and style rows on or off together, and the new row is never disabled.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.module.tools.pretty.utils.MenuTextSubView;
import com.taltarex.tenqu.R;

public class MenuText extends BaseMenu {
    /**
     * Set only in initView; every method below reads it, so none may run before initView.
     */
    public ViewHolder mViewHolder;

    public MenuText(Context context) {
        super(context);
    }

    public MenuText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_text;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewHolder = new ViewHolder(this);
    }

    @Override
    protected void bindEvent() {
        // Only the three container layouts get the listener, so taps on their image or text
        // children reach it through the parent.
        mViewHolder.layoutNew.setOnClickListener(mOnClickListener);
        mViewHolder.layoutColor.setOnClickListener(mOnClickListener);
        mViewHolder.layoutStyle.setOnClickListener(mOnClickListener);
    }

    //------------------------------------ public method --------------------------------------//
    public static MenuText getInstance(Context context) {
        return new MenuText(context);
    }

    //-------------------------------- public method ----------------------------------//
    public void setmEnabled(boolean enabled) {
        // Enabled state and alpha change together: false gives a disabled row drawn at half
        // opacity, true restores full opacity.
        mViewHolder.layoutStyle.setEnabled(enabled);
        mViewHolder.layoutColor.setEnabled(enabled);
        mViewHolder.layoutStyle.setAlpha(enabled ? 1 : 0.5f);
        mViewHolder.layoutColor.setAlpha(enabled ? 1 : 0.5f);
    }

    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    //------------------------------------ public method -----------------------------------//
    public void setSelectedColor() {
        // The panel is raised only when it is currently in the DOWN state, so a repeated call does
        // not play drawMenuUp again.
        if (mViewHolder.drawView.mState == BaseDrawView.STATE.DOWN) {
            mViewHolder.drawView.drawMenuUp(null);
        }
        // Page 0 of the sub view's pager is the color page, matching setSelectedStyle's page 1.
        mViewHolder.subView.mViewHolder.viewPager.setCurrentItem(0);

    }

    public void setSelectedStyle() {
        if (mViewHolder.drawView.mState == BaseDrawView.STATE.DOWN) {
            mViewHolder.drawView.drawMenuUp(null);
        }
        mViewHolder.subView.mViewHolder.viewPager.setCurrentItem(1);
    }

    public void setSelectedInput() {
        // Entering input mode re-enables the color and style rows before the draw view is lowered.
        setmEnabled(true);
        mViewHolder.drawView.drawMenuDown(null);
    }

    public void setSelectedNull() {
        // Lowers the draw view as setSelectedInput does, but leaves the enabled state of the rows
        // unchanged.
        mViewHolder.drawView.drawMenuDown(null);
    }

    //-------------------------------------------- ViewHolder ------------------------------------------//
    public class ViewHolder {
        @Bind(R.id.sub_view)
        public MenuTextSubView subView;
        @Bind(R.id.draw_view)
        BaseDrawView drawView;
        @Bind(R.id.image_new)
        ImageView imageNew;
        @Bind(R.id.text_new)
        TextView textNew;
        @Bind(R.id.layout_new)
        LinearLayout layoutNew;
        @Bind(R.id.image_color)
        ImageView imageColor;
        @Bind(R.id.text_color)
        TextView textColor;
        @Bind(R.id.layout_color)
        LinearLayout layoutColor;
        @Bind(R.id.image_style)
        ImageView imageStyle;
        @Bind(R.id.text_style)
        TextView textStyle;
        @Bind(R.id.layout_style)
        LinearLayout layoutStyle;

        ViewHolder(View view) {
            // Populated by MenuText$ViewHolder$$ViewBinder, which fails on any id missing from the
            // view passed in.
            ButterKnife.bind(this, view);
        }
    }
}
