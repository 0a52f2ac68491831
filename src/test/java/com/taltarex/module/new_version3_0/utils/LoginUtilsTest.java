/*
 * Drives LoginUtils.loginOutOrDefaultLogin against a ShopServer whose base URL is passed through
 * the ServerAddress system property. The isOk implementation records each callback it receives in
 * mCalls. The test object registers itself on the default EventBus and collects EventHelp posts in
 * mEvents. Each test checks the callback, the "userInf" object in preferences and the events
 * together. tearDown unregisters from the bus and clears the property so that neither carries into
 * the next test.
 */
package com.taltarex.module.new_version3_0.utils;

import android.app.Activity;
import android.os.Looper;

import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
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

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device login against the stand-in shop server
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    private ShopServer mServer;
    private Activity mActivity;
    private final List<String> mCalls = new ArrayList<>();
    private final List<EventHelp> mEvents = new ArrayList<>();

    private final LoginUtils.isOk mImpl = new LoginUtils.isOk() {
        @Override
        public void ok() {
            mCalls.add("ok");
        }

        @Override
        public void nok() {
            mCalls.add("nok");
        }

        @Override
        public void isNormal() {
            mCalls.add("isNormal");
        }
    };

    /**
     * With the default POSTING mode, the event is delivered on the thread that posts it; here it
     * is only recorded.
     */
    @Subscribe
    public void onEvent(EventHelp event) {
        mEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        mServer = new ShopServer(0);
        mServer.start();
        // The property is set after start, so it holds the URL the running server reports.
        System.setProperty(ServerAddress.PROPERTY, mServer.getBaseUrl());
        mActivity = Robolectric.setupActivity(Activity.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // An instance left registered on the default bus would keep receiving events posted by
        // later tests.
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop();
    }

    /**
     * Polls for up to 10 seconds (end = now + 10000 ms), idling the main looper on each pass so
     * callbacks posted there run; on timeout it returns quietly and the assertions then fail on an
     * empty mCalls.
     */
    private void waitForCall() {
        long end = System.currentTimeMillis() + 10000;
        while (mCalls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void deviceLogin_savesDefaultUser_postsEvent_thenOk() {
        LoginUtils.loginOutOrDefaultLogin(mActivity, mImpl, false);
        waitForCall();

        // Exactly one callback ran, and it was ok.
        assertEquals("[ok]", mCalls.toString());
        RespUserInfo saved = PreferencesTools.getObj(mActivity, "userInf", RespUserInfo.class, false);
        assertNotNull(saved.getData().getToken());
        assertTrue(saved.getData().isDefault());
        assertEquals(1, mEvents.size());
        // The posted event carries the same token as the saved user.
        assertEquals(saved.getData().getToken(), mEvents.get(0).getUserInfo().getData().getToken());
    }

    @Test
    public void savedNormalUser_callsIsNormal_andStops() {
        // A real device login first stores a user; setting isDefault to false turns it into a
        // saved normal user.
        LoginUtils.loginOutOrDefaultLogin(mActivity, mImpl, false);
        waitForCall();
        RespUserInfo saved = PreferencesTools.getObj(mActivity, "userInf", RespUserInfo.class, false);
        saved.getData().setIsDefault(false);
        PreferencesTools.saveObj(mActivity, "userInf", saved, false);
        mCalls.clear();

        LoginUtils.loginOutOrDefaultLogin(mActivity, mImpl, false);
        // Only one idle follows, so isNormal must be reported without a server round trip.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[isNormal]", mCalls.toString());
        // The saved normal user is left as it was.
        assertFalse(PreferencesTools.getObj(mActivity, "userInf", RespUserInfo.class, false).getData().isDefault());
    }

    @Test
    public void serverFailure_callsNok_andLeavesNoUser() {
        // With the server stopped before the call, the login request fails; that must report nok,
        // save no user and post no event.
        mServer.stop();
        LoginUtils.loginOutOrDefaultLogin(mActivity, mImpl, false);
        waitForCall();

        assertEquals("[nok]", mCalls.toString());
        assertNull(PreferencesTools.getObj(mActivity, "userInf", RespUserInfo.class, false));
        assertTrue(mEvents.isEmpty());
    }
}
