/*
 * Opens TabActivity's fifth tab against a CommerceServer created for each test and checks what the
 * header and the menu rows start. The login state comes from the "userInf" object saved through
 * PreferencesTools. user() builds that object with isDefault and normalUser always opposite. An
 * EventHelp posted on the default EventBus updates both the header and the saved user.
 * clickAndNext taps a view in mTab, idles the main looper and returns the class name of the
 * started activity, or null when nothing was started.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.coupon.ActivityCoupon;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.module.otherhelp.AboutUsActivity;
import com.taltarex.module.user.ActivityUserEdit;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.uq.utils.tools.PreferencesTools;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * “我的”页头显示登录的用户或“未登录”，点页头去登录或编辑资料；礼券和地址要先登录，关于我们不用
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private final CommerceServer mServer = new CommerceServer();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private TabActivity mTab;

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private RespUserInfo user(boolean isDefault) {
        // The token comes from the running server; the header treats isDefault true as not logged
        // in, and false as a normal user with alias and phone.
        return new Gson().fromJson("{\"code\":200,\"data\":{\"token\":\"" + mServer.token + "\",\"isDefault\":" + isDefault
                + ",\"normalUser\":" + !isDefault + ",\"alias\":\"小明\",\"mobilePhone\":\"13800000000\"}}", RespUserInfo.class);
    }

    private String clickAndNext(int id) {
        mTab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call sees only the start caused by
        // its own click.
        android.content.Intent next = shadowOf(mTab).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void openMine() {
        mTab = Robolectric.buildActivity(TabActivity.class).setup().get();
        mTab.findViewById(R.id.tab_5).performClick();
        // Idling lets the tab switch finish before views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void header_showsNotLoggedIn_orThePostedUser_andOpensLoginOrProfile() {
        // The default user is saved before the page opens, so the header starts as not logged in
        // and its tap leads to login.
        PreferencesTools.saveObj(mApp, "userInf", user(true), false);
        openMine();
        TextView name = mTab.findViewById(R.id.tv_no_login);
        assertEquals("未登录", name.getText().toString());
        assertEquals(ActivityUserLogin.class.getName(), clickAndNext(R.id.fl_longin));

        // Posting a normal user updates the header name and phone and also rewrites the saved
        // userInf; the header tap then leads to profile editing.
        EventBus.getDefault().post(new EventHelp(user(false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", name.getText().toString());
        assertEquals("13800000000", ((TextView) mTab.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("小明", PreferencesTools.getObj(mApp, "userInf", RespUserInfo.class, false).getData().getAlias());
        assertEquals(ActivityUserEdit.class.getName(), clickAndNext(R.id.fl_longin));
    }

    @Test
    public void couponsAndAddresses_behindTheLoginGate_aboutUsWithout() {
        PreferencesTools.saveObj(mApp, "userInf", user(true), false);
        openMine();
        // With the default user the coupon row starts nothing and shows a dialog, the address row
        // starts nothing, and About Us opens anyway.
        assertNull(clickAndNext(R.id.rlCoupon));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(clickAndNext(R.id.rlAdress));
        assertEquals(AboutUsActivity.class.getName(), clickAndNext(R.id.ll_More));

        // The saved user is read at click time, without reopening the page, so both gated rows and
        // the receiving-address row now start their screens.
        PreferencesTools.saveObj(mApp, "userInf", user(false), false);
        assertEquals(ActivityCoupon.class.getName(), clickAndNext(R.id.rlCoupon));
        assertEquals(ActivityAddressList.class.getName(), clickAndNext(R.id.rlAdress));
        assertEquals(ActivityAddressList.class.getName(), clickAndNext(R.id.ll_receiving_address));
    }
}
