/*
 * Stand-in for the MagicIndicator library: a horizontally scrolling row of the adapter's title
 * views with its indicator laid over them. Page scrolls recolour the titles, move the indicator
 * and keep the current title centred.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private int mPosition;
    private float mOffset;
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mTitles.setOrientation(LinearLayout.HORIZONTAL);
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Titles are read from the adapter only here; the library also watches the adapter so that
     * notifyDataSetChanged rebuilds them, which this stub never does.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mContent.removeAllViews();
        mTitles.removeAllViews();
        mIndicator = null;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View title = (View) adapter.getTitleView(getContext(), i);
                mTitles.addView(title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            mContent.addView(mTitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mIndicator = adapter.getIndicator(getContext());
            if (mIndicator != null) {
                mContent.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        mPosition = 0;
        mOffset = 0;
        mSelected = 0;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            List<Rect> titleBounds = new ArrayList<>();
            List<Rect> contentBounds = new ArrayList<>();
            for (int i = 0; i < mTitles.getChildCount(); i++) {
                View title = mTitles.getChildAt(i);
                int x = mTitles.getLeft() + title.getLeft();
                int y = mTitles.getTop() + title.getTop();
                titleBounds.add(new Rect(x, y, x + title.getWidth(), y + title.getHeight()));
                Rect content = new Rect();
                ((IPagerTitleView) title).getContentBounds(content);
                content.offset(x, y);
                contentBounds.add(content);
            }
            mIndicator.onPositionsChanged(titleBounds, contentBounds);
        }
        apply();
    }

    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        apply();
    }

    public void onPageSelected(int position) {
        mSelected = position;
        // A jump without scrolling gives no scroll events, so the selection is shown at once.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(mSelected, 0);
        }
    }

    private void apply() {
        int count = mTitles.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            float fraction = i == mPosition ? 1 - mOffset : i == mPosition + 1 ? mOffset : 0;
            ((IPagerTitleView) mTitles.getChildAt(i)).onSelectedFraction(fraction);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mPosition, mOffset);
        }
        // Keeps the title between the two pages in the middle of the bar.
        View current = mTitles.getChildAt(Math.min(mPosition, count - 1));
        View next = mTitles.getChildAt(Math.min(mPosition + 1, count - 1));
        float center = current.getLeft() + current.getWidth() / 2f
                + (next.getLeft() + next.getWidth() / 2f - current.getLeft() - current.getWidth() / 2f) * mOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }
}
