/*
 * Ensures a user account is cached locally by falling back to a device-based default login. A
 * cached normal account is reported through isOk.isNormal and, unless isNormalNeedNext is true,
 * stops there. Otherwise the device id is sent to the server, and the returned user is flagged as
 * default, saved and broadcast on EventBus before ok() or nok() reports the outcome.
 */
package com.taltarex.module.new_version3_0.utils;

import android.app.Activity;
import android.util.Log;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.utils.CommonUtils;
import com.taltarex.utils.LogUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {


    public static void loginOutOrDefaultLogin(final Activity activity, final isOk impl, boolean isNormalNeedNext) {
        // The cached user lives under the "userInf" preferences key.
        RespUserInfo mInfo = PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false);

        // Default accounts fail this check, so every call for them repeats the default login.
        if (mInfo != null && mInfo.getData() != null && !mInfo.getData().isDefault()) {
            if (null != impl) {
                impl.isNormal();
            }
            if (!isNormalNeedNext) {
                return;
            }
        }
        //执行默认登录，如果成功则保存用户信息
        HashMap<String, String> map = new HashMap<String, String>();
        // The device id is the only request parameter and identifies the default account.
        String deviceId = CommonUtils.getDeviceId();
        map.put("deviceId", deviceId);
        Log.e("rex", deviceId);
        HttpHelper.registOrLoginUserInfo(activity, map, new OnHttpListener<RespUserInfo>() {

            @Override
            public void onSuccess(RespUserInfo data) {
                // The user is flagged as default before saving, so later calls still treat it as a
                // default account.
                data.getData().setIsDefault(true);
                PreferencesTools.saveObj(activity, "userInf", data, false);
                LogUtils.d("默认账户初始化成功"+data.toString());
                // Subscribers to the default EventBus receive the new user info.
                EventBus.getDefault().post(new EventHelp(data));
                if (null != impl) {
                    impl.ok();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // super.onFailure keeps the listener's base handling before nok() is reported.
                super.onFailure(e);
                if (null != impl) {
                    impl.nok();
                }
            }
        });
    }

    public static void checkAcconut(Activity activity) {
    }

    /**
     * Callbacks for the three outcomes: default login succeeded, default login failed, or a normal
     * account was already cached.
     */
    public interface isOk {
        void ok();

        void nok();

        void isNormal();
    }
}
