package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.core.BaseApplication;
import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;
import com.uq.utils.views.CustomGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * ORD-10 评价订单：订单的每件商品一行，带评价框和只有“添加图片”一格的图片栏
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        BaseApplication.tradeOrderId = mServer.order(mServer.address("张三"), "101:1011", "102:1021");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listsTheOrdersGoods_eachWithAnAddImageCell() {
        ActivityComment activity = Robolectric.buildActivity(ActivityComment.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("定制马克杯", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        assertEquals(1, ((CustomGridView) list.getChildAt(1).findViewById(R.id.grid_images)).getChildCount());
    }
}
