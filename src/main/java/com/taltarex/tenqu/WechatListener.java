/*
 * Callback for reporting a failure through onFaile.
 */
package com.taltarex.tenqu;

public interface WechatListener  {
    public void onFaile();
}
