/*
 * Reuses the RespAddress entry type for a single address, so its getters and setters are the same
 * as those on list entries.
 */
package com.taltarex.entity.response;

/**
 * user/address/add 的回复：保存后的地址，带服务器给它的 id
 */
public class RespAddAddress {

    private RespAddress.DataBean data;

    public RespAddress.DataBean getData() {
        return data;
    }
}
