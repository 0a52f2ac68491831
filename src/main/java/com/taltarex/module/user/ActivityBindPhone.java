/*
 * Screen that binds a phone number to the logged-in user. The user types an 11-digit number,
 * requests an SMS code, then enters the code and submits both to the server. initView reads the
 * cached user info, whose token becomes userId, and wires listeners. Text watchers set isGetCode
 * and isLogin, which gate the code button and the submit button. A code request starts a
 * one-second Timer whose ticks go through handler to update the countdown on the main thread. On a
 * successful bind the number is written back into the cached user info and returned to the caller.
 */
package com.taltarex.module.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespBindPhoneData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.SmsCodeBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑用户手机号
 */

public class ActivityBindPhone extends BaseActivity {
    /**
     * Building a ViewHolder binds every annotated field against the activity's views, so the
     * fields can be used only after the constructor has run.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)ImageView iv_Back;
        @Bind(R.id.edit_phone)EditText editPhone;
        @Bind(R.id.edit_ver)EditText editVer;
        @Bind(R.id.text_count)TextView textCount;
        @Bind(R.id.text_submit)TextView btnSubmit;
        @Bind(R.id.viewStatue) View viewStatue;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;
    /**
     * Cached user info read from preferences under "userInf"; it is written back under the same
     * key after a successful bind.
     */
    private RespUserInfo mInfo;
    /**
     * Holds the token, not a numeric id; the + "" turns a null token into the text "null".
     */
    private String userId;

    /**
     * 短信验证码(网络请求)
     */
    private final int SUBMIT_VERIFICATION_CODE = 2;
    /**
     * 获取短信验证码(网络请求)
     */
    private final int GET_VERIFICATION_CODE = 3;
    /**
     * Length of the resend countdown in seconds.
     */
    private static final int MAX_COUNT = 60;
    /**
     * True while a countdown runs; it blocks new code requests and keeps the button's red
     * background when the number changes.
     */
    private boolean isSending = false;
    /**
     * Remaining seconds; the timer thread decrements it and the main thread reads it.
     */
    private int recLen;
    /**
     * Created without a Looper, so it runs on the thread that builds the activity, the main
     * thread. Case 1 is a countdown tick. recLen starts at 60, so the first tick after 1 s shows
     * 59, and tick 60 shows 0. Tick 61 makes recLen -1: the text switches to the resend label,
     * isSending clears and the timer is cancelled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String recLenString = String.format(getResources().getString
                            (R.string.util_regist_phone_vercode_count_text), recLen);
                    mViewHolder.textCount.setText(recLenString);
                    if (recLen < 0) {
                        mViewHolder.textCount.
                                setText(getResources().
                                        getString(R.string.
                                                util_regist_phone_vercode_resend_text));
                        isSending = false;
                        timer.cancel();
                    }
                    break;
                // With no network only the connection toast is shown; otherwise isHaveCode chooses
                // between the wrong-code and fetch-failed messages.
                case GET_VERIFICATION_CODE:
                    if (!AppTools.isNetOk(ActivityBindPhone.this)) {
                        showToast("请连接网络");
                        return;
                    }
                    if (isHaveCode) {
                        showToast("验证码错误");
                    } else {
                        showToast("获取验证码失败");
                    }
                    break;
            }
        }
    };
    /**
     * A new Timer is created for every code request and cancelled when its countdown ends.
     */
    private Timer timer;
    /**
     * True only while the phone field holds exactly 11 characters.
     */
    private boolean isGetCode;
    /**
     * True while the code field is not empty; it gates submit.
     */
    private boolean isLogin;
    /**
     * Cleared to false at the start of each code request.
     */
    private boolean isHaveCode;
    private EventHandler mEh;

