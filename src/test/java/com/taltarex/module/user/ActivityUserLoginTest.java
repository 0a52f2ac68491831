/*
 * Runs ActivityUserLogin against a JDK HttpServer on a free loopback port, reached through the
 * ServerAddress.PROPERTY system property. One handler records every request URI and answers code
 * requests with success; a login succeeds only when the body holds PHONE and 1234 and fails with
 * code 500 otherwise. The test registers itself on the default EventBus to collect EventHelp
 * posts; setUp and tearDown pair the registration, the property and the server.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.tenqu.R;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.tools.PreferencesTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LOGIN：手机号 + 验证码登录。测试中的服务器回答取验证码和登录（验证码 1234 才对）
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserLoginTest {

    /**
     * An 11-digit number; the second test also shows that a 3-digit one is turned away before any
     * request.
     */
    private static final String PHONE = "13800000000";
    private HttpServer mServer;
    /**
     * Copy-on-write lists, because server threads and EventBus add to them while the test thread
     * reads.
     */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private final List<EventHelp> mEvents = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventHelp event) {
        mEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back after start; backlog 0 leaves the
        // system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context path is a prefix, so this one handler also gets /diyapi/user/login/code,
        // told apart by startsWith below.
        mServer.createContext("/diyapi/user/login", exchange -> {
            String body = read(exchange.getRequestBody());
            String uri = exchange.getRequestURI().toString();
            mRequests.add(uri);
            String reply;
            if (uri.startsWith("/diyapi/user/login/code")) {
                reply = "{\"code\":200,\"data\":\"短信发送成功\"}";
            } else if (body.contains(PHONE) && body.contains("1234")) {
                reply = "{\"code\":200,\"data\":{\"token\":\"t-1\",\"normalUser\":true,\"isDefault\":true,"
                        + "\"alias\":\"小明\",\"mobilePhone\":\"" + PHONE + "\"}}";
            } else {
                reply = "{\"code\":500,\"message\":\"验证码错误\",\"data\":\"验证码错误\"}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The HTTP status is always 200; success or failure is carried only by the code field
            // of the JSON.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        // Set after start so the chosen port is known.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies until read returns -1 at end of stream; a read of 0 would also stop the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks; it returns quietly on
     * timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private ActivityUserLogin start(String phone, String code) {
        // Fills in phone and code without pressing anything, so each test chooses which button to
        // press.
        ActivityUserLogin activity = Robolectric.buildActivity(ActivityUserLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_ver)).setText(code);
        return activity;
    }

    @Test
    public void codeThenLogin_savesNormalUser_postsEvent_andReturnsOk() {
        ActivityUserLogin activity = start(PHONE, "1234");
        activity.findViewById(R.id.text_count).performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code request carries the number as the mobile query parameter.
        assertEquals("/diyapi/user/login/code?mobile=" + PHONE, mRequests.get(0));
        // After sending, the button shows a countdown ending in 秒后重发.
        assertTrue(((TextView) activity.findViewById(R.id.text_count)).getText().toString().endsWith("秒后重发"));

        activity.findViewById(R.id.text_submit).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RespUserInfo saved = PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false);
        assertEquals("t-1", saved.getData().getToken());
        assertTrue(saved.getData().isNormalUser());
        // The server reply has isDefault true, yet the stored value is false.
        assertFalse(saved.getData().isDefault());
        // The posted event carries the same token as the stored user.
        assertEquals("t-1", mEvents.get(0).getUserInfo().getData().getToken());
    }

    @Test
    public void wrongCode_staysWithoutUser_shortPhone_sendsNothing() {
        ActivityUserLogin activity = start(PHONE, "0000");
        activity.findViewById(R.id.text_submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed login stores nothing, so the lookup returns null, and no event is posted.
        assertNull(PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false));
        assertTrue(mEvents.isEmpty());

        // Cleared so only requests made with the short number are counted.
        mRequests.clear();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("138");
        activity.findViewById(R.id.text_count).performClick();
        activity.findViewById(R.id.text_submit).performClick();
        // Both presses are checked right away without polling, because no request may go out; the
        // latest toast is the phone-number message.
        assertEquals(activity.getString(R.string.phone_number_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(mRequests.isEmpty());
    }
}
