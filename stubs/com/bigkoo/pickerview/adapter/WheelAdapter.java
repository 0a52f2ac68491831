/*
 * Stand-in for the pickerview library (the modified copy the app used): the items of a WheelView,
 * each with the Paint it is drawn with when it is not in the centre.
 */
package com.bigkoo.pickerview.adapter;

import android.graphics.Paint;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);

    Paint getItemPaint(int index);
}
