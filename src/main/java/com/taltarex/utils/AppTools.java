/*
 * Static helpers with no shared state. They cover status bar sizing, dp/px conversion, the version
 * name, app-store lookup and launch, date formatting and a network check. initSystem and
 * immersiveActivity work as a pair: the first lets the layout extend under the status bar, and the
 * second sizes a placeholder view so content starts below the bar.
 */
package com.taltarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 界面、设备、应用市场相关的常用方法
 */
public class AppTools {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name; when the id is not
        // found (0), the height is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 沉浸式状态栏：内容延伸到透明的状态栏下面，由占位 View 留出状态栏高度
     */
    public static void initSystem(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the bar is given a fully transparent color; older versions only get
        // the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar; LAYOUT_STABLE keeps the
            // insets steady when the bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 把状态栏占位 View 的高度设为状态栏高度
     */
    public static void immersiveActivity(View viewStatue, Activity activity) {
        // The view must already have layout params; only their height is changed.
        ViewGroup.LayoutParams params = viewStatue.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        viewStatue.setLayoutParams(params);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 当前版本名
     */
    public static String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 已安装的应用市场包名
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        // Finds every activity in the app-market category. One package can own several of them, so
        // repeats are skipped and each package appears once.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            if (!pkgs.contains(pkg)) {
                pkgs.add(pkg);
            }
        }
        return pkgs;
    }

    /**
     * 留下 pkgs 中已安装的包名
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> pkgs) {
        ArrayList<String> installed = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : pkgs) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which serves
                // as the installed test. Input order is kept.
                pm.getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return installed;
    }

    /**
     * 打开应用市场中 appPkg 的详情页，marketPkg 为空时由系统选择市场
     */
    public static void launchAppDetail(String appPkg, String marketPkg, Context context) {
        // With a market package set, only that store may handle the details URI. NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 毫秒时间戳转日期，如 2017-03-08
     */
    public static String stampToDate(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(stamp));
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when the service is unavailable or when there is no active network.
        return info != null && info.isConnected();
    }
}
