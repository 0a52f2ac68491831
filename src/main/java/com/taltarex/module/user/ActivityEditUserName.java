/*
 * Screen for editing the user's alias. It prefills the field from the "userName" intent extra,
 * lets the user clear the text or hide the keyboard by tapping a blank area, and on save sends the
 * new alias with the stored token. initView binds the views, then initData loads the cached user
 * info, then bindEvent wires the listeners; saving relies on mInfo from initData. On success the
 * alias is set on the in-memory user info, posted on the default EventBus as an EventHelp, and
 * returned to the caller as the "userName" extra.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @DESCRIPTION:编辑用户名
 */

public class ActivityEditUserName extends BaseFragmentActivity {
    /**
     * Constructing it binds all annotated fields to the activity's views.
     */
    class ViewHolder {
        @Bind(R.id.iv_back) ImageView ivBack;
        @Bind(R.id.tv_Save) TextView tvSave;
        @Bind(R.id.et_userName) EditText editUserName;
        @Bind(R.id.iv_delete_text) ImageView ivDeleteText;
        @Bind(R.id.lienar_blank) LinearLayout linearBlank;
        @Bind(R.id.viewStatue) View viewStatue;

        public ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;
    /**
     * Read from preferences under "userInf"; on save it is changed in memory and posted to
     * EventBus subscribers.
     */
    private RespUserInfo mInfo;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue,ActivityEditUserName.this);
        initData();
        bindEvent();
    }

    private void initData() {
        // 获取传递过来的昵称
        String userName = getIntent().getStringExtra("userName");
        // A null or empty extra leaves the field with its layout contents.
        if (!TextUtils.isEmpty(userName)) {
            mViewHolder.editUserName.setText(userName);
        }
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
    }

    private void bindEvent() {
        mViewHolder.ivBack.setOnClickListener(v -> finish());
        mViewHolder.ivDeleteText.setOnClickListener(v -> mViewHolder.editUserName.setText(""));
        // On touch-down the field takes focus and the clear button appears. Returning false lets
        // the EditText still handle the touch itself.
        mViewHolder.editUserName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewHolder.editUserName.setFocusable(true);
                        mViewHolder.editUserName.setCursorVisible(true);
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        mViewHolder.ivDeleteText.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                return false;
            }
        });

        // Does the same focus and clear-button steps as touch-down, for clicks.
        mViewHolder.editUserName.setOnClickListener(v -> {
            // 使EditText获取焦点并显示删除按钮
            mViewHolder.editUserName.setFocusable(true);
            mViewHolder.editUserName.setCursorVisible(true);
            mViewHolder.ivDeleteText.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        });

        // Tapping the blank area hides the keyboard and the clear button. Flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        mViewHolder.linearBlank.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mViewHolder.editUserName.getWindowToken(), 2);
            mViewHolder.ivDeleteText.setVisibility(View.GONE);
        });


        // A blank or whitespace-only name makes the tap do nothing, with no message.
        mViewHolder.tvSave.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mViewHolder.editUserName.getText().toString().trim())) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewHolder.editUserName.getWindowToken(), 2);
                showLoading();
                String token = mInfo.getData().getToken();
                Map<String,String> map = new HashMap<>();
                LogUtils.d("mViewHolder.editUserName.getText().toString():"+mViewHolder.editUserName.getText().toString());
                // The alias is sent untrimmed, while the stored and returned value is trimmed.
                // Typing "  Tom " sends "  Tom " but records "Tom".
                map.put("alias",mViewHolder.editUserName.getText().toString());
                map.put("token",token);
                HttpHelper.updateUserInfo(this, map, new OnHttpListener<RespUserInfo>() {
                    @Override
                    public void onSuccess(RespUserInfo data) {
                        // The text is read again here, so the saved alias is whatever the field
                        // holds when the response arrives.
                        dismissDialog();
                        LogUtils.d("修改成功");
                        mInfo.getData().setAlias(mViewHolder.editUserName.getText().toString().trim());
                        // Subscribers receive the whole updated user info object, not just the
                        // alias.
                        EventBus.getDefault().post(new EventHelp(mInfo));
                        Intent intent = new Intent();
                        intent.putExtra("userName", mViewHolder.editUserName.getText().toString().trim());
                        // The caller receives RESULT_OK and the trimmed name under "userName".
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        // Runs the default failure handling, logs the exception and hides the
                        // loading dialog; the screen stays open for another attempt.
                        super.onFailure(e);
                        LogUtils.d("e:"+e.toString());
                        dismissDialog();
                    }
                });


            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; the ViewHolder ids must exist in it.
        return R.layout.activity_edit_username;
    }
}
