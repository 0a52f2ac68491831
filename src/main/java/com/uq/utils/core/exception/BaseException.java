/*
 * Exception for a failed request. When it wraps a Volley error, the error becomes the cause and
 * the message falls back to the error's toString() if it has no message.
 */
package com.uq.utils.core.exception;

import com.android.volley.VolleyError;

/**
 * 请求失败的异常，message 为失败信息
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(VolleyError error) {
        super(error.getMessage() != null ? error.getMessage() : error.toString(), error);
    }
}
