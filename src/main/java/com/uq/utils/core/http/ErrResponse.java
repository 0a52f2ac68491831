/*
 * BaseResq variant whose data is left untyped.
 */
package com.uq.utils.core.http;

/**
 * 失败时的返回，data 中为错误信息
 */
public class ErrResponse extends BaseResq {

    private Object data;

    public Object getData() {
        return data;
    }
}
