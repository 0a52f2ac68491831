/*
 * Robolectric tests drive the address list and edit screens against a CommerceServer that is
 * started before each test with two addresses and stopped after it. List tests wait for both rows,
 * then check that a tap returns the row's address only when return_data is set. Edit tests fill
 * the form, pick a region by dragging the three picker wheels, and submit. They then check the
 * toast, the activity result and the server's saved list, which saved() and the inline post read
 * from the address list endpoint.
 */
package com.taltarex.module.address;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.entity.response.RespAddress;
import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.address.CustomAddressPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选收货地址，新增地址（带 return_data 时把新地址返回），都对着替身商城服务器
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // The list tests expect the second address added here in row 1.
        mServer.address("张三");
        mServer.address("李四");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void list_withReturnData_returnsTheTappedAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddressList.class).putExtra("return_data", true);
        ActivityAddressList activity = Robolectric.buildActivity(ActivityAddressList.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows are filled from the server asynchronously, so waitFor polls until both are bound
        // before reading them.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("收货人： 李四", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.text_add_address).isEnabled());

        // With return_data, a row tap sets result code 1 and puts that row's address bean in the
        // data extra.
        list.getChildAt(1).performClick();

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("李四", ((RespAddress.DataBean) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getName());
    }

    @Test
    public void list_withoutReturnData_tapPicksNothing() {
        ActivityAddressList activity = Robolectric.buildActivity(ActivityAddressList.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // Without return_data, the tap must not finish the screen.
        assertTrue(!activity.isFinishing());
    }

    /** 把滚轮向上拖 items 项 */
    private static void scroll(View wheel, int items) {
        // The drag is items times 36 dp in pixels, taking one wheel row as 36 dp; e.g. 3 items at
        // density 1.5 is a 162 px upward drag.
        float dy = items * 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 300 - dy, 0));
        // Idling the main looper for 500 ms lets the wheel settle, so the picked row is final
        // before the next drag or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void edit_needsTheRegion_thenSavesAndReturnsTheNewAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddressEdit.class).putExtra("return_data", true);
        ActivityAddressEdit activity = Robolectric.buildActivity(ActivityAddressEdit.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_delivery_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.edit_delivery_phone)).setText("13700000000");
        ((EditText) activity.findViewById(R.id.edit_delivery_address_details)).setText("科技园1号");
        // Name, phone and details are filled but no region is picked, so the region check is the
        // one that fails.
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("省、市、区不能为空！", ShadowToast.getTextOfLatestToast());

        CustomAddressPickerView picker = activity.findViewById(R.id.view_address_picker);
        // Moving wheel1 three rows, wheel2 one and wheel3 two lands on the region the next
        // assertion expects; the offsets depend on the picker's data order.
        scroll(picker.mViewHolder.wheel1, 3);
        scroll(picker.mViewHolder.wheel2, 1);
        scroll(picker.mViewHolder.wheel3, 2);
        assertEquals("广东省 深圳市 南山区", ((TextView) activity.findViewById(R.id.text_delivery_address)).getText().toString());
        activity.findViewById(R.id.text_submit).performClick();
        // Saving goes to the server asynchronously; waitFor blocks until the screen finishes
        // itself.
        waitFor(activity::isFinishing);

        assertEquals(1, shadowOf(activity).getResultCode());
        RespAddress.DataBean back = (RespAddress.DataBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("广东省 深圳市 南山区", back.getLocation());
        assertEquals("13700000000", back.getMobile());
        // The saved list is compared as JSON text, so these contains checks rely on the server's
        // field order and spacing.
        String saved = mServer.post("/diyapi/user/address/list", "token=" + mServer.token).get("data").toString();
        assertTrue(saved.contains("\"name\":\"王五\"") && saved.contains("\"countyName\":\"南山区\""));
        // 下单页读的是省市区名和新地址的 id
        assertEquals("广东省 深圳市 南山区", back.getProvinceName() + " " + back.getCityName() + " " + back.getCountyName());
        // The returned id must be the one the server stored, found as the id written right before
        // the new name.
        assertTrue(saved.contains("{\"id\":" + back.getId() + ",\"name\":\"王五\""));
    }

    private static void pickShenzhenNanshan(ActivityAddressEdit activity) {
        CustomAddressPickerView picker = activity.findViewById(R.id.view_address_picker);
        scroll(picker.mViewHolder.wheel1, 3);
        scroll(picker.mViewHolder.wheel2, 1);
        scroll(picker.mViewHolder.wheel3, 2);
    }

    /** 在列表里点第 row 行的编辑图标，打开编辑页 */
    private static ActivityAddressEdit editRow(int row) {
        ActivityAddressList list = Robolectric.buildActivity(ActivityAddressList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits for more than row children so getChildAt(row) exists.
        waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).findViewById(R.id.image_arr_1).performClick();
        // Gives the click's work time to run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The edit screen is built from the Intent the list tried to start, so it gets exactly the
        // extras the list passes for an existing address.
        return Robolectric.buildActivity(ActivityAddressEdit.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private String saved() throws Exception {
        return mServer.post("/diyapi/user/address/list", "token=" + mServer.token).get("data").toString();
    }

    @Test
    public void edit_refusesAnEmptyFieldOrABadPhone() throws Exception {
        ActivityAddressEdit activity = Robolectric.buildActivity(ActivityAddressEdit.class).setup().get();
        // Each submit shows the first failing check, so filling one field at a time steps through
        // the messages.
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("收货人不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_delivery_name)).setText("王五");
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_delivery_phone)).setText("12345");
        // With "12345" the next submit only reports the missing details; the last submit with
        // every field filled must still leave the screen open and save nothing.
        pickShenzhenNanshan(activity);
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("详细地址不能为空不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_delivery_address_details)).setText("科技园1号");
        activity.findViewById(R.id.text_submit).performClick();
        // Two idle seconds give any save request time to finish, so the check that nothing was
        // saved means something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!activity.isFinishing() && !saved().contains("王五"));
    }

    @Test
    public void edit_fromTheList_withoutPickingTheRegionAgain_saves() throws Exception {
        // Row 1 is the second seeded address; only the name changes and the region comes from the
        // loaded address.
        ActivityAddressEdit activity = editRow(1);
        ((EditText) activity.findViewById(R.id.edit_delivery_name)).setText("李四四");
        activity.findViewById(R.id.text_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The quoted match keeps the new name, which contains the old one, from satisfying the
        // negative check, so the entry was replaced rather than added.
        assertTrue(saved().contains("\"李四四\"") && !saved().contains("\"李四\""));
    }

    @Test
    public void edit_fromTheList_savesAsDefault_thenDeletes() throws Exception {
        ActivityAddressEdit activity = editRow(1);
        assertEquals("李四", ((EditText) activity.findViewById(R.id.edit_delivery_name)).getText().toString());
        // layout_default is shown while editing an address that is not the default and is GONE
        // once the address is the default.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_default).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_delivery_name)).setText("李四四");
        pickShenzhenNanshan(activity);
        // view_switcher makes the address the default, and the saved list must then put it before
        // the other address.
        activity.findViewById(R.id.view_switcher).performClick();
        activity.findViewById(R.id.text_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(saved().startsWith("[{\"id\"") && saved().indexOf("李四四") < saved().indexOf("张三") && !saved().contains("\"李四\""));

        // As the default, the edited address is listed first, so it is now row 0.
        activity = editRow(0);
        assertEquals("李四四", ((EditText) activity.findViewById(R.id.edit_delivery_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_default).getVisibility());
        activity.findViewById(R.id.text_title_del).performClick();
        waitFor(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!saved().contains("李四四") && saved().contains("张三"));
    }
}
