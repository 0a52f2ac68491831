/*
 * Phone and SMS-code login. getCode checks the number, starts a 60-second countdown on the resend
 * button and requests a code, and a failed request stops the countdown early. login checks both
 * fields, shows a loading dialog and sends them. On success it saves the user as "userInf", posts
 * EventHelp on EventBus, returns RESULT_OK and finishes. A non-null mTimer is the only sign that a
 * countdown is running, and onDestroy cancels it.
 */
package com.taltarex.module.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.SmsCodeBean;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 手机号 + 短信验证码登录。成功后保存 "userInf"，并通过 EventBus 通知各界面
 */
public class ActivityUserLogin extends BaseActivity {

    /** 重新获取验证码前的倒计时（秒） */
    private static final int MAX_COUNT = 60;

    private EditText mEditPhone;
    private EditText mEditCode;
    private TextView mTextCount;
    /**
     * Non-null exactly while a countdown runs; stopCount sets it back to null.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        mEditPhone = Fid(R.id.edit_phone);
        mEditCode = Fid(R.id.edit_ver);
        mTextCount = Fid(R.id.text_count);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        mTextCount.setOnClickListener(v -> getCode());
        Fid(R.id.text_submit).setOnClickListener(v -> login());
    }

    private String getPhone() {
        return mEditPhone.getText().toString().trim();
    }

    /**
     * 获取短信验证码，发送期间按钮倒计时
     */
    private void getCode() {
        // A tap while the countdown runs is ignored, so no second code is requested during the 60
        // seconds.
        if (mTimer != null) {
            return;
        }
        String phone = getPhone();
        // Only the length is checked; any trimmed 11-character input passes.
        if (phone.length() != 11) {
            showToast(getString(R.string.phone_number_is_null));
            return;
        }
        // The countdown starts before the request, so the button is locked while the request is in
        // flight.
        startCount();
        HttpHelper.getPhoneCode(this, phone, new OnHttpListener<SmsCodeBean>() {
            @Override
            public void onSuccess(SmsCodeBean data) {
                showToast(TextUtils.isEmpty(data.getData()) ? "短信发送成功" : data.getData());
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("短信发送失败");
                // A failed send unlocks the button at once instead of making the user wait out the
                // 60 seconds.
                stopCount();
            }
        });
    }

    private void startCount() {
        mTextCount.setBackgroundResource(R.drawable.btn_shape_getcode);
        // Runs for 60 000 ms and ticks every 1000 ms. The whole seconds left are shown, so 59 400
        // ms remaining displays 59.
        mTimer = new CountDownTimer(MAX_COUNT * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextCount.setText(getString(R.string.util_regist_phone_vercode_count_text,
                        (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // stopCount clears mTimer here as well, so after a natural finish getCode accepts
                // taps again.
                stopCount();
            }
        }.start();
    }

    private void stopCount() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTextCount.setText(R.string.util_regist_phone_vercode_resend_text);
        mTextCount.setBackgroundResource(R.drawable.btn_shape_red_getcode);
    }

    private void login() {
        String phone = getPhone();
        String code = mEditCode.getText().toString().trim();
        if (phone.length() != 11) {
            showToast(getString(R.string.phone_number_is_null));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        HttpHelper.registOrLoginUserInfo(this, map, new OnHttpListener<RespUserInfo>() {
            @Override
            public void onSuccess(RespUserInfo data) {
                dismissDialog();
                // The flag is cleared before saving, so the stored user is marked as not the
                // default one.
                data.getData().setIsDefault(false);
                PreferencesTools.saveObj(getApplicationContext(), "userInf", data, false);
                // The event is posted after the save, so subscribers that read "userInf" get the
                // new user.
                EventBus.getDefault().post(new EventHelp(data));
                showToast("登录成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                dismissDialog();
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onTick from updating views of the destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