    /**
     * Number captured when a code is requested; the bind success handler saves and returns this
     * value.
     */
    private String determinePhone;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, ActivityBindPhone.this);

        mInfo = PreferencesTools.getObj
                (getApplicationContext(), "userInf", RespUserInfo.class, false);
        // Used as the userId parameter in both the code request and the bind request.
        userId = mInfo.getData().getToken() + "";
        LogUtils.d("userId:" + userId);
        bindEvent();
    }


    /**
     * View添加事件
     */
    @SuppressLint("StringFormatMatches")
    private void bindEvent() {
        // A tap does nothing while a countdown runs or while the number is not 11 characters. A
        // blank number shows a toast instead.
        mViewHolder.textCount.setOnClickListener(v -> {
            if (isSending) {
                return;
            }
            if (!isGetCode) {
                return;
            }
            if (!TextUtils.isEmpty(mViewHolder.editPhone.getText().toString().trim())) {
                isHaveCode = false;
                determinePhone = mViewHolder.editPhone.getText().toString().trim();
                // The request is sent before the countdown starts, and the countdown runs whether
                // or not the request succeeds.
                getVerificationCode(userId, determinePhone);
                mViewHolder.textCount.setText(String.format(getResources().getString(R
                        .string.util_regist_phone_vercode_count_text), MAX_COUNT));
                recLen = MAX_COUNT;
                // 倒计时业务逻辑实现
                timer = new Timer();
                // First tick after 1000 ms, then every 1000 ms. run executes on the Timer's own
                // thread, so it only changes recLen and posts to handler.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        recLen--;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }, 1000, 1000);
                isSending = true;
            } else {
                Toast.makeText(getBaseContext(), getResources().
                        getString(R.string.phone_number_is_null), Toast.LENGTH_SHORT).show();
            }
        });

        // Only a non-empty code is required here; the number is read again from the field and
        // trimmed.
        mViewHolder.btnSubmit.setOnClickListener(v -> {
            if (!isLogin) {
                showToast("请输入验证码");
                return;
            } else {
                String determinePhone = mViewHolder.editPhone.getText().toString().trim();
                String code = mViewHolder.editVer.getText().toString().trim();
                // The loading dialog is dismissed in either callback of bindPhone.
                showLoading();
                bindPhone(userId,determinePhone,code);
            }
        });

        mViewHolder.iv_Back.setOnClickListener(v -> finish());


        mViewHolder.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included. Exactly 11 enables the code button and
                // turns it red. Any other length disables it, and the grey background is used only
                // when no countdown is running.
                if (s.toString().length() == 11) {
                    isGetCode = true;
                    mViewHolder.textCount.setBackgroundResource(R.drawable.btn_shape_red_getcode);
                } else {
                    isGetCode = false;

                    if (!isSending) {
                        mViewHolder.textCount.setBackgroundResource(R.drawable.btn_shape_getcode);
                    } else {
                        mViewHolder.textCount.setBackgroundResource(R
                                .drawable.btn_shape_red_getcode);
                    }
                }
            }
        });

        mViewHolder.editVer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any single character enables submit; the code length is not checked.
                if (s.toString().length() > 0) {
                    isLogin = true;
                    mViewHolder.btnSubmit.setBackgroundResource(R.drawable.btn_shape_red_getcode);
                } else {
                    isLogin = false;
                    mViewHolder.btnSubmit.setBackgroundResource(R.drawable.btn_shape_getcode);
                }
            }
        });
    }


    /**
     * 绑定手机号
     * @param userId  用户Id
     * @param mobile  手机号
     * @param code    验证码
     */
    private void bindPhone(String userId,String mobile,String code) {
        // The request sends three parameters: userId, mobile and code.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobile", mobile);
        map.put("code", code);
        HttpHelper.bindUserPhone(this, map, new OnHttpListener<RespBindPhoneData>() {
            @Override
            public void onSuccess(RespBindPhoneData data) {
                dismissDialog();
                showToast("绑定成功");
                // Updates the cached object and persists it, so later reads of "userInf" see the
                // new number.
                mInfo.getData().setMobilePhone(determinePhone);
                PreferencesTools.saveObj(getApplicationContext(), "userInf", mInfo, false);
                Intent intent = new Intent();
                intent.putExtra("phone", determinePhone);
                // The caller receives RESULT_OK with the number under the "phone" extra.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                // Shows the server's message and hides the loading dialog shown by the submit tap.
                showToast(e.getMessage());
                dismissDialog();
            }
        });

    }


    /**
     * 获取短信验证码
     */
    private void getVerificationCode(String userID,String mobile) {
        // Sends userId and mobile. On success a toast appears only when the response data text
        // equals the exact success string. Any other text shows nothing, and the countdown keeps
        // running.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userID);
        map.put("mobile", mobile);
        HttpHelper.getBindPhoneCode(this, map, new OnHttpListener<SmsCodeBean>() {
            @Override
            public void onSuccess(SmsCodeBean data) {
                if (data.getData().toString().equals("短信发送成功")) {
                    showToast("短信发送成功");
                    Message msg = Message.obtain();
                    msg.what = SUBMIT_VERIFICATION_CODE;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(BaseException e) {
                // Runs the listener's default failure handling, then shows the send-failed toast.
                super.onFailure(e);
                showToast("短信发送失败");
            }
        });
    }



    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; the ids in ViewHolder must exist in it.
        return R.layout.activity_bind_phone;
    }
}
