/*
 * Stand-in for the TalkingData ad-tracking SDK, whose server is not available here: records
 * add-to-cart events in memory (the latest ones) and logs them.
 */
package com.tendcloud.appcpa;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";
    private static final int KEPT = 200;
    private static final Deque<String> RECORDS = new ArrayDeque<>();

    public static synchronized void onAddItemToShoppingCart(String category, String itemId, String name,
                                                            int unitPrice, int amount) {
        if (RECORDS.size() == KEPT) {
            RECORDS.removeFirst();
        }
        String record = "addToCart " + category + " " + itemId + " " + name + " " + unitPrice + " x" + amount;
        RECORDS.addLast(record);
        Log.d(TAG, record);
    }
}
