/*
 * Opens ActivityDiyDetail_TY for goods 104 with diyType 2 against CommerceServer, which has
 * already logged a user in. The test waits until the image ViewPager has an adapter. It checks
 * that the first fragment's WebView loaded the detail page URL built from the server base, goods
 * id, type and login token. It then checks that the start-design button launches
 * ActivityCustomization carrying the same goods id.
 */
package com.taltarex.module;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.taltarex.module.custom.fragments.DetailTab1_2Fragment;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 定制详情页载入商品图片和详情网页，"开始设计" 打开这个商品的设计器
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDiyDetail_TYTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void loadsTheProduct_andStartDesigningOpensTheDesignerForIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDiyDetail_TY.class);
        intent.putExtra("diyType", 2);
        intent.putExtra("goodsId", 104);
        ActivityDiyDetail_TY detail = Robolectric.buildActivity(ActivityDiyDetail_TY.class, intent).setup().get();
        ViewPager images = detail.findViewById(R.id.viewpager);
        // waitFor idles the main looper for up to ten seconds, giving the server reply time to be
        // delivered.
        waitFor(() -> images.getAdapter() != null);
        assertTrue(images.getAdapter().getCount() > 0);
        // The goods' detail page comes from the server the setting names
        DetailTab1_2Fragment tab = (DetailTab1_2Fragment) detail.getSupportFragmentManager().getFragments().get(0);
        // The userId parameter carries the token saved by CommerceServer.start.
        assertEquals(mServer.shop.getBaseUrl() + "/diyMall/v3.0.0/goodsDetails.html?id=104&type=2&userId=" + mServer.token,
                shadowOf((WebView) tab.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        detail.findViewById(R.id.startDiy).performClick();
        // Robolectric records rather than launches the started activity; a null here means the
        // click started nothing.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityCustomization.class.getName(), started.getComponent().getClassName());
        assertEquals(104, started.getIntExtra("goodsId", -1));
    }
}
