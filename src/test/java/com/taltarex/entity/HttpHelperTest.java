/*
 * Runs HttpHelper.getStartUiData under Robolectric against a local ShopServer whose base URL is
 * published through the ServerAddress system property. setUp starts the server and sets the
 * property before the call, so the request goes there. The callback stores its bean in a one-slot
 * array, and the test fills it by idling the main looper for up to ten seconds.
 */
package com.taltarex.entity;

import android.os.Looper;

import com.taltarex.module.new_version3_0.bean.StartUiBean;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HttpHelper's start call reaches the stand-in shop server
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new ShopServer(0);
        mServer.start();
        System.setProperty(ServerAddress.PROPERTY, mServer.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Cleared before stopping, so later tests do not send requests to a server that is gone.
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop();
    }

    @Test
    public void getStartUiData_returnsTheStartScreenData() {
        mServer.setStartData(103, "/files/start.mp4");
        final StartUiBean[] result = new StartUiBean[1];
        HttpHelper.getStartUiData(RuntimeEnvironment.getApplication(), new OnHttpListener<StartUiBean>() {
            @Override
            public void onSuccess(StartUiBean startUiBean) {
                result[0] = startUiBean;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If no reply arrived in time, result[0] is still null and this line fails with a
        // NullPointerException.
        assertEquals(103, (int) result[0].getData().getGoodsId());
        assertEquals(5, (int) result[0].getData().getDiyType());
        assertTrue(result[0].getData().getMediaUrl().endsWith("/files/start.mp4"));
    }
}
