/*
 * Tests the coupon screen in Robolectric against a local CommerceServer that setUp starts and
 * tearDown stops around every test. Each test registers its replies with mServer.on before calling
 * open(), so the screen's first requests already get them. open() keeps the activity's controller
 * in mController, which tearDown then needs to take the screen through pause, stop and destroy.
 * The fragments are reached through CouponFactory.getFragment, and prices() reads each list by the
 * price text shown in its rows.
 */
package com.taltarex.module.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.custom.ActivityTopicOtherType;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的优惠券（全部一栏，过期的另列一栏）、领取更多的网页，立即使用打开的店铺页；砍价券一页
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCouponTest {

    /**
     * One server per test instance, because JUnit builds a new instance for every test; its shop
     * part and token give the URLs that the tests expect.
     */
    private final CommerceServer mServer = new CommerceServer();
    private ActivityController<ActivityCoupon> mController;

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        // 两页留在 CouponFactory 的缓存里，下个界面再用
        mController.pause().stop().destroy();
        mServer.stop();
    }

    private ActivityCoupon open() {
        // setup() takes the activity through create, start and resume, so the fragments have views
        // when the test looks them up.
        mController = Robolectric.buildActivity(ActivityCoupon.class).setup();
        return mController.get();
    }

    /**
     * Reads only the child views that are attached, that is the laid-out rows, not all adapter
     * items; the expected lists count just those rows.
     */
    private static List<String> prices(RecyclerView list) {
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            prices.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_couponPrices)).getText().toString());
        }
        return prices;
    }

    @Test
    public void myCoupons_allInTheFirstList_expiredAlsoInTheSecond() {
        // One day in milliseconds, 86,400,000. The long literal at the end makes the last
        // multiplication long.
        long day = 24 * 3600 * 1000L;
        // Coupon 1 expires a day from now and coupon 2 expired a day ago, so both belong in the
        // full list and only coupon 2, worth 5, in the expired list.
        mServer.on("/diyapi/coupon/user/list", call -> CommerceServer.json("{\"list\":["
                + "{\"id\":1,\"name\":\"全场券\",\"amountMinus\":10,\"expires\":" + (System.currentTimeMillis() + day) + ",\"instruction\":\"满59可用\"},"
                + "{\"id\":2,\"name\":\"店铺券\",\"amountMinus\":5,\"expires\":" + (System.currentTimeMillis() - day) + ",\"instruction\":\"满30可用\"}]}").get("list"));
        open();
        View page = CouponFactory.getFragment(0).getView();
        RecyclerView all = page.findViewById(R.id.recycler_Haved);
        RecyclerView expired = page.findViewById(R.id.recycler_CantUse);
        // The lists fill after the server replies, so the test waits for both row counts before it
        // reads prices.
        waitFor(() -> all.getChildCount() == 2 && expired.getChildCount() == 1);
        assertEquals("[10, 5]", prices(all).toString());
        assertEquals("[5]", prices(expired).toString());

        // 立即使用：店铺好货页来自 shop.server 指向的服务器
        all.getChildAt(0).findViewById(R.id.tv_rightUse).performClick();
        // getNextStartedActivity takes the intent fired by the click, and it is then built into a
        // real store screen to check which URL its WebView loaded.
        Intent use = shadowOf(mController.get()).getNextStartedActivity();
        ActivityTopicOtherType store = Robolectric.buildActivity(ActivityTopicOtherType.class, use).setup().get();
        assertEquals(mServer.shop.getBaseUrl() + "/diyMall/v3.0.0/subjects/storeGoods.html?storeId=1",
                shadowOf((WebView) store.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void getMore_opensTheStandInsClaimPage() throws Exception {
        // The claim page's URL must carry the server's token and point at the shop server, not at
        // a fixed host.
        ActivityCoupon activity = open();
        CouponFactory.getFragment(0).getView().findViewById(R.id.tv_getMore).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityGetMoreCoupon.class.getName(), next.getComponent().getClassName());

        ActivityGetMoreCoupon page = Robolectric.buildActivity(ActivityGetMoreCoupon.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(mServer.shop.getBaseUrl() + "/diyMall/v3.1.0/subjects/getcoupon.html?token=" + mServer.token, url);
        // The "\\A" delimiter makes Scanner return the whole response as one token, so the test
        // checks that the page is really served over HTTP.
        try (Scanner html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(html.next().contains("领券中心"));
        }
    }

    @Test
    public void bargainTab_listsMyBargainTickets() {
        ActivityCoupon activity = open();
        activity.findViewById(R.id.tv_Cut).performClick();
        // The second tab's fragment has no view until the tab is shown, so the test waits for the
        // view before it looks up the list inside it.
        waitFor(() -> CouponFactory.getFragment(1).getView() != null);
        RecyclerView usable = CouponFactory.getFragment(1).getView().findViewById(R.id.recycler_Haved);
        waitFor(() -> usable.getChildCount() == 1);
        // 新用户的砍价券
        assertEquals("[20]", prices(usable).toString());
    }
}
