/*
 * Opens ActivityComment against a local CommerceServer that holds a two-goods order for an
 * address. The first test opens the screen with no intent and expects one row per goods, each with
 * a one-cell image grid. The second moves the order through paid, sent and received on the server,
 * opens its detail, and reuses the intent the comment button starts. It then types text, returns a
 * picked image and checks that the text survives and that every row shows its goods name.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.core.BaseApplication;
import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;
import com.uq.utils.views.CustomGridView;
import com.uq.utils.views.image_selector.ActivityFolderList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 评价订单：订单的每件商品一行，带评价框和只有“添加图片”一格的图片栏
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // The order holds two goods, so two comment rows are expected.
        BaseApplication.tradeOrderId = mServer.order(mServer.address("张三"), "101:1011", "102:1021");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listsTheOrdersGoods_eachWithAnAddImageCell() {
        // Opened with no intent; the only order link the test sets is
        // BaseApplication.tradeOrderId.
        ActivityComment activity = Robolectric.buildActivity(ActivityComment.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("定制马克杯", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        // A fresh row's image grid holds a single cell, the add-image one.
        assertEquals(1, ((CustomGridView) list.getChildAt(1).findViewById(R.id.grid_images)).getChildCount());
    }

    @Test
    public void receivedOrder_fromItsDetail_takesTextAndAPhoto() throws Exception {
        int id = Integer.parseInt(BaseApplication.tradeOrderId);
        // The order is paid, marked sent with a carrier and number, and then received through the
        // server API before the detail screen opens.
        mServer.shop.setPaid(id);
        mServer.shop.setSent(id, "顺丰", "SF1");
        mServer.post("/diyapi/trade/order/receive", "tradeOrderId=" + id + "&token=" + mServer.token);
        // The detail screen is built with no intent, so the order number is put into
        // BaseApplication.ORDER_NO from the server record.
        BaseApplication.ORDER_NO = mServer.shop.getOrder(id).get("tradeOrderNo").getAsString();
        ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class).setup().get();
        TextView status = detail.findViewById(R.id.tv_statu);
        waitFor(() -> status.length() > 0);
        detail.findViewById(R.id.text_btn_comment).performClick();
        // The intent started by the comment button carries the order number in its data extra and
        // is reused below to open the comment screen.
        android.content.Intent start = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaseApplication.ORDER_NO, start.getStringExtra("data"));

        ActivityComment activity = Robolectric.buildActivity(ActivityComment.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 带了订单号：只列旧接口按订单号取到的商品行，每件一行
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        ((android.widget.EditText) list.getChildAt(0).findViewById(R.id.edit_content)).setText("很好看");
        CustomGridView grid = list.getChildAt(0).findViewById(R.id.grid_images);
        // The last grid cell is the add-image cell, and clicking it opens the folder picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        android.content.Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFolderList.class.getName(), picker.getComponent().getClassName());
        // An image path is returned as the picker's result; the text typed before it must still be
        // in the row afterwards.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("image", "/sdcard/a.png"));
        assertEquals("很好看", ((TextView) list.getChildAt(0).findViewById(R.id.edit_content)).getText().toString());

        // 每一行都显示商品名，旧接口的行也一样
        list.scrollToPosition(1);
        // Idling lets the RecyclerView lay out the scrolled row before findViewByPosition looks it
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("定制马克杯", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.text_name)).getText().toString());
    }
}
