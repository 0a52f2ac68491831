/*
 * Plays a startup video described by a StartUiBean passed in the launching intent, then leaves for
 * the main tab screen or a detail screen. goIn packs the bean under "data", and initView reads it
 * back, starts playback and wires three exits. Playback completion and the skip label both run
 * LoginUtils.loginOutOrDefaultLogin and then open TabActivity, while a tap on the click area opens
 * the detail page through DiyNextUtils. The isSkip flag is shared by these handlers and checked by
 * most of them, so a later exit does not navigate a second time. onPrepared attaches a buffering
 * listener that counts down on the skip label and hides the progress overlay.
 */
package com.taltarex.module.new_version3_0.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.diy.DiyNextUtils;
import com.taltarex.module.new_version3_0.bean.StartUiBean;
import com.taltarex.module.new_version3_0.utils.LoginUtils;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;

public class VideoViewActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
    private String TAG = "rex";

    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;

    private View mBottomLayout;
    private View mVideoLayout;

    private boolean mIsFullscreen;

    /**
     * Puts the bean in as a Serializable extra under the key "data", the same key initView reads
     * back with getSerializableExtra.
     */
    public static void goIn(Activity act, StartUiBean data) {
        Intent intent = new Intent(act, VideoViewActivity.class);
        intent.putExtra("data", data);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    private TextView tvSkip;
    private FrameLayout flPb;
    private ProgressBar pb;
    private FrameLayout flClick;
    private boolean isSkip=false;
    @Override
    protected void initView() {
        // If the extra is absent, data stays null and the whole block is skipped: no views are
        // bound, no video plays and no exit handler is set.
        data = (StartUiBean) getIntent().getSerializableExtra("data");
        if(data!=null){
            flClick= (FrameLayout) findViewById(R.id.flClick);
            tvSkip= (TextView) findViewById(R.id.tvSkip);
            mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
            flPb= (FrameLayout) findViewById(R.id.flPb);
            pb= (ProgressBar) findViewById(R.id.pb);
            // Registered before start so that onPrepared can attach the buffering listener once
            // the player is ready.
            mVideoView.setOnPreparedListener(this);

            // Needs data.getData() to be non-null; its media URL is played directly as the video
            // path.
            String path = data.getData().getMediaUrl();
            mVideoView.setVideoPath(path);
            mVideoView.start();
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Passes true here, while the skip label passes false; what the flag changes
                    // is decided inside LoginUtils.
                    LoginUtils.loginOutOrDefaultLogin(VideoViewActivity.this, new LoginUtils.isOk() {
                        @Override
                        public void ok() {
                            // Checking and setting isSkip stops a completion that follows a skip
                            // or a detail tap from opening TabActivity again.
                            if(!isSkip){
                                isSkip=true;
                                startActivity(new Intent(VideoViewActivity.this,TabActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void nok() {
                            // Unlike the other two callbacks, this one opens TabActivity without
                            // checking isSkip.
                            startActivity(new Intent(VideoViewActivity.this,TabActivity.class));
                            finish();
                        }

                        @Override
                        public void isNormal() {
                            if(!isSkip){
                                isSkip=true;
                                startActivity(new Intent(VideoViewActivity.this,TabActivity.class));
                                finish();
                            }
                        }
                    },true);
                }
            });
            // A tap on the click area goes to the detail screen for the same bean instead of the
            // tab screen, and claims isSkip first.
            flClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isSkip){
                        isSkip=true;
                        DiyNextUtils.N2Detail(VideoViewActivity.this,data);
                        finish();
                    }
                }
            });

            // The skip label sets isSkip before the login call, so any completion callback that
            // arrives later does nothing.
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isSkip){
                        isSkip=true;
                        // isSkip is already set here, so the callbacks navigate unconditionally
                        LoginUtils.loginOutOrDefaultLogin(VideoViewActivity.this, new LoginUtils.isOk() {
                            @Override
                            public void ok() {
                                startActivity(new Intent(VideoViewActivity.this,TabActivity.class));
                                finish();
                            }

                            @Override
                            public void nok() {
                                startActivity(new Intent(VideoViewActivity.this,TabActivity.class));
                                finish();
                            }

                            @Override
                            public void isNormal() {
                                startActivity(new Intent(VideoViewActivity.this,TabActivity.class));
                                finish();
                            }
                        },false);
                    }
                }
            });
        }
    }

    /**
     * Filled in by initView and read later by the detail click handler.
     */
    private StartUiBean data=null;
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            int currentPosition;
            int duration;
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Example: duration 15000 ms and position 4000 ms give (15000-4000)/1000 = 11, so
                // the label reads "跳过 11s"; since 11 < 15, the progress overlay is hidden.
                currentPosition = mVideoView.getCurrentPosition();
                duration = mVideoView.getDuration();
                int remaining= (duration-currentPosition) /1000;
                // At position 0 the remaining seconds equal duration/1000, so the overlay stays
                // visible; it is hidden once integer division drops remaining below that.
                if(remaining < (duration/1000)){
                    flPb.setVisibility(View.GONE);
                }
                tvSkip.setText("跳过 "+(remaining)+"s");
                Log.i(TAG, "remaining====" + remaining);
            }
        });
    }


}
