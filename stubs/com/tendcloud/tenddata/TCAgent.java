/*
 * Stand-in for the TalkingData analytics SDK, whose server is not available here: records page
 * visits and events in memory (the latest ones) and logs them.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class TCAgent {
    private static final String TAG = "TCAgent";
    private static final int KEPT = 200;
    private static final Deque<String> RECORDS = new ArrayDeque<>();

    public static void onPageStart(Context context, String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        record("event " + eventId + " " + eventLabel);
    }

    private static synchronized void record(String record) {
        if (RECORDS.size() == KEPT) {
            RECORDS.removeFirst();
        }
        RECORDS.addLast(record);
        Log.d(TAG, record);
    }
}
