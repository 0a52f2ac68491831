/*
 * Hosts a web page in a child BaseCallJsFragment below a title bar whose background fades in as
 * the page scrolls. initView looks up the child fragment and the bar, gives the child its type tag
 * and page address, makes the search area open SearchActivity, and then calls initListeners. The
 * scroll listener is attached only after the first layout pass has measured the bar, because the
 * fade divides the scroll offset by the bar's height.
 */
package com.taltarex.module.maker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.module.new_version3_0.base.NoDoubleClickListener;
import com.taltarex.module.new_version3_0.search.SearchActivity;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.NewWebView;

public class FragmentMain extends BaseFragment implements ITabMonitor {

    /**
     * Tag handed to the child fragment through setType.
     */
    private static String TYPE = "FragmentMain";
    /**
     * Title bar height in pixels; it is set by the first global layout and stays 0 until then.
     */
    private int height;
    private LinearLayout relative_home_bar;
    private BaseCallJsFragment fragment;
    @Bind(R.id.flSearchContent)
    FrameLayout flSearchContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_sort;
    }

    @Override
    protected void initView() {
        // fragment_diy_sort must contain a BaseCallJsFragment with id fragment_sort, because it is
        // used on the next lines without a check.
        fragment = (BaseCallJsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_sort);
        relative_home_bar = (LinearLayout) getView().findViewById(R.id.relative_Home_bar);
        String weburl = "https://api.app-vendor.example/webPage/tq/app/v1/html/main/index.html";
        fragment.setType(TYPE);
        fragment.setUrl(weburl);
        flSearchContent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        initListeners();
    }
    //设置webview的滚动监听
    private void webViewScrollChangeListener() {
        fragment.setOnWebViewScrollChangeListener(new NewWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // At or past the bar height the bar takes the solid title color; negative offsets
                // leave the color unchanged.
                if (t >= height){
                    relative_home_bar.setBackgroundColor(getResources().getColor(R.color.color_main_title));
                }else if (t >= 0){
                    // Alpha grows linearly with the offset over a fixed RGB. For example, with
                    // height 150 and t 75, persent is 0.5 and alpha is (int) 127.5 = 127.
                    float persent = t*1.0f/height;
                    int color = Color.argb((int) (255 * persent), 0xfc, 0x53, 0x58);
                    relative_home_bar.setBackgroundColor(color);
                }
            }
        });
    }

    public static FragmentMain getInstance(Bundle bundle){
        FragmentMain sSortFrag = new FragmentMain();

        return sSortFrag;
    }

    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    private void initListeners() {
        //测量title的高度
        ViewTreeObserver vto = relative_home_bar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除onGlobalLayoutListener监听器
                relative_home_bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The listener removes itself, so this block runs once. The height is stored
                // before the scroll listener that divides by it is registered.
                height = relative_home_bar.getHeight();
                //初始化监听器
                webViewScrollChangeListener();
            }
        });
    }
}
