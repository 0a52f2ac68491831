/*
 * Tests two profile screens, nickname editing and phone binding, against a local HttpServer that
 * records each request under /diyapi/user/ and always answers with code 200. setUp saves a user
 * with token t-9, points ServerAddress at the server and registers this object on the default
 * EventBus, and tearDown undoes all three. Each test clicks through a screen and then uses waitFor
 * to run the main looper until the screen finishes or a toast appears. It then checks the recorded
 * requests, the posted events, the result intent and the saved preferences.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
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
 * 改昵称，绑定手机号。测试中的服务器记下请求并回答成功
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private HttpServer mServer;
    /**
     * Written on the server's handler thread and read on the test thread, hence a copy-on-write
     * list. Entries keep arrival order, so index 0 is always the first request the app made.
     */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    /**
     * Filled by onEvent from EventBus posts; the nickname test reads the first event to see the
     * user info the screen posted.
     */
    private final List<EventHelp> mEvents = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventHelp event) {
        mEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back after start to
        // build the base address.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/diyapi/user/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            // Stored as the path, a question mark, then the URL-decoded form body, so a test can
            // match a non-ASCII value such as alias=新名 without encoding it.
            mRequests.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            // Only a path ending in /bind/mobile gets a string in data, and the bind screen later
            // shows it as its toast. The check path ends in /check, so it gets the empty-object
            // reply.
            String reply = exchange.getRequestURI().getPath().endsWith("/bind/mobile")
                    ? "{\"code\":200,\"data\":\"短信发送成功\"}" : "{\"code\":200,\"data\":{}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the count of UTF-8 bytes, not string characters, because each Chinese
            // character takes several bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        // Must be set before any screen is built so that every request the app makes reaches this
        // server.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        RespUserInfo user = new Gson().fromJson("{\"code\":200,\"data\":{\"token\":\"t-9\",\"alias\":\"旧名\",\"normalUser\":true}}", RespUserInfo.class);
        // Saves the user under the "userInf" key that the screens read; the tests expect its token
        // t-9 to appear in the requests.
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", user, false);
        // Registering before any click means events posted while a screen saves are caught in
        // mEvents.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop(0);
    }

    /**
     * Polls for up to 10 seconds and returns quietly on timeout, leaving the asserts that follow
     * to fail. Each round idles the main looper so posted callbacks run, then yields so the server
     * thread can answer.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void nickname_isSent_postedAndReturned_blankSendsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditUserName.class).putExtra("userName", "旧名");
        ActivityEditUserName activity = Robolectric.buildActivity(ActivityEditUserName.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_userName);
        assertEquals("旧名", name.getText().toString());
        // A name made only of spaces must send nothing; this is checked straight after the click,
        // with no wait.
        name.setText("  ");
        activity.findViewById(R.id.tv_Save).performClick();
        assertTrue(mRequests.isEmpty());

        name.setText("新名");
        activity.findViewById(R.id.tv_Save).performClick();
        // Finishing shows that the reply was handled and the result set, so the request and event
        // lists are complete by now.
        waitFor(activity::isFinishing);

        assertTrue(mRequests.get(0).startsWith("/diyapi/user/info/modify?"));
        assertTrue(mRequests.get(0).contains("alias=新名") && mRequests.get(0).contains("token=t-9"));
        // The event carries the user info already holding the new alias.
        assertEquals("新名", mEvents.get(0).getUserInfo().getData().getAlias());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新名", shadowOf(activity).getResultIntent().getStringExtra("userName"));
    }

    @Test
    public void bindPhone_codeThenCheck_savesThePhone_emptyCodeShowsNoLoading() {
        ActivityBindPhone activity = Robolectric.buildActivity(ActivityBindPhone.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13900000000");
        // Submitting with a phone but no code gives the code prompt toast and never opens a
        // loading dialog.
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // text_count asks for the SMS code, and the wait ends once the server's data text is shown
        // as the latest toast.
        activity.findViewById(R.id.text_count).performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mRequests.get(0).startsWith("/diyapi/user/bind/mobile?"));
        // userId is filled from the saved token t-9, not from a separate id.
        assertTrue(mRequests.get(0).contains("userId=t-9") && mRequests.get(0).contains("mobile=13900000000"));

        ((EditText) activity.findViewById(R.id.edit_ver)).setText("5678");
        activity.findViewById(R.id.text_submit).performClick();
        waitFor(activity::isFinishing);

        // The second request is the check call, and it carries the typed code.
        assertTrue(mRequests.get(1).startsWith("/diyapi/user/bind/mobile/check?") && mRequests.get(1).contains("code=5678"));
        assertEquals("13900000000", shadowOf(activity).getResultIntent().getStringExtra("phone"));
        // After the check, the user stored in preferences holds the bound phone number.
        RespUserInfo saved = PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false);
        assertEquals("13900000000", saved.getData().getMobilePhone());
        // The loading dialog shown during the check exists but has been closed by the time the
        // screen finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
