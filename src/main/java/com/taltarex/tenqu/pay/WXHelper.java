/*
 * Builds a ShareSDK web-page share with the url, title and text, and sends it through the platform
 * named by WECHAT. The platform listener forwards only errors to the WechatListener and ignores
 * completion and cancellation, so callers hear only about failure.
 */
package com.taltarex.tenqu.pay;

import android.content.Context;

import com.taltarex.tenqu.WechatListener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 微信分享：把网页链接、标题和描述分享给微信好友，失败时通知 listener
 */
public class WXHelper {

    /**
     * The platform name passed to ShareSDK.getPlatform.
     */
    public static final String WECHAT = "Wechat";

    public static void shareWeChat(Context context, String url, String title, String desc, final WechatListener listener) {
        // The SDK is initialised on every call, before the platform is fetched.
        ShareSDK.initSDK(context);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setUrl(url);
        params.setTitle(title);
        params.setText(desc);
        Platform wechat = ShareSDK.getPlatform(WECHAT);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (listener != null) {
                    listener.onFaile();
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        wechat.share(params);
    }
}
