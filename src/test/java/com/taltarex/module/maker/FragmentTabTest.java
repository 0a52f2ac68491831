/*
 * Attaches FragmentTab to a bare FragmentActivity and checks its view when getFragmentList
 * supplies no pages: the pager adapter counts zero, and the title strip still holds its one
 * container child.
 */
package com.taltarex.module.maker;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;

import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabTest {

    /** 创客标签页：标签条和分页由 getFragmentList 建立（首版不提供子页，所以没有标签） */
    @Test
    public void tabPageBuildsItsTabsAndPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTab tab = new FragmentTab();
        // commitNow attaches the fragment synchronously, so its view exists before getCurrentView
        // is read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager pages = (ViewPager) tab.getCurrentView().findViewById(R.id.view_pager);
        HorizontalScrollView titles = (HorizontalScrollView) tab.getCurrentView().findViewById(R.id.scroll_view);
        assertEquals(0, pages.getAdapter().getCount());
        assertEquals(1, titles.getChildCount());
    }
}
