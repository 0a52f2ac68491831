/*
 * A tab fragment for the user section that keeps one shared instance, binds its view holder and
 * image loader when its view is set up, and reloads the stored user info each time its tab
 * resumes. The pause and stop callbacks and bindEvent do nothing.
 */
package com.taltarex.module.user;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.R;

/**
 * 用户版块
 */
public class UserCenterFragment extends BaseFragment implements ITabMonitor {

    private static final int UPDATE_USER_INFO = 1;

    private RespUserInfo mInfo;
    private static UserCenterFragment sUserCenter;
    private ViewHolder mViewHolder;
    private boolean isLogin;
    private UILLoader mUilLoader;

    /**
     * The bundle is ignored and the first instance created is returned on every later call, since
     * sUserCenter is static.
     */
    public static UserCenterFragment getInstance(Bundle bundle) {
        if (sUserCenter == null)
            sUserCenter = new UserCenterFragment();
        return sUserCenter;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
        initData();
        bindEvent();
    }

    private void initData(){
        // The null check keeps one loader, with the default header image, across repeated initView
        // calls on the same instance.
        if(mUilLoader == null)
            mUilLoader = new UILLoader(getActivity(), R.mipmap.icon_user_default_header);
    }

    private void bindEvent() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    private void initUserInfo(){
        mInfo = PreferencesTools.getObj(getActivity(),
                "userInf", RespUserInfo.class, false);
    }

    @Override
    public void onTabResume() {
        initUserInfo();
    }

    @Override
    public void onTabPause() {
    }

    @Override
    public void onTabStop() {
    }

    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
