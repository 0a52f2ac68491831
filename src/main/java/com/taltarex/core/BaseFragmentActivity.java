/*
 * Base for the app's screens. onCreate sets the layout and then calls initView. The activity holds
 * at most one pending permission callback and one pending result callback, stored when a request
 * starts and cleared just before being called. dispatchTouchEvent records the down position and
 * checks it on release to decide the edge swipe. The loading dialog is created lazily, reused, and
 * dismissed in onDestroy.
 */
package com.taltarex.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.addbean.autils.utils.ResultActivityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：setContentView(getLayoutId()) 之后调用 initView()；
 * 提供权限检查、带回调的 startActivity、加载框、Toast 和从左边缘右滑关闭。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Private request codes let this class recognise its own permission request and callback
     * launch. Results carrying any other code are left alone here.
     */
    private static final int REQUEST_PERMISSION = 0x7f01;
    private static final int REQUEST_CALLBACK = 0x7f02;

    /**
     * Each field holds at most one pending listener. Starting a second request before the first
     * result arrives replaces the first listener, which is then never called.
     */
    private BaseActivity.CheckPermissionOk mPermissionOk;
    private ResultActivityListener mResultActivityListener;
    private ProgressDialog mLoadingDialog;
    private boolean mSwipeEnabled = true;
    /**
     * Position of the last ACTION_DOWN, compared against ACTION_UP.
     */
    private float mDownX;
    private float mDownY;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T Fid(int id) {
        return (T) findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Created once per activity and then reused. A touch outside does not dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skipped while the activity is finishing, so nothing is shown on a closing window, and
        // skipped when the dialog is already showing.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 是否允许从屏幕左边缘向右滑动关闭当前界面
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When swiping is disabled, every event goes straight to the normal dispatch.
        if (mSwipeEnabled) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && width > 0 && mDownX < width / 10f
                    && ev.getX() - mDownX > width / 3f && Math.abs(ev.getY() - mDownY) < width / 4f) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startActivityWithCallback(Intent intent, ResultActivityListener listener) {
        mResultActivityListener = listener;
        startActivityForResult(intent, REQUEST_CALLBACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CALLBACK && mResultActivityListener != null) {
            // The listener is cleared before it runs, so it can start another callback launch
            // without losing that one.
            ResultActivityListener listener = mResultActivityListener;
            mResultActivityListener = null;
            listener.onResult(requestCode, resultCode, data);
        }
    }

    public void CheckPermission(String permission, BaseActivity.CheckPermissionOk permissionOk) {
        CheckPermission(new String[]{permission}, permissionOk);
    }

    public void CheckPermission(String[] permissions, BaseActivity.CheckPermissionOk permissionOk) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is already granted, ok() runs synchronously and nothing is stored.
        if (denied.isEmpty()) {
            permissionOk.ok();
            return;
        }
        mPermissionOk = permissionOk;
        // Only the missing permissions are requested.
        ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermissionOk == null) {
            return;
        }
        BaseActivity.CheckPermissionOk permissionOk = mPermissionOk;
        mPermissionOk = null;
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.length == 0) {
            permissionOk.nok();
            return;
        }
        // One denial among several makes the whole check nok.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionOk.nok();
                return;
            }
        }
        permissionOk.ok();
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super.onDestroy so the dialog does not outlive its window.
        dismissDialog();
        super.onDestroy();
    }
}
