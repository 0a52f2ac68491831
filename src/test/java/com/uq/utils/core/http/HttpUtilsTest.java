/*
 * Tests HttpUtils get, post, postMultipart and postFiles against an in-process HTTP server. setUp
 * starts the server on a free local port and points the ServerAddress system property at it, so
 * requests written for the shop host reach this server. tearDown clears the property and stops the
 * server so one test does not leak into the next. The server records each request body for the
 * tests to inspect. call and waitFor turn the asynchronous listener callbacks into a plain return
 * value by polling while idling the main looper.
 */
package com.uq.utils.core.http;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.IUploadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HttpUtils 通过 ServerAddress 访问测试中启动的服务器：/ok 回 code 200，/bad 回 400，/fail 回 500 和错误信息，/down 回 HTTP 503
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private static final String URL = "https://api.shop.example/diyapi/";
    private HttpServer mServer;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String mLastBody;
    private HttpUtils mHttp;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the second 0 keeps the default backlog.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/diyapi/", exchange -> {
            // The body is read before the reply is sent, so mLastBody already holds the latest
            // request when its callback runs.
            mLastBody = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            // Paths ending in /fail get body code 500 with a data string, paths ending in /bad get
            // body code 400, and everything else gets body code 200.
            String reply = path.endsWith("/fail") ? "{\"code\":500,\"message\":\"err\",\"data\":\"库存不足\"}"
                    : "{\"code\":" + (path.endsWith("/bad") ? 400 : 200) + ",\"message\":\"好\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // Only /down changes the HTTP status, to 503; its body still says code 200, so that
            // case exercises transport-level failure.
            exchange.sendResponseHeaders(path.endsWith("/down") ? 503 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        mHttp = new HttpUtils(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop(0);
    }

    @Test
    public void get_codes200And400Succeed_otherCodeFailsWithData_transportErrorFails() {
        // Body codes 200 and 400 both reach onSuccess.
        assertEquals(200, ((BaseResq) call(l -> mHttp.get(URL + "ok", BaseResq.class, l))).getCode());
        assertEquals(400, ((BaseResq) call(l -> mHttp.get(URL + "bad", BaseResq.class, l))).getCode());
        // For body code 500 the failure message is the reply's data field, not its message field.
        assertEquals("库存不足", call(l -> mHttp.get(URL + "fail", BaseResq.class, l)));
        // An HTTP 503 fails with some message; only its type is checked.
        assertTrue(call(l -> mHttp.get(URL + "down", BaseResq.class, l)) instanceof String);
    }

    @Test
    public void post_sendsForm_andJudgesReply() {
        Map<String, String> form = Collections.singletonMap("userId", "u1");
        assertEquals("好", ((BaseResq) call(l -> mHttp.post(URL + "ok", form, BaseResq.class, l))).getMessage());
        // The form is sent url-encoded, so the body starts with userId=u1.
        assertTrue(mLastBody.startsWith("userId=u1"));
        assertEquals(400, ((BaseResq) call(l -> mHttp.post(URL + "bad", form, BaseResq.class, l))).getCode());
        assertEquals("库存不足", call(l -> mHttp.post(URL + "fail", form, BaseResq.class, l)));
        assertTrue(call(l -> mHttp.post(URL + "down", form, BaseResq.class, l)) instanceof String);
    }

    @Test
    public void postMultipart_sendsParts_andJudgesReply() {
        Map<String, String> form = Collections.singletonMap("deviceId", "d-7");
        assertEquals(200, ((BaseResq) call(l -> mHttp.postMultipart(URL + "ok", form, BaseResq.class, l))).getCode());
        assertTrue(mLastBody.contains("name=\"deviceId\"") && mLastBody.contains("d-7"));
        assertEquals(400, ((BaseResq) call(l -> mHttp.postMultipart(URL + "bad", form, BaseResq.class, l))).getCode());
        // Unlike get and post, postMultipart reports the same fixed message for body code 500 and
        // for HTTP 503.
        assertEquals("请求失败，请重试！", call(l -> mHttp.postMultipart(URL + "fail", form, BaseResq.class, l)));
        assertEquals("请求失败，请重试！", call(l -> mHttp.postMultipart(URL + "down", form, BaseResq.class, l)));
    }

    @Test
    public void postFiles_uploadsFieldsAndFiles_failsOnHttpError() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PNG-DATA".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> map = new HashMap<>();
        map.put("num", "2");
        String[] result = new String[1];
        IUploadListener listener = new IUploadListener() {
            @Override
            public void onAllUploadSuccess(String content) {
                result[0] = "ok " + content;
            }

            @Override
            public void onAllUploadFailed(String msg) {
                result[0] = "failed " + msg;
            }
        };
        // postFiles takes a File here and a path string below; both are sent as the imgFile part
        // with filename a.png.
        mHttp.postFiles(URL + "ok", map, Collections.singletonList(new FormFile("a.png", file, "imgFile", null)), listener);
        waitFor(() -> result[0] != null);
        // On success the upload listener gets the raw reply body, not a parsed object.
        assertTrue(result[0], result[0].startsWith("ok {\"code\":200"));
        assertTrue(mLastBody.contains("name=\"num\"") && mLastBody.contains("name=\"imgFile\"; filename=\"a.png\"")
                && mLastBody.contains("PNG-DATA"));

        result[0] = null;
        mHttp.postFiles(URL + "down", map, Collections.singletonList(new FormFile("a.png", file.getPath(), "imgFile", null)), listener);
        waitFor(() -> result[0] != null);
        // An HTTP error fails with a message that begins with HTTP 503.
        assertTrue(result[0], result[0].startsWith("failed HTTP 503"));
    }

    /**
     * 成功时返回解析出的对象，失败时返回异常信息
     */
    private Object call(Consumer<OnHttpListener<BaseResq>> request) {
        // A one-element array lets the anonymous listener store a result that the wait condition
        // below can see.
        Object[] result = new Object[1];
        request.accept(new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq resq) {
                result[0] = resq;
            }

            @Override
            public void onFailure(BaseException exception) {
                // String.valueOf turns a null message into "null", so a failure always ends the
                // wait.
                result[0] = String.valueOf(exception.getMessage());
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls for up to 10 seconds. Each round it idles the main looper so callbacks posted
        // there run, then sleeps 10 ms. The assert fails the test on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads to the end of the stream in 4 KB chunks, then decodes the bytes as UTF-8.
        for (int n; (n = in.read(buf)) != -1; ) bos.write(buf, 0, n);
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
