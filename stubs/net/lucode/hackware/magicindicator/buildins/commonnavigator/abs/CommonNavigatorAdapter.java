/*
 * Stand-in for the MagicIndicator library: gives the navigator its tab count, one title view per
 * tab and the indicator drawn under the titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Without the library's notifyDataSetChanged, a changed adapter shows only when set again.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
