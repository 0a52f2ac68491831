/*
 * Stand-in for the MagicIndicator library: a frame around an inner tab title (room for a badge)
 * that passes the page events on to the inner title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The library's setBadgeView and badge position rules are absent here, so only the inner title
 * ever shows.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInner;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        removeAllViews();
        mInner = inner;
        if (inner != null) {
            addView((View) inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelectedFraction(float fraction) {
        if (mInner != null) {
            mInner.onSelectedFraction(fraction);
        }
    }

    @Override
    public void getContentBounds(Rect out) {
        if (mInner == null) {
            out.set(0, 0, getWidth(), getHeight());
            return;
        }
        View inner = (View) mInner;
        mInner.getContentBounds(out);
        out.offset(inner.getLeft(), inner.getTop());
    }
}
