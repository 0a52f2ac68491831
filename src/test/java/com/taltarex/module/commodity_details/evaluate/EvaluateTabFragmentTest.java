/*
 * Hosts EvaluateTabFragment for goods "101" in a bare FragmentActivity against a CommerceServer
 * started per test. It checks the review rows and the count heading. The fragment is added with
 * commitNow so its view exists before the list is looked up.
 */
package com.taltarex.module.commodity_details.evaluate;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * 商品详情的评价页：替身服务器上商品的评价，新的在前，标题里是条数
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTabFragmentTest {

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
    public void showsTheGoodsReviews_newestFirst_withTheirCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluateTabFragment fragment = EvaluateTabFragment.getInstance("101");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_evalua);
        // Waits until both reviews are bound as rows.
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("全部评价(2)", ((TextView) fragment.getView().findViewById(R.id.tv_allNumber)).getText().toString());
        // Row 0 is the newest review and row 1 the older one, so the name and the comment come
        // from different reviews.
        assertEquals("阿杰", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("做工很好，颜色正。", ((TextView) list.getChildAt(1).findViewById(R.id.tv_comment)).getText().toString());
    }
}
