/*
 * Builds a bottom share sheet with four platform buttons and a cancel button, and shares the given
 * ShareSDK parameters to the platform the user picks. Each getInstance call makes a new object,
 * initializes ShareSDK and hands the panel to the sheet in the constructor, so there is no
 * separate show step. The same object listens for the button clicks and, as the platform's action
 * listener, for the share result, which it reports in a toast.
 */
package com.taltarex.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taltarex.module.new_version3_0.utils.SweetSheetUtils;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;
import com.taltarex.tenqu.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享面板：从底部弹出微信好友、朋友圈、QQ、微博，点哪个就把分享内容交给哪个平台
 */
public class ShareSweetUtils implements View.OnClickListener, PlatformActionListener {

    private final Activity mActivity;
    private final Platform.ShareParams mShareParams;
    private final SweetSheet mSweetSheet;

    /**
     * parent 是 RelativeLayout 时面板铺在它上面，否则铺满整个窗口
     */
    public static ShareSweetUtils getInstance(Activity activity, View parent, Platform.ShareParams shareParams) {
        return new ShareSweetUtils(activity, parent, shareParams);
    }

    private ShareSweetUtils(Activity activity, View parent, Platform.ShareParams shareParams) {
        mActivity = activity;
        mShareParams = shareParams;
        // Runs on every construction, before any Platform is fetched in onClick.
        ShareSDK.initSDK(activity);
        // Inflated with no parent view. Its placement is decided by the sheet it is given to.
        View panel = LayoutInflater.from(activity).inflate(R.layout.view_share_sweet, null);
        panel.findViewById(R.id.share_wechat).setOnClickListener(this);
        panel.findViewById(R.id.share_moments).setOnClickListener(this);
        panel.findViewById(R.id.share_qq).setOnClickListener(this);
        panel.findViewById(R.id.share_weibo).setOnClickListener(this);
        panel.findViewById(R.id.share_cancel).setOnClickListener(this);
        mSweetSheet = SweetSheetUtils.initAndShow(activity, panel,
                parent instanceof RelativeLayout ? (RelativeLayout) parent : null);
    }

    @Override
    public void onClick(View v) {
        // Every button, cancel included, closes the sheet first. Cancel leaves name null, so
        // nothing is shared.
        mSweetSheet.dismiss();
        String name = null;
        if (v.getId() == R.id.share_wechat) {
            name = "Wechat";
        } else if (v.getId() == R.id.share_moments) {
            name = "WechatMoments";
        } else if (v.getId() == R.id.share_qq) {
            name = "QQ";
        } else if (v.getId() == R.id.share_weibo) {
            name = "SinaWeibo";
        }
        if (name != null) {
            Platform platform = ShareSDK.getPlatform(name);
            // The share result comes back to onComplete, onError or onCancel of this object.
            platform.setPlatformActionListener(this);
            platform.share(mShareParams);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast("取消分享");
    }

    private void toast(final String msg) {
        // runOnUiThread lets the result callbacks arrive on any thread. It runs at once on the UI
        // thread and posts the work otherwise.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
