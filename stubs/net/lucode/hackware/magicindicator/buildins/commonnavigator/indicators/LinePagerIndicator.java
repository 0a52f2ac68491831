/*
 * Stand-in for the MagicIndicator library: a rounded line under the current title. It slides and
 * resizes between titles while the pages scroll, and blends between the given colours.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text only. */
    public static final int MODE_WRAP_CONTENT = 1;

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private int[] mColors = {Color.BLACK};
    private List<Rect> mTitleBounds = new ArrayList<>();
    private List<Rect> mContentBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors;
            invalidate();
        }
    }

    @Override
    public void onPositionsChanged(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitleBounds = titleBounds;
        mContentBounds = contentBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // Any mode but MODE_WRAP_CONTENT spans the whole title here; the library also has
        // MODE_EXACTLY with a set line width.
        List<Rect> bounds = mMode == MODE_WRAP_CONTENT ? mContentBounds : mTitleBounds;
        if (bounds.isEmpty()) {
            return;
        }
        Rect from = bounds.get(Math.min(position, bounds.size() - 1));
        Rect to = bounds.get(Math.min(position + 1, bounds.size() - 1));
        float bottom = mTitleBounds.get(Math.min(position, mTitleBounds.size() - 1)).bottom;
        mLine.set(from.left + (to.left - from.left) * positionOffset, bottom - mLineHeight,
                from.right + (to.right - from.right) * positionOffset, bottom);
        mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset,
                mColors[position % mColors.length], mColors[(position + 1) % mColors.length]));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are always rounded to half the line height here; the library draws square
        // corners unless setRoundRadius is called.
        canvas.drawRoundRect(mLine, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
