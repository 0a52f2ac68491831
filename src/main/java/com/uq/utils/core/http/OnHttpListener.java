/*
 * Receives the result of a request sent through HttpUtils. Subclasses must implement onSuccess;
 * both error callbacks only log the exception's message unless they are overridden.
 */
package com.uq.utils.core.http;

import com.addbean.autils.utils.ALog;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.exception.ServiceException;

public abstract class OnHttpListener<T> {

    /**
     * 请求成功
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 服务器异常
     * @param exception
     */
    public void onServerException(ServiceException exception){
        ALog.e(exception.getMessage());
    }

    /**
     * 请求失败，请重试！
     * @param exception
     */
    public void onFailure(BaseException exception){
        // HttpUtils calls this for parse errors, server error codes and network failures.
        ALog.e(exception.getMessage());
    }

}
