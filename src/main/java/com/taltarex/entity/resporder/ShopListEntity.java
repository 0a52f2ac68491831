/*
 * Holds one shop list item. shopNo, type, num, nowPrice and hideItem are read-only, and the
 * checked flag defaults to false and changes only through setChecked.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;

public class ShopListEntity implements Serializable {

    private String shopNo;
    private int type;
    private int num;
    private double nowPrice;
    private boolean hideItem;
    private boolean checked;

    public String getShopNo() {
        return shopNo;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public boolean isHideItem() {
        return hideItem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
