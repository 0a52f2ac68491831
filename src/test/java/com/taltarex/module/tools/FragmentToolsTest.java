/*
 * Tests the photo tools fragment inside a `TabActivity`, which provides its container and the
 * template drawer. The pretty row opens the image picker with `ActivityPretty` as its target, and
 * the camera row opens `ActivityCamera`. The template row raises the drawer, which lists templates
 * loaded through the server, and a tap on the first one opens `ActivityTemplate`.
 */
package com.taltarex.module.tools;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.tools.camera.ActivityCamera;
import com.taltarex.module.tools.pretty.ActivityPretty;
import com.taltarex.module.tools.template.ActivityTemplate;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.menu.BaseDrawView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 照片工具（放在它要的宿主 TabActivity 里；应用里没有哪一处显示它）：美化、相机、模板抽屉
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentToolsTest {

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
    public void toolsOpenPrettyCameraAndTemplates() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        FragmentTools tools = new FragmentTools();
        // `commitNow` runs the transaction synchronously, so `tools.getView()` is already non-null
        // on the next line.
        tab.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_content, tools).commitNow();

        tools.getView().findViewById(R.id.layout_pretty).performClick();
        Intent pretty = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivityFolderList.class.getName(), pretty.getComponent().getClassName());
        // The picker gets the activity it should hand the chosen images to as the serializable
        // "class" extra.
        assertEquals(ActivityPretty.class, pretty.getSerializableExtra("class"));

        tools.getView().findViewById(R.id.layout_camera).performClick();
        assertEquals(ActivityCamera.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        tools.getView().findViewById(R.id.layout_template).performClick();
        // Runs main-looper tasks posted with a delay of up to two seconds, such as the drawer
        // opening, before the template list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final RecyclerView list = tab.getmViewHolder().layoutDraw.findViewById(R.id.recycler_view);
        CommerceServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(BaseDrawView.STATE.UP, tab.getmViewHolder().layoutDraw.getState());
        // Robolectric does not lay the list out by itself; without measuring and laying out
        // (600×600 here) the RecyclerView has no children and `getChildAt(0)` would be null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(0).performClick();
        assertEquals(ActivityTemplate.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
