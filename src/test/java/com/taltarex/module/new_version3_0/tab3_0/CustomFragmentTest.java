/*
 * Opens TabActivity's second tab against a CommerceServer created for each test, then walks the
 * model page. It checks the initial series list, opens the brand drawer, picks a brand to load
 * that brand's series, and taps a series to open the designer. CustomFragment holds its instance
 * in the static _fragmentMain, so setUp and tearDown clear it by reflection; without that, a new
 * TabActivity could find a fragment left from another test. The series helper reads image URLs
 * from that fragment's mData.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.entity.response.PhoneSeriesdBean;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomFragmentTest {

    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        forgetTab();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        forgetTab();
    }

    /** 页签是单例：别的测试的页签不留在这个 TabActivity 里，这个测试的也不留给别的 */
    private static void forgetTab() throws Exception {
        java.lang.reflect.Field f = CustomFragment.class.getDeclaredField("_fragmentMain");
        f.setAccessible(true);
        // The field is static, so the instance argument is null; setting the field to null leaves
        // no fragment behind.
        f.set(null, null);
    }

    /** 机型页列出苹果的系列和安卓品牌；选一个品牌列出它的系列；点系列打开它商品的定制页 */
    @Test
    public void brandsAndSeriesOfABrand_seriesOpensTheDesigner() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        tab.findViewById(R.id.tab_2).performClick();
        // Idling the main looper lets the tab's fragment work run before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView series = (RecyclerView) tab.findViewById(R.id.rv_iphoen_list);
        CommerceServer.waitFor(() -> series.getAdapter().getItemCount() > 0);
        assertTrue(series(0).endsWith("iphonex.png"));

        tab.findViewById(R.id.tv_android).performClick();
        // The brand views are the children of draw_modle_view's first child, and exactly one brand
        // is expected.
        ViewGroup brands = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.draw_modle_view)).getChildAt(0);
        assertEquals(1, brands.getChildCount());
        assertEquals("华为", ((TextView) brands.getChildAt(0)).getText().toString());
        brands.getChildAt(0).performClick();
        // Waiting for the p20.png image, not just a non-empty list, keeps the check from passing
        // on the earlier list that is still in the adapter.
        CommerceServer.waitFor(() -> series.getAdapter().getItemCount() > 0 && series(0).endsWith("p20.png"));
        assertTrue(series(0).endsWith("p20.png"));
        assertEquals(1, series.getAdapter().getItemCount());

        // Rows exist only after measure and layout; the 480x800 frame holds the single row.
        series.measure(0, 0);
        series.layout(0, 0, 480, 800);
        series.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCustomization.class.getName(), intent.getComponent().getClassName());
        // The series tap passes its goodsId 101 to ActivityCustomization.
        assertEquals(101, intent.getIntExtra("goodsId", 0));
    }

    private static String series(int position) {
        // The item at position is cast to a series bean, so a different item type there throws
        // ClassCastException.
        return ((PhoneSeriesdBean.DataBean.SeriesListBean) CustomFragment.getInstance(null).mData.get(position).getmData()).getImageUrl();
    }
}
