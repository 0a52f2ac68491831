/*
 * Wraps a single int count as data, which reads 0 when absent.
 */
package com.taltarex.entity.response;

public class RespCartNum {

    private int data;

    public int getData() {
        return data;
    }
}
