/*
 * Runs once at launch and then finishes. Every login outcome leads to the same start-data request,
 * and a failed request routes as if no data came back. As a result, the screen always moves on to
 * one of four destinations.
 */
package com.taltarex.tenqu;

import android.content.Intent;
import android.text.TextUtils;

import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.module.diy.DiyNextUtils;
import com.taltarex.module.new_version3_0.bean.StartUiBean;
import com.taltarex.module.new_version3_0.utils.LoginUtils;
import com.taltarex.module.new_version3_0.video.VideoViewActivity;
import com.taltarex.module.otherhelp.ActivityAd;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;

/**
 * 启动页：先用设备号登录，再取启动数据，按数据播放启动视频、打开广告页、进入商品详情，或进入主界面
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        setSwipeEnabled(false);
        // All three outcomes (ok, nok and normal) continue the same way, so a failed login still
        // moves on to the start data.
        LoginUtils.loginOutOrDefaultLogin(this, new LoginUtils.isOk() {
            @Override
            public void ok() {
                getStartData();
            }

            @Override
            public void nok() {
                getStartData();
            }

            @Override
            public void isNormal() {
                getStartData();
            }
        }, false);
    }

    private void getStartData() {
        HttpHelper.getStartUiData(this, new OnHttpListener<StartUiBean>() {
            @Override
            public void onSuccess(StartUiBean startUiBean) {
                goNext(startUiBean);
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                goNext(null);
            }
        });
    }

    /**
     * Checks run in order. A media URL that looks like a video opens the video screen, and any
     * other non-empty media URL opens the ad page with that URL as "path". Otherwise a positive
     * goods id opens the goods detail, and everything else, including a null or failed response,
     * opens the tab screen. finish then removes this screen from the back stack.
     */
    private void goNext(StartUiBean start) {
        StartUiBean.DataBean data = start == null ? null : start.getData();
        String media = data == null ? null : data.getMediaUrl();
        if (!TextUtils.isEmpty(media) && isVideo(media)) {
            VideoViewActivity.goIn(this, start);
        } else if (!TextUtils.isEmpty(media)) {
            // 广告页
            startActivity(new Intent(this, ActivityAd.class).putExtra("path", media));
        } else if (data != null && data.getGoodsId() > 0) {
            DiyNextUtils.N2Detail(this, start);
        } else {
            startActivity(new Intent(this, TabActivity.class));
        }
        finish();
    }

    private static boolean isVideo(String url) {
        // Lower-cases the URL and strips the query before testing the extension, so "a.MP4?t=1"
        // counts as a video and "a.mp4.jpg" does not.
        String path = url.toLowerCase().split("\\?")[0];
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".webm") || path.endsWith(".m3u8");
    }
}
