/*
 * Tests DownloadTask and DefaultDownloader against a local HTTP server that the ServerAddress
 * property points at, so URLs on another host reach it. The server returns a fixed 10000-byte body
 * for /files/font.ttf and a 404 for any other path. download runs a DownloadTask and spins the
 * main looper until onPostExecute stores the result. The second test calls
 * DefaultDownloader.downloadToFile directly with a target file that already exists.
 */
package com.uq.utils.core.http.download;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uq.utils.core.http.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DownloadTask / DefaultDownloader 从测试中启动的服务器下载：/files/font.ttf 有 10000 字节，其它路径 404
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * setUp fills this with byte i, so the content repeats every 256 bytes and a shifted or
     * truncated copy fails the comparison.
     */
    private static final byte[] DATA = new byte[10000];
    private HttpServer mServer;
    private File mTarget;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) i;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/files/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/files/font.ttf");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? DATA.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(DATA);
            }
        });
        mServer.start();
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        // Both tests write to the same file in the app's cache directory.
        mTarget = new File(RuntimeEnvironment.getApplication().getCacheDir(), "font.ttf");
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop(0);
    }

    @Test
    public void downloadsToFileWithProgress_andReportsFailure() throws Exception {
        List<Float> progress = new ArrayList<>();
        Boolean[] result = new Boolean[1];
        download("http://files.example/files/font.ttf", progress, result);
        assertTrue(result[0]);
        assertArrayEquals(DATA, Files.readAllBytes(mTarget.toPath()));
        // The last progress value is 1.0, meaning all 10000 bytes arrived.
        assertEquals(1f, progress.get(progress.size() - 1), 0.0001f);

        // The progress list is reused, so the second download only checks the result.
        result[0] = null;
        download("http://files.example/files/missing.ttf", progress, result);
        // A 404 makes the task finish with false.
        assertFalse(result[0]);
    }

    @Test
    public void defaultDownloader_skipsWhenListenerStopsOnExistingFile() throws Exception {
        // The target already exists and holds one byte.
        Files.write(mTarget.toPath(), new byte[]{1});
        long ret = new DefaultDownloader(RuntimeEnvironment.getApplication()).downloadToFile(
                "http://files.example/files/font.ttf", mTarget.getPath(), new DefaultDownloader.OnDownloadListener() {
                    @Override
                    public boolean onFileExist(boolean fileExist) {
                        // Returning true for an existing file makes downloadToFile return 1 and
                        // leave the file at its single byte.
                        return fileExist;
                    }

                    @Override
                    public void onDownloadUpdate(long currentSize, long totalSize) {
                    }
                });
        assertEquals(1, ret);
        assertEquals(1, mTarget.length());
    }

    private void download(String url, final List<Float> progress, final Boolean[] result) {
        new DownloadTask(RuntimeEnvironment.getApplication(), url, mTarget.getPath()) {
            @Override
            public boolean onFileExist(boolean fileExist) {
                // This listener never asks the task to stop on an existing file, the opposite of
                // the listener in the second test.
                return false;
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                progress.add(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                result[0] = ok;
            }
        }.execute();
        // Waits up to 10 seconds, idling the main looper so onProgressUpdate and onPostExecute can
        // run there while the background work proceeds; Thread.yield gives that work time between
        // rounds.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
