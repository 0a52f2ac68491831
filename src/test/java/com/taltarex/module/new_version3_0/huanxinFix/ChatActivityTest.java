package com.taltarex.module.new_version3_0.huanxinFix;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * CHAT-1: the chat screen that HuanXinUtils opens through IntentBuilder sends the typed text to
 * the service number; without a chat login the send fails and nothing is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void typedText_isSentToTheService_onlyAfterLogin() {
        Intent intent = new IntentBuilder(RuntimeEnvironment.getApplication()).setTargetClass(ChatActivity.class)
                .setServiceIMNumber("在线客服").setShowUserNick(true).build();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("在线客服", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        EditText input = activity.findViewById(R.id.etMessage);
        ListView messages = activity.findViewById(R.id.lvMessages);

        input.setText("在吗");
        activity.findViewById(R.id.tvSend).performClick();
        assertEquals(0, messages.getAdapter().getCount());
        assertEquals("发送失败：not logged in", ShadowToast.getTextOfLatestToast());

        EMClient.getInstance().login("user1", "pwd1", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        activity.findViewById(R.id.tvSend).performClick();
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("我：在吗", messages.getAdapter().getItem(0));
        assertEquals("", input.getText().toString());
    }
}
