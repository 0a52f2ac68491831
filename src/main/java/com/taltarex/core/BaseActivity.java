/*
 * Adds no behaviour to BaseFragmentActivity. CheckPermissionOk is what CheckPermission calls back
 * with ok or nok.
 */
package com.taltarex.core;

/**
 * 普通界面的基类，与 BaseFragmentActivity 相同（所以也能被当作 BaseFragmentActivity 使用），
 * 并声明权限检查的回调接口。
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    public interface CheckPermissionOk {
        void ok();

        void nok();
    }
}
