/*
 * Calls the TaoBaoUtils singleton on a bare Robolectric activity and checks what each call shows
 * or starts.
 */
package com.taltarex.module.new_version3_0.taobaokeUtils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoUtilsTest {

    /** 淘宝商品页经百川替身打开：替身不提供交易页，不打开任何界面；空链接只提示 */
    @Test
    public void itemPageThroughTheStandIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaoBaoUtils.getInstance().goToDetail(activity, "520000001");
        // Null means nothing was started, so goToDetail launched no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TaoBaoUtils.getInstance().goToPromotion(activity, "");
        // Only the latest toast is read, which shows that the empty URL reached the toast path.
        assertEquals("URL为空", ShadowToast.getTextOfLatestToast());
    }
}
