/*
 * Holds one order detail entry, reusing the DataEntity type nested in RespOrderListDetailBean
 * instead of its own bean.
 */
package com.taltarex.entity.response;

import com.taltarex.entity.resporder.RespOrderListDetailBean;

public class RespOrderInfo {

    private RespOrderListDetailBean.DataEntity data;

    public RespOrderListDetailBean.DataEntity getData() {
        return data;
    }
}
