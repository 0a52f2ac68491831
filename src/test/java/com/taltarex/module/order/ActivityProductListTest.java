/*
 * Builds a goods list from a preorder JSON with Gson and passes it to ActivityProductList as an
 * ArrayList extra named data. Checks that each goods gets one row and that the title shows the
 * summed number of pieces. No server is started in this test.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.response.PreOrderDetailsBean;
import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * 结算中的全部商品：每件商品一行，标题是件数之和
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityProductListTest {

    @Test
    public void listsEveryGoods_andCountsThePieces() {
        PreOrderDetailsBean bean = new Gson().fromJson("{\"data\":{\"tradeOrder\":{\"goodsList\":["
                + "{\"id\":1,\"name\":\"手机壳\",\"goodsStyleDesc\":\"黑色\",\"num\":2,\"amount\":78,\"previewImageList\":[{\"imageUrl\":\"\"}]},"
                + "{\"id\":2,\"name\":\"马克杯\",\"goodsStyleDesc\":\"白色\",\"num\":3,\"amount\":87,\"previewImageList\":[{\"imageUrl\":\"\"}]}]}}}",
                PreOrderDetailsBean.class);
        // Copying into an ArrayList selects the Serializable overload of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProductList.class)
                .putExtra("data", new ArrayList<>(bean.getData().getTradeOrder().getGoodsList()));
        ActivityProductList activity = Robolectric.buildActivity(ActivityProductList.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until both goods rows are laid out.
        waitFor(() -> list.getChildCount() == 2);

        // The title sums num, not rows: 2 + 3 gives 5 pieces.
        assertEquals("共5件", ((TextView) activity.findViewById(R.id.text_title_del)).getText().toString());
        assertEquals("马克杯", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        // The count shows as x followed by the goods' num.
        assertEquals("x3", ((TextView) list.getChildAt(1).findViewById(R.id.text_count)).getText().toString());
    }
}
