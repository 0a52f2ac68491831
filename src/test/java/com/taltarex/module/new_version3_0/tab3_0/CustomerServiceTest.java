/*
 * Robolectric tests of the after-sales screens against a local CommerceServer.
 * CustomerServiceActivity lists orders open to after-sales questions, and its consult button opens
 * CustomerServiceDetailActivity with the order in the "data" extra. The detail screen shows the
 * questions, dials the hotline, shows the call-back wheels and opens the chat. Orders are made on
 * the server with mServer.order and marked paid before the list screen is built, since the list is
 * fetched during setup. Results are read from views, the next started Intent and log lines under
 * tag "rex".
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.new_version3_0.huanxinFix.ChatActivity;
import com.taltarex.tenqu.R;
import com.uq.utils.tools.PreferencesTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 可咨询售后的订单、一个订单的帮助页（电话、预约回电的三个滚轮、在线客服）、消息页
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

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
    public void ordersToAskAbout_listedOrNoneSaid_consultOpensTheDetail() throws Exception {
        // Built before any order exists, this screen shows its no-orders text in tvDes.
        CustomerServiceActivity empty = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        TextView des = empty.findViewById(R.id.tvDes);
        waitFor(() -> des.getText().length() > 0);
        assertEquals("暂无满足条件可咨询售后订单", des.getText().toString());

        // The server hands back the new order's id as text, so it is parsed for setPaid and
        // getOrder.
        int id = Integer.parseInt(mServer.order(mServer.address("张三"), "101:1011"));
        mServer.shop.setPaid(id);
        // The screen is built only after setPaid, and it is then expected to list exactly this one
        // order.
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvGoods);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row straight from the adapter, with no
        // need to lay out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        String no = mServer.shop.getOrder(id).get("tradeOrderNo").getAsString();
        assertEquals("订单号：" + no, ((TextView) row.findViewById(R.id.tvOrderCode)).getText().toString());
        row.findViewById(R.id.tvConsultImmediately).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("data"));
    }

    @Test
    public void orderHelp_questions_hotline_callBackWheels_chat() throws Exception {
        // Built without an Intent, the detail screen finishes itself at once.
        assertTrue(Robolectric.buildActivity(CustomerServiceDetailActivity.class).setup().get().isFinishing());

        int id = Integer.parseInt(mServer.order(mServer.address("张三"), "101:1011"));
        mServer.shop.setPaid(id);
        CustomerServiceActivity list = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lvGoods);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvConsultImmediately).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();

        // The Intent produced by the consult click is reused, so the detail screen sees the same
        // "data" extra the list put in.
        CustomerServiceDetailActivity detail = Robolectric.buildActivity(CustomerServiceDetailActivity.class, intent).setup().get();
        assertEquals(mServer.shop.getOrder(id).get("tradeOrderNo").getAsString(),
                ((TextView) detail.findViewById(R.id.tvOrderCode)).getText().toString());
        ListView questions = detail.findViewById(R.id.lvQuestions);
        waitFor(() -> questions.getAdapter().getCount() > 0);
        // The question count must match the catalogue's "questions" array on the server.
        assertEquals(mServer.shop.getCatalogue().getAsJsonArray("questions").size(), questions.getAdapter().getCount());
        // 勾过的问题行拿去显示另一个问题时，显示那个问题自己的勾选
        View row = questions.getAdapter().getView(0, null, questions);
        row.findViewById(R.id.business_check).performClick();
        assertTrue(row.findViewById(R.id.business_check).isSelected());
        // Reusing the same row view for question 1 must show it unchecked, and reusing it again
        // for question 0 must show the check once more, so the check state belongs to the question
        // and not to the view.
        assertTrue(!questions.getAdapter().getView(1, row, questions).findViewById(R.id.business_check).isSelected());
        assertTrue(questions.getAdapter().getView(0, row, questions).findViewById(R.id.business_check).isSelected());

        detail.findViewById(R.id.tvCall).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075500000000", dial.getDataString());

        // 回电时间：第一个滚轮拨到“明天”，第二个拨到最后的“16”
        detail.findViewById(R.id.tvCallBack).performClick();
        // A second on the main looper lets the posted work of the call-back dialog run, so the
        // wheels are shown before they are dragged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View wheel1 = detail.findViewById(R.id.wheel_1);
        View wheel2 = detail.findViewById(R.id.wheel_2);
        assertTrue(wheel1.isShown());
        drag(wheel1);
        drag(wheel2);
        // The wheels log their indexes under tag "rex", and both expected lines must appear after
        // the two drags.
        assertTrue(ShadowLog.getLogsForTag("rex").stream().anyMatch(l -> l.msg.equals("intdexs1,0,0")));
        assertTrue(ShadowLog.getLogsForTag("rex").stream().anyMatch(l -> l.msg.equals("intdexs1,3,0")));

        // A user with the server's token and chat credentials is stored under "userInf" before the
        // chat button is clicked.
        RespUserInfo user = new Gson().fromJson("{\"code\":200,\"data\":{\"token\":\"" + mServer.token
                + "\",\"normalUser\":true,\"easeUsername\":\"u1\",\"easePassword\":\"p1\"}}", RespUserInfo.class);
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", user, false);
        detail.findViewById(R.id.tvEase).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageScreensOpen() {
        // Both message screens only need to open with their window shown.
        assertTrue(Robolectric.buildActivity(MsgListActivity.class).setup().get().getWindow().getDecorView().isShown());
        assertTrue(Robolectric.buildActivity(MsgByPromotionsActivity.class).setup().get().getWindow().getDecorView().isShown());
    }

    /**
     * All three events share one timestamp: a press at y=1000, a move to y=0 and a release, a
     * single upward drag. The looper is then idled a second so the wheel can settle.
     */
    private static void drag(View wheel) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
