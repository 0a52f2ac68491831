/*
 * Routes a StartUiBean to a screen. Its diyType and goodsId are read as ints, and types 1 to 4 and
 * 6 open ActivityDetail with both values. Every other type calls LoginUtils.loginOutOrDefaultLogin
 * and then opens TabActivity whatever the login outcome. A null bean or null data does nothing.
 */
package com.taltarex.module.diy;

import android.app.Activity;
import android.content.Intent;

import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.new_version3_0.bean.StartUiBean;
import com.taltarex.module.new_version3_0.utils.LoginUtils;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.LogUtils;

public class DiyNextUtils {


    public static void Detail2Diy() {

    }

    //从几种特殊地方跳转到详情中
    public static void N2Detail(Activity activity, StartUiBean mDate) {
        if (mDate != null && mDate.getData() != null) {
            // Both values are narrowed with an int cast before they are logged or passed on.
            int type = (int) mDate.getData().getDiyType();
            int goodsId = (int) mDate.getData().getGoodsId();
            LogUtils.e("2detail--" + "type" + type + "goodsId" + goodsId);
            // 5、7 暂不支持，其余未识别类型同样回到主界面
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    ActivityDetail.go(activity, type, goodsId);
                    break;
                case 5:
                case 7:
                    LogUtils.i("暂不支持 照片书/台历");
                    // All three callbacks open TabActivity, so the user reaches the main tab
                    // screen whichever result loginOutOrDefaultLogin reports. The final argument
                    // is passed as false.
                    LoginUtils.loginOutOrDefaultLogin(activity, new LoginUtils.isOk() {
                        @Override
                        public void ok() {
                            activity.startActivity(new Intent(activity, TabActivity.class));
                        }

                        @Override
                        public void nok() {
                            activity.startActivity(new Intent(activity, TabActivity.class));
                        }

                        @Override
                        public void isNormal() {
                            activity.startActivity(new Intent(activity, TabActivity.class));
                        }
                    }, false);
                    break;
                // Any unlisted type, for example 0, takes the same login-then-main-screen path as
                // 5 and 7.
                default:
                    LogUtils.i("未识别的跳转类型");
                    LoginUtils.loginOutOrDefaultLogin(activity, new LoginUtils.isOk() {
                        @Override
                        public void ok() {
                            activity.startActivity(new Intent(activity, TabActivity.class));
                        }

                        @Override
                        public void nok() {
                            activity.startActivity(new Intent(activity, TabActivity.class));
                        }

                        @Override
                        public void isNormal() {
                            activity.startActivity(new Intent(activity, TabActivity.class));
                        }
                    }, false);
                    break;
            }
        }
    }
}
