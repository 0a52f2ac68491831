/*
 * Shows the tools tab. The fragment binds its holder to its layout, puts a template panel into the
 * host activity's drawer view, and hooks up the three entry tiles. The pretty tile opens a folder
 * picker and passes the pretty activity class in the bundle under "class". The camera tile opens
 * the camera screen. The template tile slides the drawer up, and the panel's close button slides
 * it back down.
 */
package com.taltarex.module.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.menu.AnimListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.module.tools.camera.ActivityCamera;
import com.taltarex.module.tools.pretty.ActivityPretty;
import com.taltarex.module.tools.template.ViewTemplate;
import com.taltarex.tenqu.TabActivity;

public class FragmentTools extends BaseFragment implements ITabMonitor {

    /**
     * Holds the instance handed out by getInstance; nothing here resets it, so every later call
     * returns the same fragment.
     */
    public static FragmentTools _fragmentTools;
    private ViewHolder mViewHolder = new ViewHolder();
    private BaseDrawView mDrawLayout;
    private ViewTemplate mTemplateView;

    /**
     * 实例化
     */
    public static FragmentTools getInstance(Bundle bundle) {
        // The bundle argument is never read: the first call creates the fragment and later calls
        // return it unchanged.
        if (_fragmentTools == null)
            _fragmentTools = new FragmentTools();
        return _fragmentTools;
    }

    @Override
    protected int getLayoutId() {
        return com.taltarex.tenqu.R.layout.fragment_tools;
    }

    @Override
    protected void initView() {
        // This binding has to come first, because bindEvent reads the holder's layouts.
        butterknife.ButterKnife.bind(mViewHolder, getView());
        // This call must come before bindEvent, which sets a listener on mTemplateView, and
        // mTemplateView is only created inside addDrawView.
        addDrawView();
        bindEvent();
    }

    /**
     * 添加抽屉布局
     */
    private void addDrawView(){
        // The cast fails unless the host activity is a TabActivity. Clearing the drawer first
        // leaves only the new panel in it on each call.
        mDrawLayout = ((TabActivity)getActivity()).getmViewHolder().layoutDraw;
        mDrawLayout.removeAllViews();

        mTemplateView = new ViewTemplate(getActivity());
        // A value of -1 is MATCH_PARENT for both width and height, so the panel fills the drawer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        mTemplateView.setLayoutParams(lp);


        mDrawLayout.setBackgroundResource(R.color.color_black_translucence);
        mDrawLayout.addView(mTemplateView);
    }

    /**
     * 事件绑定
     */
    private void bindEvent() {
        mViewHolder.layoutPretty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                Intent intent = new Intent(getActivity(),ActivityFolderList.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("class", ActivityPretty.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mViewHolder.layoutTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view);

                // The panel's data is loaded inside onOver, so the load waits until the slide-up
                // animation has finished.
                mDrawLayout.drawMenuUp(new AnimListener() {
                    @Override
                    public void onOver(View target) {
                        super.onOver(target);
                        mTemplateView.getData();
                    }
                });
            }
        });

        mViewHolder.layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                startActivity(new Intent(getActivity(),ActivityCamera.class));
            }
        });

        // Only image_close is acted on. Clicks on any other id from the panel just play the scale
        // animation.
        mTemplateView.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view);
                switch (view.getId()){
                    case com.taltarex.tenqu.R.id.image_close://关闭
                        // This listener only calls the base onOver, so nothing else runs once the
                        // drawer has closed.
                        mDrawLayout.drawMenuDown(new AnimListener() {
                            @Override
                            public void onOver(View target) {
                                super.onOver(target);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * All three tab callbacks are empty, so switching tabs neither pauses nor refreshes this
     * screen.
     */
    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    /**
     * The fields have package access so the binder class in this package can assign them directly.
     */
    public class ViewHolder {
        @Bind(com.taltarex.tenqu.R.id.text_title)
        TextView textTitle;
        @Bind(com.taltarex.tenqu.R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(com.taltarex.tenqu.R.id.layout_template)
        LinearLayout layoutTemplate;
        @Bind(com.taltarex.tenqu.R.id.layout_pretty)
        LinearLayout layoutPretty;
        @Bind(com.taltarex.tenqu.R.id.layout_camera)
        LinearLayout layoutCamera;
    }

}
