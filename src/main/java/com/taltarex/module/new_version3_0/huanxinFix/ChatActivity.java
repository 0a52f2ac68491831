/*
 * Sends typed text to one customer-service account and lists what was sent. initView reads the
 * extras and wires the back and send buttons; send rejects blank input, builds a text message
 * addressed to mServiceIMNumber and hands it to ChatClient, whose callback posts the result back
 * to the UI thread. The adapter is appended to only in onSuccess, so the list shows just the
 * messages this screen delivered.
 */
package com.taltarex.module.new_version3_0.huanxinFix;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;

/**
 * 客服聊天界面，由 HuanXinUtils 经 IntentBuilder 打开。
 * extras：serviceIMNumber 客服号，showUserNick 是否在自己的消息前显示昵称。
 * 输入的文字经 ChatClient 发给客服号，发送成功后加到消息列表。
 */
public class ChatActivity extends BaseFragmentActivity {
    private String mServiceIMNumber;
    private boolean mShowUserNick;
    private ArrayAdapter<String> mAdapter;
    private EditText mEtMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        mServiceIMNumber = getIntent().getStringExtra("serviceIMNumber");
        mShowUserNick = getIntent().getBooleanExtra("showUserNick", false);
        ((TextView) Fid(R.id.tvTitle)).setText(mServiceIMNumber);
        ImageView ivFinish = Fid(R.id.ivFinish);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvMessages = Fid(R.id.lvMessages);
        lvMessages.setAdapter(mAdapter);
        mEtMessage = Fid(R.id.etMessage);
        Fid(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty in send.
                send(mEtMessage.getText().toString().trim());
            }
        });
    }

    private void send(final String text) {
        if (TextUtils.isEmpty(text)) {
            showToast("输入不能为空哦~");
            return;
        }
        // The trimmed text is captured as final, so the list entry matches what was sent even if
        // the box is edited while the send is pending.
        Message message = Message.createTxtSendMessage(text, mServiceIMNumber);
        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
                // runOnUiThread moves the adapter and EditText changes onto the main thread, which
                // views require; it runs the Runnable at once when already there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.add(mShowUserNick ? "我：" + text : text);
                        // The box is cleared only on success, so after a failure the text stays
                        // for another try.
                        mEtMessage.setText("");
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("发送失败：" + error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
