/*
 * Shows the user-center tab: it reads the stored user from preferences under "userInf", fills the
 * header views from it, and wires taps on the menu rows to other screens. initView builds the
 * ViewHolder, the image loader and the listeners once, while onTabResume and the EventBus handler
 * re-run initUserInfo so the header follows whatever user is stored. Most rows pass through the
 * static isLogin gate, which either runs the caller's ok callback or shows a dialog offering
 * login. EventBus registration happens in onStart and is undone in onDestroyView.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.CustomRoundImageView;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespMyorderNumData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.coupon.ActivityCoupon;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.module.order.ActivityOrder;
import com.taltarex.module.otherhelp.AboutUsActivity;
import com.taltarex.module.otherhelp.CompanyDetailActivity;
import com.taltarex.module.user.ActivityUserEdit;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements ITabMonitor {


    class ViewHolder {
        @Bind(R.id.image_icon)
        CustomRoundImageView imageIcon;//头像


        @Bind(R.id.llSendStatus2)
        LinearLayout llSendStatus2;//待发货
        @Bind(R.id.llSendStatus4)
        LinearLayout llSendStatus4;
        @Bind(R.id.llSendStatus3)
        LinearLayout llSendStatus3;//待收货
        @Bind(R.id.llSendStatus5)
        LinearLayout llSendStatus5;//待评价

        @Bind(R.id.rlCoupon)
        RelativeLayout rlCoupon;//礼券
        @Bind(R.id.rl_my_wallet)
        RelativeLayout rlMyWallet;//我的钱包
        @Bind(R.id.rlAdress)
        RelativeLayout rlAdress;//地址
        @Bind(R.id.rl_iv_imazamox)
        RelativeLayout rlIvImazamox; //IV报告

        @Bind(R.id.rlMore)
        LinearLayout rlMore;//常见问题

        @Bind(R.id.ll_customservice)
        LinearLayout llCustomservice; //客服

        @Bind(R.id.tv_user_name)
        TextView tvUserName;

        @Bind(R.id.tv_phone_number)
        TextView tvPhoneNumber;

        @Bind(R.id.tv_no_login)
        TextView tvNoLogin;

        @Bind(R.id.fl_longin)
        FrameLayout fl_login;

        @Bind(R.id.ll_All_order)
        LinearLayout ll_All_order;

        @Bind(R.id.ll_More) //关于我们
        LinearLayout ll_More;

        @Bind(R.id.ll_receiving_address)
        LinearLayout ll_receiving_address;//收货地址

        /**
         * Binding happens in the constructor, so a holder is fully usable as soon as it exists; a
         * missing or wrongly typed view in v makes this constructor throw.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Last user record read by initUserInfo; null when nothing is stored under "userInf".
     */
    private RespUserInfo mInfo;
    private ViewHolder mViewHolder;
    /**
     * True only after initUserInfo found a stored record that is not flagged default.
     */
    private boolean isLogin;
    /**
     * Token of the last non-default user read; it stays null until such a user is found, and
     * initUi sends no request while it is null.
     */
    private String userId ;


    /**
     * Created in initView with the default header drawable; initUserInfo calls display on it, so
     * it must exist before that first call.
     */
    private UILLoader mUilLoader;

    /**
     * Each call returns a new fragment with no arguments; the bundle passed in is not read.
     */
    public static MyFragment getInstance(Bundle bundle) {
        return new MyFragment();
    }

    /**
     * Order matters here: the holder and the loader must exist before initUserInfo writes to views
     * and calls display, and setListener needs the holder too. getView() must already return the
     * inflated layout, since the holder binds every field from it.
     */
    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
        mUilLoader = new UILLoader(getActivity(), R.mipmap.icon_user_default_header);
        initUserInfo();
        initUi();
        setListener();
    }

    private void initUi(){

        // With no stored token no order count request is made at all.
        if (userId!=null){
            HttpHelper.getOrderNum(getContext(), userId+"", RespMyorderNumData.class, new OnHttpListener<RespMyorderNumData>() {
                @Override
                public void onSuccess(RespMyorderNumData result) {
                    result.getData().getAll();
                    result.getData().getUnDelive();
                    result.getData().getUnReceive();
                    result.getData().getUnEvalute();
                    result.getData().getUnPay();
                }
            });
        }



    }

    /**
     * This layout must contain every id the ViewHolder binds, or the binding in initView throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercenter;
    }



    //判断是否具有登录资格
    public interface logincallBack {
        /**
         * Receives the stored user record that passed the check.
         */
        void ok(RespUserInfo info);

        /**
         * Called only when the dialog's cancel button is tapped; choosing to log in calls neither
         * method.
         */
        void nok();
    }

    /**
     * Reads the user fresh from preferences on every call. A user passes when the record and its
     * data exist and isNormalUser is true; this test differs from the isIsDefault flag that
     * initUserInfo reads. A passing user goes straight to ok; otherwise a dialog offers cancel,
     * which calls nok, or login, which opens ActivityUserLogin. A null callback is allowed and is
     * simply skipped in both paths.
     */
    public static void isLogin(logincallBack callback, final Activity activity) {
        RespUserInfo info = PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false);
        boolean isIn;
        if (info != null && info.getData() != null && info.getData().isNormalUser()) {
            isIn = true;
        } else {
            isIn = false;
        }
        if (isIn) {
            if (callback != null) callback.ok(info);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage("您未登陆或者账户已失效，需要再次登陆才能正常体验功能！")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) callback.nok();
                        }
                    }).setPositiveButton("登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                             activity.startActivity(new Intent(activity, ActivityUserLogin.class));
                        }
                    }).create();
            dialog.show();
        }

    }

    /**
     * Re-reads the stored user and re-requests the order counts each time the tab comes back, so
     * changes made on other screens appear here.
     */
    @Override
    public void onTabResume() {
        initUserInfo();
        initUi();
        Log.i("rex", "onTabResume");

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one view, and EventBus throws when a subscriber registers
        // twice, so registration is skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }


    /**
     * Sorts the stored user into three cases: no record, a default user, or a real user. The first
     * two show the not-logged-in label and pass an empty image URL; the third fills the name
     * label, phone and avatar and records the token in userId.
     */
    private void initUserInfo(){
        // Returns early while the fragment is detached, since both the preference read and the
        // view updates need an activity.
        if(getActivity() == null)return;
        mInfo = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
        if (mInfo == null) {
            isLogin = false;
            initNoLoginView();
            mUilLoader.display(mViewHolder.imageIcon, "");
        } else {
            // A stored record flagged default is treated the same as having no record at all.
            if (mInfo.getData().isIsDefault()){//默认用户
                isLogin = false;
                initNoLoginView();
                mUilLoader.display(mViewHolder.imageIcon, "");
            }else{
                LogUtils.d("初始化信息--> "+mInfo.toString());
                 isLogin = true;

                // userId is assigned only here; the two logged-out branches leave whatever value
                // it already had.
                userId = mInfo.getData().getToken();
                initLoginView();
                final String userName = mInfo.getData().getAlias();
                // The alias is shown in the tvNoLogin label; an empty or null alias falls back to
                // a placeholder text instead.
                if (TextUtils.isEmpty(userName)) {
                    mViewHolder.tvNoLogin.setText("未登陆");
                } else {
                    mViewHolder.tvNoLogin.setText(userName);
                }
                mViewHolder.tvPhoneNumber.setText(mInfo.getData().getMobilePhone());
                mUilLoader.display(mViewHolder.imageIcon, mInfo.getData().getHeadImageUrl());
            }
        }
    }


    private void initLoginView() {
    }

    private void initNoLoginView() {
        mViewHolder.tvNoLogin.setText("未登录");
    }

    /**
     * Runs on the main thread because it touches views. The posted user is saved under "userInf",
     * and the com.taltarex.updateCar broadcast then goes out so other receivers can refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(EventHelp evntHelp){
        LogUtils.d("evenbus:"+evntHelp.getUserInfo());
        PreferencesTools.saveObj(getActivity(), "userInf", evntHelp.getUserInfo(), false);
        // Saving must come first, because initUserInfo reads the user back from preferences rather
        // than from the event.
        initUserInfo();
        // The broadcast carries only its action and no extras.
        Intent broad = new Intent();
        broad.setAction("com.taltarex.updateCar");
        getActivity().sendBroadcast(broad);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Undoes the registration made in onStart so the bus stops delivering events to a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires each row to its screen. Rows that need an account go through isLogin, and all their
     * nok handlers are empty, so cancelling the dialog simply leaves the user on this tab.
     */
    private void setListener(){
        mViewHolder.fl_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads preferences at tap time rather than using mInfo, so a user saved since the
                // last refresh is seen; a stored non-default user opens profile editing, and
                // anything else, including no record, opens login.
                RespUserInfo info = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
                if (info != null && info.getData() != null && !info.getData().isIsDefault()){
                    startActivity(new Intent(getActivity(),ActivityUserEdit.class));
                }else {
                    startActivity(new Intent(getActivity(),ActivityUserLogin.class));
                }
            }
        });

        mViewHolder.rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        LogUtils.d("点击我的礼券");
                        startActivity(new Intent(getActivity(), ActivityCoupon.class));
                    }

                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });
        // The about row opens without any login check.
        mViewHolder.ll_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        mViewHolder.rlAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        startActivity(new Intent(getActivity(),
                                ActivityAddressList.class));
                    }

                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });

        mViewHolder.ll_receiving_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收货地址
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        startActivity(new Intent(getActivity(),
                                ActivityAddressList.class));
                    }

                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });

        // The customer service and FAQ rows need no login either; each opens CompanyDetailActivity
        // with a title and a page URL passed in the extras.
        mViewHolder.llCustomservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("title", "售后客服");
                intent.putExtra("url", "https://api.shop-vendor.example/webPage/tq/app/v1/html/other/cusService.html");
                startActivity(intent);
            }
        });
        mViewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", "https://api.shop-vendor.example/webPage/tq/app/v1/html/other/questions.html");
                startActivity(intent);
            }
        });
        // The order rows all open ActivityOrder and differ only in the type extra: 0 for
        // ll_All_order, then 1, 2, 3 and 4 for llSendStatus2, llSendStatus3, llSendStatus4 and
        // llSendStatus5.
        mViewHolder.ll_All_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogin( new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        Intent intent = new Intent(getActivity(), ActivityOrder.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });
        mViewHolder.llSendStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        Intent intent = new Intent(getActivity(), ActivityOrder.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });
        // llSendStatus3 gets type 2 and llSendStatus4 gets type 3, following the number in the
        // field name rather than the order the fields are declared in the holder.
        mViewHolder.llSendStatus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        Intent intent = new Intent(getActivity(), ActivityOrder.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });
        mViewHolder.llSendStatus4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        Intent intent = new Intent(getActivity(), ActivityOrder.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });
        // Type 4 is the highest type value this screen passes to ActivityOrder.
        mViewHolder.llSendStatus5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogin(new logincallBack() {
                    @Override
                    public void ok(RespUserInfo info) {
                        Intent intent = new Intent(getActivity(), ActivityOrder.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }
                    @Override
                    public void nok() {
                    }
                }, getActivity());
            }
        });



    }
}
