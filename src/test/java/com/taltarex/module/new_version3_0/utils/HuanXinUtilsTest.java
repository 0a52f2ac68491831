/*
 * Calls HuanXinUtils.startChat with users that user() builds from JSON, once not normal and once
 * normal, and reads each started intent from the host activity's shadow. The ChatActivity intent
 * is then built into a real activity. Its title, the sending of typed text and the clearing of the
 * input box are checked there.
 */
package com.taltarex.module.new_version3_0.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.huanxinFix.ChatActivity;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A normal user is logged in to the chat service and gets the chat with "在线客服", where
 * typed text is sent; any other user is sent to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HuanXinUtilsTest {

    private static RespUserInfo user(boolean normal) {
        // The two users differ only in normalUser; token and chat credentials are the same, so the
        // outcome depends on that flag alone.
        return new Gson().fromJson("{\"code\":200,\"data\":{\"token\":\"t1\",\"normalUser\":" + normal
                + ",\"easeUsername\":\"u1\",\"easePassword\":\"p1\"}}", RespUserInfo.class);
    }

    @Test
    public void normalUser_chatsWithService_otherUsersGoToLogin() {
        Activity host = Robolectric.setupActivity(Activity.class);

        // The third argument is null in both calls.
        HuanXinUtils.startChat(user(false), host, null);
        assertEquals(ActivityUserLogin.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        HuanXinUtils.startChat(user(true), host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        // Building ChatActivity from the started intent checks that startChat put in everything
        // the chat screen reads.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("在线客服", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        EditText input = chat.findViewById(R.id.etMessage);
        input.setText("在吗");
        // Sending adds one line, prefixed with 我：, to lvMessages and empties the input box.
        chat.findViewById(R.id.tvSend).performClick();
        ListView messages = chat.findViewById(R.id.lvMessages);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("我：在吗", messages.getAdapter().getItem(0));
        assertEquals("", input.getText().toString());
    }
}
