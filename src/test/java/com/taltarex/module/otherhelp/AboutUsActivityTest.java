package com.taltarex.module.otherhelp;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.uq.utils.core.http.ServerAddress;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HELP-1：关于我们的各行打开 CompanyDetailActivity，它显示标题并加载网页（shop.server 指向的服务器）
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
    }

    private Intent click(AboutUsActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rows_openTheCompanyPages() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.versioncode)).getText().toString().startsWith("版本号"));

        Intent copyRight = click(about, R.id.statement);
        assertEquals(CompanyDetailActivity.class.getName(), copyRight.getComponent().getClassName());
        assertEquals("版权声明", copyRight.getStringExtra("title"));
        assertEquals("https://api.shop.example/diyMall/v3.0.0/others/copyRight.html", copyRight.getStringExtra("url"));
        assertEquals("商务合作", click(about, R.id.relative_Business).getStringExtra("title"));

        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:8090");
        CompanyDetailActivity page = Robolectric.buildActivity(CompanyDetailActivity.class, click(about, R.id.recommend)).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("http://127.0.0.1:8090/diyMall/v3.0.0/others/aboutUs.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.return_back).performClick();
        assertTrue(page.isFinishing());
    }
}
