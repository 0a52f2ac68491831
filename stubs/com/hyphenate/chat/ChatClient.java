/*
 * Stand-in for the Hyphenate (Easemob) helpdesk SDK, whose server is not available here: a
 * plain local client that remembers the logged-in user and whose chat manager accepts every
 * message it is given, keeping the last one.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager mChatManager = new ChatManager();
    private String mUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    void loggedIn(String user) {
        mUser = user;
    }

    public boolean isLoggedInBefore() {
        return mUser != null;
    }

    public ChatManager chatManager() {
        return mChatManager;
    }

    public class ChatManager {
        /** The last message accepted for sending. */
        public Message lastSent;

        public void sendMessage(Message message, Callback callback) {
            if (mUser == null) {
                callback.onError(Message.ERROR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            lastSent = message;
            callback.onSuccess();
        }
    }
}
