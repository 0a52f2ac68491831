/*
 * Stand-in for the BrokenView library: a touch listener that breaks the touched view on its
 * BrokenView where the finger comes down.
 */
package com.zys.brokenview;

import android.view.MotionEvent;
import android.view.View;

public class BrokenTouchListener implements View.OnTouchListener {
    private final BrokenView mBrokenView;

    private BrokenTouchListener(BrokenView brokenView) {
        mBrokenView = brokenView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getVisibility() == View.VISIBLE) {
            mBrokenView.breakView(v, event.getRawX(), event.getRawY());
        }
        return true;
    }

    /**
     * This Builder takes no settings, while the library's Builder can also set complexity and the
     * break and fall durations.
     */
    public static class Builder {
        private final BrokenView mBrokenView;

        public Builder(BrokenView brokenView) {
            mBrokenView = brokenView;
        }

        public BrokenTouchListener build() {
            return new BrokenTouchListener(mBrokenView);
        }
    }
}
