/*
 * Tests the About Us screen: each row starts `CompanyDetailActivity` with a title and a page URL,
 * the refuel row opens an app store page or toasts when none exists, and two rows clear the cache
 * or the custom-made files after a confirm dialog. The page host comes from a system property,
 * which tearDown clears. `write` seeds files of a known size so the size labels can be checked
 * before and after clearing. `clearAndWait` drives the dialog and the main looper until the label
 * changes.
 */
package com.taltarex.module.otherhelp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.webkit.WebView;
import android.widget.TextView;

import com.uq.utils.core.http.ServerAddress;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 关于我们的各行打开 CompanyDetailActivity，它显示标题并加载网页（shop.server 指向的服务器）；
 * 应用市场页；清除缓存；询问并取得权限后删除定制文件
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void tearDown() {
        // The server-address property is JVM-wide, so it must be cleared here or later tests would
        // load pages from the local host set in `rows_openTheCompanyPages`.
        System.clearProperty(ServerAddress.PROPERTY);
    }

    private Intent click(AboutUsActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rows_openTheCompanyPages() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号" + com.taltarex.market.BuildConfig.VERSION_NAME,
                ((TextView) about.findViewById(R.id.versioncode)).getText().toString());

        Intent copyRight = click(about, R.id.statement);
        assertEquals(CompanyDetailActivity.class.getName(), copyRight.getComponent().getClassName());
        assertEquals("版权声明", copyRight.getStringExtra("title"));
        // No property is set at this point, so the URL is built on the default host.
        assertEquals("https://api.shop.example/diyMall/v3.0.0/others/copyRight.html", copyRight.getStringExtra("url"));
        assertEquals("商务合作", click(about, R.id.relative_Business).getStringExtra("title"));

        // Set before the recommend row is clicked and its page is built, so the WebView's URL uses
        // this host.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:8090");
        CompanyDetailActivity page = Robolectric.buildActivity(CompanyDetailActivity.class, click(about, R.id.recommend)).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("http://127.0.0.1:8090/diyMall/v3.0.0/others/aboutUs.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.return_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void refuel_opensTheStorePage_orToastsWithoutAStore() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Intent store = click(about, R.id.for_Us_Refueling);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.taltarex.market"), store.getData());

        // With `checkActivities` on, Robolectric throws when no activity resolves the intent,
        // which the screen turns into the "跳转失败" toast.
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.for_Us_Refueling).performClick();
        assertEquals("跳转失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a file of `bytes` zero bytes, creating missing parent directories first, so the
     * screen's size label has an exact expected value.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Clicks the row, then the dialog's submit button, and runs the looper until the label reads text. */
    private static void clearAndWait(AboutUsActivity about, int row, TextView label, String text) {
        about.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.uq.utils.R.id.tvOK).performClick();
        assertFalse(dialog.isShowing());
        // A 5-second deadline: if the label never reaches `text`, the loop ends and the
        // assertEquals below reports the text that was actually shown.
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(label.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Idling the looper runs the UI updates posted so far; yielding gives a background
            // deletion a chance to post the next one.
            Thread.yield();
        }
        assertEquals(text, label.getText().toString());
    }

    @Test
    public void clearCache_showsTheSize_thenZero() throws IOException {
        File cached = write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img/a.png"), 3000);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView label = (TextView) about.findViewById(R.id.tv_Cache);
        assertEquals(Formatter.formatFileSize(about, 3000), label.getText().toString());

        // The label reads "0.0B" after clearing, not `Formatter` output for zero.
        clearAndWait(about, R.id.relative_clearCache, label, "0.0B");
        assertFalse(cached.exists());
    }

    @Test
    public void clearFiles_asksForStorage_thenDeletesAndMeasuresAgain() throws IOException {
        File made = write(new File(Environment.getExternalStorageDirectory(), "51market/diy/made.jpg"), 5000);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView label = (TextView) about.findViewById(R.id.tvFilsCache);
        assertEquals(Formatter.formatFileSize(about, 5000), label.getText().toString());

        about.findViewById(R.id.relative_clear_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.uq.utils.R.id.tvOK).performClick();
        // Without the storage permission, confirming only requests `WRITE_EXTERNAL_STORAGE`, and
        // the file is still there.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(made.exists());

        // Once the permission is granted, the same row and dialog delete the file and measure
        // again, and the label becomes `Formatter`'s text for 0 bytes.
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clearAndWait(about, R.id.relative_clear_files, label, Formatter.formatFileSize(about, 0));
        assertFalse(made.exists());
    }
}
