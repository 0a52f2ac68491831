/*
 * Stretches downward while the finger drags down, then shrinks back to its original height.
 * onTouchEvent records the start height and first touch y on DOWN, and on MOVE raises the height
 * by the downward drag distance. On UP it posts message 111; the handler steps the height back 8
 * px every 10 ms until it reaches the start height. Every touch event returns true, so the view
 * receives the whole gesture.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uq.utils.tools.ULog;

public class PullBackView extends RelativeLayout   {
    public PullBackView(Context context) {
        super(context);
    }

    public PullBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    private int mStartHeight;
    private int mMaxHeight;
    /**
     * Drag distance limit in px: drags of 80 or more leave the height unchanged.
     */
    private int mMaxWith=80;
    private int downY;

    private ViewGroup.LayoutParams mLayoutParams1;
    private int mLastMoveY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Fetched on every event and written back with setLayoutParams; the handler reuses the same
       // object.
       mLayoutParams1 = getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start height is captured only on the first DOWN, while it is still 0;
                // mMaxHeight is set 300 px above it.
                if(mStartHeight==0){
                    mStartHeight=mLayoutParams1.height;
                    mMaxHeight=mStartHeight+300;
                }
                // Captured only while downY is 0; nothing resets it, so it keeps the y of the
                // first press.
                if(downY==0){
                    downY= (int) event.getY();
                }
                ULog.e("layoutParams.height------"+mLayoutParams1.height);
                ULog.e("mStartHeight------"+mStartHeight);
                ULog.e("ACTION_DOWN.xy------"+event.getX()+","+event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The message is handled later on this thread, so mUpHeight, set just below,
                // already holds the release height when the shrink loop starts.
                mHandler.sendMessage(mHandler.obtainMessage(111));
                ULog.e("ACTION_UP.xy------"+event.getX()+","+event.getY());
                mUpHeight=mLayoutParams1.height;
                break;
            case MotionEvent.ACTION_MOVE:
                ULog.e("ACTION_MOVE.xy------"+event.getX()+","+event.getY());
                // Moves that go up relative to the previous move are ignored.
                if(mLastMoveY > event.getY()){
                    //向上滑动时不处理
                }else {
                    // Example: start height 200 and downY 50 with the finger at 110 give a = 60 <
                    // 80, so the height becomes 260; at 140, a = 90 and the height stays at its
                    // last value.
                    int a= (int) event.getY()-downY;
                    if(a>0&&a<mMaxWith){
                        mLayoutParams1.height= mStartHeight+a;
                        setLayoutParams(mLayoutParams1);
                    }
                }
                mLastMoveY= (int) event.getY();
                break;
        }
        return true;
    }
    private int mUpHeight;
    /**
     * Bound to the looper of the thread that creates the view; the shrink loop runs by re-posting
     * message 111 to itself until it stops.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 111:
                    // Stops once it reaches the start height and never goes below it.
                    // Example: 250 steps down to 200.
                    mUpHeight=Math.max(mUpHeight-8,mStartHeight);
                    mLayoutParams1.height=mUpHeight;
                    // When the start height is reached, the final size is applied and no new
                    // message is posted, which ends the loop.
                    if(mUpHeight<=mStartHeight){
                        setLayoutParams(mLayoutParams1);
                    }else {
                        setLayoutParams(mLayoutParams1);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(111),10);
                    }
                    break;
            }
        }
    };
}
