/*
 * Stand-in for the UniversalVideoView library: the video view placed in a layout. It plays
 * through the platform's VideoView (MediaPlayer), which gives every member the app calls.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
