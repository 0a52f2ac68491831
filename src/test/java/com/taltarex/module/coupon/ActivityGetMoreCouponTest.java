/*
 * Opens the in-app web screen with a title and URL passed as extras, then checks the title bar,
 * the loaded URL, that JavaScript is on, and that the back button finishes the screen.
 */
package com.taltarex.module.coupon;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应用内网页：标题和网址来自调用方，返回键在没有网页历史时关闭界面
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityGetMoreCouponTest {

    @Test
    public void loadsTheGivenPage_underItsTitle_andBackCloses() {
        // ShadowWebView only records the URL it is asked to load, so this address is never fetched
        // and needs no server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGetMoreCoupon.class)
                .putExtra("title", "领取优惠券").putExtra("url", "http://127.0.0.1:1/getcoupon.html?token=t");
        ActivityGetMoreCoupon activity = Robolectric.buildActivity(ActivityGetMoreCoupon.class, intent).setup().get();

        assertEquals("领取优惠券", ((TextView) activity.findViewById(R.id.tv_Title)).getText().toString());
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/getcoupon.html?token=t", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A freshly opened page has no history to go back through, so the back button must finish
        // the activity.
        activity.findViewById(R.id.return_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
