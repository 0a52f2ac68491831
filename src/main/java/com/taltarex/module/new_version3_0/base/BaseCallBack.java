package com.taltarex.module.new_version3_0.base;

import android.view.View;

/**
 * 自定义回调
 *
 */

public class BaseCallBack{

    /**
     * 带参数的泛型
     * @param <T>
     */
    public interface methodForParameter<T extends View>{
        /**
         * 回调方法
         * @param t
         */
        void callView(T t);
    }

}
