/*
 * Stand-in for the MagicIndicator library: a tab title, a View that follows how far its page is
 * in view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

/**
 * The library's title interface has onSelected, onDeselected, onEnter and onLeave instead.
 */
public interface IPagerTitleView {

    /** @param fraction 1 when this title's page is fully shown, 0 when it is out of view. */
    void onSelectedFraction(float fraction);

    /** Bounds of the drawn content (the text) in this view's own coordinates. */
    void getContentBounds(Rect out);
}
