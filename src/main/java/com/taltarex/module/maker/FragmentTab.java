/*
 * Tabbed page built on ADynamicBaseFragment. It supplies the layout, the tab strip and pager
 * views, a CustomMakerTabView for each tab title, and a custom indicator drawing. initView runs
 * the base setup first and then links the app bar to the tab strip and title, so collapsing the
 * bar pads both by the same amount. getFragmentList empties the shared list before returning it,
 * so every call yields an empty list.
 */
package com.taltarex.module.maker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.addbean.autils.tools.ToolsUtils;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseFragment;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomMakerTabView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTab extends ADynamicBaseFragment {

    private AppBarLayout mAppBar;
    private HorizontalScrollView mScrollView;
    private RelativeLayout mLayoutTitle;
    private List<ADynamicBaseSubFragment> mFragmentList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        mAppBar=(AppBarLayout) getCurrentView().findViewById(R.id.app_bar);
        mScrollView=(HorizontalScrollView) getCurrentView().findViewById(R.id.scroll_view);
        mLayoutTitle=(RelativeLayout) getCurrentView().findViewById(R.id.layout_title);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when expanded and negative values while collapsing. At
                // -40, the scroll view gets 40px of left padding and the title gets -40 bottom
                // padding.
                mScrollView.setPadding(-verticalOffset, 0, 0, 0);
                mLayoutTitle.setPadding(0, 0, 0, verticalOffset);
            }
        });
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_maker_tab;
    }

    @Override
    public List<ADynamicBaseSubFragment> getFragmentList() {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.clear();
        System.gc();
        return mFragmentList;
    }

    @Override
    public TabTitleView getTabTitleView(Object data) {
        // A new title view is built for each data object passed in.
        return new CustomMakerTabView(getActivity(), data);
    }

    @Override
    protected HorizontalScrollView getTabView() {
        return (HorizontalScrollView) getCurrentView().findViewById(R.id.scroll_view);
    }

    @Override
    protected ViewPager getViewPageView() {
        return (ViewPager) getCurrentView().findViewById(R.id.view_pager);
    }

    @Override
    public boolean onDefaultIndexDraw(Canvas canvas, int currentLeft, int currentTop, int width, int currentTottm) {
        Paint paint = new Paint();
        // Both dp values are converted to pixels for the current display before drawing.
        float strokeWidth = ToolsUtils.dpConvertToPx(getActivity(), 3);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_orange));
        int padding = ToolsUtils.dpConvertToPx(getActivity(), 16);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(currentLeft + padding, currentTop, width - padding, currentTottm, paint);
        return true;
    }
}
