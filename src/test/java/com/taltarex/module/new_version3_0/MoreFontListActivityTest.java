/*
 * Serves a font list and two font files from an in-process JDK HttpServer, points
 * ServerAddress.PROPERTY at it, and checks MoreFontListActivity's downloads. The list fills the
 * recycler, and a tap on a row's FreshDownloadView fetches that font. Outcomes are seen through
 * toasts and files, with waitFor pumping the main looper while network work finishes.
 */
package com.taltarex.module.new_version3_0;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pitt.library.fresh.FreshDownloadView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;
import com.uq.utils.core.http.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The font list comes from commodity/getFontList.do and a tapped font is downloaded
 * into FileUtils.getFontUrl(), "ttf" in its name turned into "jpg".
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFontListActivityTest {

    /**
     * The downloaded file is compared with these bytes exactly, so they need not be a valid font.
     */
    private static final byte[] FONT = "not really a font".getBytes(StandardCharsets.UTF_8);

    private HttpServer mServer;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free loopback port, and base is built from the port
        // actually bound, so the list's font URLs point back at this server.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/diyMall/commodity/getFontList.do", ex -> reply(ex, 200,
                ("{\"code\":200,\"data\":[{\"name\":\"good.ttf\",\"url\":\"" + base + "/fonts/good.ttf\"},"
                        + "{\"name\":\"gone.ttf\",\"url\":\"" + base + "/fonts/gone.ttf\"}]}")
                        .getBytes(StandardCharsets.UTF_8)));
        mServer.createContext("/fonts/good.ttf", ex -> reply(ex, 200, FONT));
        // gone.ttf answers 404 with no body, which is the failed download the test expects to
        // leave no file.
        mServer.createContext("/fonts/gone.ttf", ex -> reply(ex, 404, new byte[0]));
        mServer.start();
        // The property is set before the activity is created and cleared in tearDown, so no other
        // test picks it up.
        System.setProperty(ServerAddress.PROPERTY, base);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop(0);
    }

    @Test
    public void tappedFont_isDownloaded_andAFailedOneLeavesNoFile() throws Exception {
        MoreFontListActivity activity = Robolectric.setupActivity(MoreFontListActivity.class);
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        // The recycler is measured and laid out by hand at 480 by 800 so both rows are bound
        // before its children are counted.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        assertEquals(2, recycler.getChildCount());
        assertEquals("good.ttf", ((TextView) recycler.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // The saved name swaps ttf for jpg, so good.ttf is stored as good.jpg under getFontUrl.
        final File good = new File(FileUtils.getFontUrl() + "good.jpg");
        recycler.getChildAt(0).findViewById(R.id.fvDown).performClick();
        waitFor(() -> "本地字体文件已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(FONT, Files.readAllBytes(good.toPath()));

        final File gone = new File(FileUtils.getFontUrl() + "gone.jpg");
        FreshDownloadView fvGone = recycler.getChildAt(1).findViewById(R.id.fvDown);
        fvGone.performClick();
        waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gone.exists());
        assertEquals(FreshDownloadView.STATUS.ERROR, fvGone.status);

        // 已下载的字体不再下载
        recycler.getChildAt(0).findViewById(R.id.fvDown).performClick();
        // This is checked at once, without waitFor, because an existing file is reported inside
        // the click and no download starts.
        assertEquals("文件已存在!", ShadowToast.getTextOfLatestToast());
        assertTrue(good.exists());
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        // HttpServer takes a length of -1 as no body and 0 as chunked, so an empty body is sent as
        // -1 and the 404 closes without content.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop polls for up to 10 seconds, idling the main looper and sleeping 10 ms per round
        // so server threads can answer; the final assertTrue checks again, so a timeout fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
