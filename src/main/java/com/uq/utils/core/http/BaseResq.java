/*
 * Outer response shape holding the code and message fields; subclasses add the data field.
 */
package com.uq.utils.core.http;

/**
 * 服务器统一返回的外层：{"code": int, "message": String, "data": ...}
 */
public class BaseResq {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
