/*
 * Shows a view as a bottom sheet inside a host layout and returns the sheet. When no host is
 * given, it creates a full-size RelativeLayout and adds it over the activity's content to act as
 * the host.
 */
package com.taltarex.module.new_version3_0.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.taltarex.sweetsheetlib.sweetpick.CustomDelegate;
import com.taltarex.sweetsheetlib.sweetpick.DimEffect;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;

public class SweetSheetUtils {

    public static SweetSheet initAndShow(Context context, View view, RelativeLayout bg) {
        if (bg == null) {
            // This path casts context to Activity, so a non-Activity context fails here when bg is
            // null.
            Activity act = (Activity) context;
            Window window = act.getWindow();
            RelativeLayout rl = new RelativeLayout(context);
            window.addContentView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bg = rl;
            window.getDecorView();
        }
        /**create custom SweetSheetRecyclerView by customView**/
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        CustomDelegate mCustomDelegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
        mCustomDelegate.setCustomView(view);
        mCustomDelegate.setBackgroundClickEnable(true);
        mCustomDelegate.setSweetSheetColor(0xFFFFFFFF);
        SweetSheet mSheet = new SweetSheet(bg);
        /**set the custom pagerView delegate**/
        mSheet.setDelegate(mCustomDelegate);
        mSheet.setBackgroundEffect(new DimEffect(1));
        mSheet.setBackgroundClickEnable(true);
        // toggle opens the sheet. Callers keep the returned sheet to close it later.
        mSheet.toggle();
        return mSheet;
    }
}
