/*
 * Static helpers for WebView pages: common settings applied before loading, dialing, a host
 * comparison, and a dispatcher that turns a text command from a page into an action. parseString
 * trims the command and tries SCREENS, then the "x," prefix, then tel:, then goBackVC, and logs
 * anything else. Screens are started by class name through setClassName, so this class holds no
 * compile-time reference to them.
 */
package com.taltarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView 的公共设置，网页里拨打电话，以及网页通过 uqWyp.notifyInteraction(...) 发来的指令
 */
public class WebViewUtils {

    /**
     * 指令 -> 打开的界面。界面按类名打开，不在这里引用它们的类
     */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        // Keys must match the trimmed command exactly, case included, since lookup is containsKey
        // on a HashMap.
        SCREENS.put("loading", "com.taltarex.module.user.ActivityUserLogin");//登录
        SCREENS.put("changeLoading", "com.taltarex.module.user.ActivityUserEdit");//修改头像
        SCREENS.put("goCar", "com.taltarex.module.cart.ActivityCarDetail");//购物车
        SCREENS.put("goCoupon", "com.taltarex.module.coupon.ActivityCoupon");//优惠券
        SCREENS.put("goMyOrder", "com.taltarex.module.order.ActivityOrder");//我的订单
    }

    /** "x,<url>" 打开的带标题网页 */
    private static final String TITLE_WEB = "com.taltarex.module.diy.TitleCalljsActivity";

    public static void initWebViewParams(WebView webView) {
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //https 与 http 混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources; the setting exists only from API 21, hence
            // the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * 打开拨号界面
     *
     * @param uri tel:号码
     */
    public static void call(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    public static void call(Activity activity, String phone) {
        // A bare number such as "123" becomes tel:123, while "tel:123" is used as is.
        call(activity, Uri.parse(phone.startsWith("tel:") ? phone : "tel:" + phone));
    }

    /**
     * 网址与打开的页面是否在同一主机：网页指令只听这样的页面
     */
    public static boolean isSameHost(String url, String page) {
        // A null on either side never counts as the same host.
        if (url == null || page == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Only hosts are compared, ignoring case; scheme, port and path may differ, a subdomain
        // counts as another host, and a URL without a host never matches.
        return host != null && host.equalsIgnoreCase(Uri.parse(page).getHost());
    }

    /**
     * 处理网页发来的指令，打开指令对应的界面
     *
     * @param one 指令：loading、changeLoading、goCar、goCoupon、goMyOrder、goBackVC，
     *            "x,<url>" 打开网页，"tel:<号码>" 拨号
     */
    public static void parseString(Context context, String one) {
        if (context == null || TextUtils.isEmpty(one)) {
            return;
        }
        one = one.trim();
        LogUtils.d("WebViewUtils", "parseString: " + one);
        Intent intent = null;
        // A command found in SCREENS wins over the prefix checks below.
        if (SCREENS.containsKey(one)) {
            intent = new Intent().setClassName(context, SCREENS.get(one));
        } else if (one.startsWith("x,") && one.length() > 2) {
            intent = new Intent().setClassName(context, TITLE_WEB);
            intent.putExtra("url", one.substring(2));
        } else if (one.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(one));
        } else if ("goBackVC".equals(one) && context instanceof Activity) {
            ((Activity) context).finish();
        } else {
            // goBackVC from a context that is not an Activity also lands here and is only logged.
            LogUtils.e("未识别的网页指令: " + one);
        }
        if (intent != null) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
