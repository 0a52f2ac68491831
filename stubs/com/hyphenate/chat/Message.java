/*
 * Stand-in for the Hyphenate (Easemob) helpdesk SDK: a text message to a service number, which
 * may carry a card (an order or a visited item).
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Message {
    static final int ERROR_NOT_LOGGED_IN = 201;

    private final String mMsgId = UUID.randomUUID().toString();
    private final String mContent;
    private final String mTo;
    private final List<Object> mContents = new ArrayList<>();

    private Message(String content, String to) {
        mContent = content;
        mTo = to;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(content, to);
    }

    /** Adds a card: an OrderInfo or a VisitorTrack. */
    public void addContent(Object content) {
        mContents.add(content);
    }

    public List<Object> getContents() {
        return mContents;
    }

    public String getIMMsgId() {
        return mMsgId;
    }
}
