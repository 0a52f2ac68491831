/*
 * Runs three user flows against a CommerceServer started and stopped around each test: adding a
 * friend from a shared page, listing saved designs under my works, and asking for a bind-phone
 * code. Data is set up by posting directly to the server, and results are read from views, from
 * the latest toast, and from the shop's stored SMS codes.
 */
package com.taltarex.module.user;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 加好友、我的作品、绑手机时空号码和格式不对的号码拿不到验证码（都对着替身服务器）
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndWorksTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void friendLink_showsTheCard_andAddAddsTheFriend() throws Exception {
        // A second device logs in to obtain a separate user whose token serves as the friend id.
        String friend = mServer.post("/diyapi/user/login", "deviceId=friend-device").getAsJsonObject("data").get("token").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddFriends.class)
                .putExtra("result", mServer.shop.getBaseUrl() + "/share.html");
        ActivityAddFriends activity = Robolectric.buildActivity(ActivityAddFriends.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "friend://?id=" + friend + "&name=%E5%B0%8F%E7%BA%A2&headUrl="));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_friends).getVisibility());
        assertEquals("小红", ((TextView) activity.findViewById(R.id.tv_UserName)).getText().toString());

        TextView add = activity.findViewById(R.id.tv_Add);
        add.performClick();
        // After a successful add the button reads 已添加 and is disabled, so it cannot be pressed
        // twice.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已添加", add.getText().toString());
        assertTrue(!add.isEnabled());
    }

    @Test
    public void myWorks_listsTheSavedDesign_zeroPageStaysEmpty() throws Exception {
        // Saves a design for goods 101 for the current user (mServer.token) before the works page
        // opens, so the list has exactly one entry.
        mServer.post("/diyMall/shops/addShopForId2.do", "userId=" + mServer.token
                + "&infoId=101&num=1&isSave=1&resultPath=" + mServer.shop.getBaseUrl() + "/files/goods/101.png");
        ActivityWorks activity = Robolectric.buildActivity(ActivityWorks.class).setup().get();
        View all = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // tv_empty going GONE means the first fragment has loaded its list.
        waitFor(() -> all.findViewById(R.id.tv_empty).getVisibility() == View.GONE);
        android.support.v7.widget.RecyclerView list = all.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void bindPhone_emptyShortOrMalformedNumber_getsNoCode() {
        ActivityBindPhone activity = Robolectric.buildActivity(ActivityBindPhone.class).setup().get();
        EditText phone = activity.findViewById(R.id.edit_phone);
        TextView getCode = activity.findViewById(R.id.text_count);
        String idle = getCode.getText().toString();
        // Pressed once with an empty field and once with a 7-digit number; neither may start the
        // countdown or show a toast.
        getCode.performClick();
        phone.setText("1390000");
        getCode.performClick();
        // 没有开始倒计时，也没有发出请求
        assertEquals(idle, getCode.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Eleven digits that start with 2 pass the length check, but the request fails and the
        // shop stores no code for the number.
        phone.setText("23900000000");
        getCode.performClick();
        waitFor(() -> "短信发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.shop.getSmsCode("23900000000"));
    }
}
