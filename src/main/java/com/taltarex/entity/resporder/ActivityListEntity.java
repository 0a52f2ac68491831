/*
 * Holds one activity entry with an int type and item and four double amounts, all read-only and 0
 * until filled. It is Serializable so it can travel inside the Serializable
 * RespOrderListDetailBean.DataEntity list.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;

public class ActivityListEntity implements Serializable {

    private int type;
    private double orgPrice;
    private double desPrice;
    private int item;
    private double privilege;
    private double maxCondition;

    public int getType() {
        return type;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public double getDesPrice() {
        return desPrice;
    }

    public int getItem() {
        return item;
    }

    public double getPrivilege() {
        return privilege;
    }

    public double getMaxCondition() {
        return maxCondition;
    }
}
