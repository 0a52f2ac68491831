/*
 * Stand-in for the FlippableStackView library: lays a ViewPager's pages on top of each other as
 * a stack. The current card is on top and leaves along the stack's orientation; the next cards
 * wait under it, each a little smaller and shifted so their edges show.
 */
package com.bartoszlipinski.flippablestackview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackPageTransformer implements ViewPager.PageTransformer {
    /** Size of the top card, and where its far edge sits, as parts of the pager's size. */
    private static final float TOP_SCALE = 0.8f;
    private static final float TOP_END = 0.86f;
    /** Each card under it is this much smaller and shows this much more past its edge. */
    private static final float SCALE_STEP = 0.04f;
    private static final float PEEK = 0.04f;

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private final int mNumberOfStacked;
    private final Orientation mOrientation;

    public StackPageTransformer(int numberOfStacked, Orientation orientation) {
        mNumberOfStacked = numberOfStacked;
        mOrientation = orientation;
    }

    @Override
    public void transformPage(View page, float position) {
        boolean vertical = mOrientation == Orientation.VERTICAL;
        float size = vertical ? page.getHeight() : page.getWidth();
        float depth = Math.max(0, position);
        float scale = Math.max(0, TOP_SCALE - depth * SCALE_STEP);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Scaling keeps the centre; this moves the card so its far edge peeks past the one above.
        float along = (TOP_END + depth * PEEK - 0.5f - scale / 2) * size;
        if (position < 0) {
            // The card on top leaves as the pager scrolls on.
            along += position * size;
            page.setAlpha(Math.max(0, 1 + position));
        } else {
            // Cards past the stacked ones fade out.
            page.setAlpha(Math.max(0, Math.min(1, mNumberOfStacked - position)));
        }
        // The pager moves each page sideways by position widths; this puts them all in one place.
        float sideways = -position * page.getWidth();
        if (vertical) {
            page.setTranslationX(sideways);
            page.setTranslationY(along);
        } else {
            page.setTranslationX(sideways + along);
        }
    }
}
