/*
 * Holds a single data string, null until filled, read through getData.
 */
package com.taltarex.entity.response;

public class SmsCodeBean {

    private String data;

    public String getData() {
        return data;
    }
}
