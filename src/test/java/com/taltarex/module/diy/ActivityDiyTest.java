/*
 * Opens the DIY screen and checks that its pager has two pages, that the two tabs switch to page 1
 * and back to page 0, that the pages hold different web addresses, and that the back view finishes
 * the screen.
 */
package com.taltarex.module.diy;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDiyTest {

    /** DIY 页：照片、刻字两个标签各是一页网页，点标签翻到它的页；返回关闭 */
    @Test
    public void twoTabsEachShowTheirPage() {
        ActivityDiy diy = Robolectric.buildActivity(ActivityDiy.class).setup().get();
        // Runs the work posted during setup, so the pager and its adapter are ready before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = (ViewPager) diy.findViewById(R.id.viewpager_);
        assertEquals(2, pages.getAdapter().getCount());
        diy.findViewById(R.id.text_Lettering).performClick();
        assertEquals(1, pages.getCurrentItem());
        diy.findViewById(R.id.text_photo).performClick();
        assertEquals(0, pages.getCurrentItem());
        // instantiateItem hands back the fragment the pager already holds at that position, so its
        // arguments show which page it loads.
        String photo = ((BaseCallJsFragment) pages.getAdapter().instantiateItem(pages, 0)).getArguments().getString("webPath");
        String lettering = ((BaseCallJsFragment) pages.getAdapter().instantiateItem(pages, 1)).getArguments().getString("webPath");
        assertTrue(!photo.equals(lettering));
        diy.findViewById(R.id.viewBack).performClick();
        assertTrue(diy.isFinishing());
    }
}
