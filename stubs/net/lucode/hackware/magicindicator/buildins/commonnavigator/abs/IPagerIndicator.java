/*
 * Stand-in for the MagicIndicator library: the indicator View drawn under the titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The library's indicator instead gets PositionData lists and all three pager callbacks.
 */
public interface IPagerIndicator {

    /** Each title's bounds and its content's bounds, in the indicator's coordinates. */
    void onPositionsChanged(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset);
}
