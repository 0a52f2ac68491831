/*
 * Tests the topic screen, which loads a web page and acts on commands sent through its JavaScript
 * bridge "uqWyp". The test checks the loaded URL, starts each named screen in turn from one bridge
 * call each, and checks that "goBackVC" finishes the screen. A second instance, built with
 * BaseApplication.isTabActivity cleared, checks that the back button opens TabActivity and
 * finishes.
 */
package com.taltarex.module.custom;

import android.content.Intent;
import android.webkit.WebView;

import com.taltarex.core.BaseApplication;
import com.taltarex.module.CommerceServer;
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
public class ActivityTopicTest {

    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 专题页：带上用户的网址打开网页（shop.server 指向的服务器）；网页的指令打开登录、购物车、优惠券、订单，goBackVC 关闭；不在主页里时返回到主页 */
    @Test
    public void topicPageAndItsBridgeCommands() {
        String path = "/webPage/topic.html?userId";
        // Only the path of the extra is expected back: the loaded URL uses the shop server's base
        // and appends "=" plus the token, so "?userId" becomes "?userId=<token>".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityTopic.class).putExtra("custonmId", "https://api.shop.example" + path);
        ActivityTopic topic = Robolectric.buildActivity(ActivityTopic.class, start).setup().get();
        WebView web = (WebView) topic.findViewById(R.id.webView_Topic);
        assertEquals(server.shop.getBaseUrl() + path + "=" + server.token, shadowOf(web).getLastLoadedUrl());

        ActivityTopic.AndroidJs js = (ActivityTopic.AndroidJs) shadowOf(web).getJavascriptInterface("uqWyp");
        String[][] commands = {{"loading", "com.taltarex.module.user.ActivityUserLogin"},
                {"goCar", "com.taltarex.module.cart.ActivityCarDetail"},
                {"goCoupon", "com.taltarex.module.coupon.ActivityCoupon"},
                {"goMyOrder", "com.taltarex.module.order.ActivityOrder"}};
        for (String[] command : commands) {
            // Each command must start exactly the paired screen; getNextStartedActivity consumes
            // that intent, so the next pass sees only the next command's intent.
            js.notifyInteraction(command[0]);
            assertEquals(command[1], shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        }
        js.notifyInteraction("goBackVC");
        assertTrue(topic.isFinishing());

        // This is a static flag, so it is cleared just before the second screen that must take the
        // path back to TabActivity.
        BaseApplication.isTabActivity = false;
        ActivityTopic other = Robolectric.buildActivity(ActivityTopic.class, start).setup().get();
        other.findViewById(R.id.return_back).performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
