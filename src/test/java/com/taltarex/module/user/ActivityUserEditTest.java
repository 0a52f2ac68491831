/*
 * Walks from the tab activity's mine tab into ActivityUserEdit, which is built from the intent the
 * tab activity started, against a CommerceServer started and stopped around the test. It changes
 * the sex, then replaces the avatar with a gallery photo that goes through the crop view. Each
 * change is confirmed by polling the user info stored in preferences under "userInf".
 */
package com.taltarex.module.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.uq.utils.tools.PreferencesTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 从“我的”页头进资料页，改性别、从相册换头像（裁剪后上传），“我的”页收到 EventHelp 存下改动
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserEditTest {

    private final CommerceServer mServer = new CommerceServer();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Reads the user info stored under "userInf"; the test waits on this to see that a change was
     * saved.
     */
    private RespUserInfo.DataBean saved() {
        return PreferencesTools.getObj(mApp, "userInf", RespUserInfo.class, false).getData();
    }

    @Test
    public void sexAndAvatar_areSent_andTheMineTabKeepsThem() throws Exception {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // tab_5 is the mine tab; idling lets it attach before its header is clicked.
        tab.findViewById(R.id.tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.fl_longin).performClick();
        ActivityUserEdit edit = Robolectric.buildActivity(ActivityUserEdit.class, shadowOf(tab).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.linear_Sex).performClick();
        // The one-second idle lets the sex chooser appear before tv_man is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.tv_man).performClick();
        // Male is stored as "1" and shown as 男.
        waitFor(() -> "1".equals(saved().getSex()));
        assertEquals("1", saved().getSex());
        assertEquals("男", ((TextView) edit.findViewById(R.id.text_sex)).getText().toString());

        // Storage permission is granted before the avatar flow starts.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.layout_change_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.tv_grally).performClick();
        // Choosing the gallery must start an ACTION_PICK for a result, which the test answers
        // itself.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The content URI is backed by the PNG bytes so the activity can open the picked photo
        // through the content resolver.
        shadowOf(mApp.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // After picking, the crop area linear_opearting is shown.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.linear_opearting).getVisibility());

        edit.findViewById(R.id.btn_clipView).performClick();
        waitFor(() -> saved().getHeadImageUrl() != null);
        assertTrue(saved().getHeadImageUrl().startsWith("file://"));
        assertEquals(View.GONE, edit.findViewById(R.id.linear_opearting).getVisibility());
    }
}
