/*
 * Read-only model of a work item: a name, an image URL with a suffix, price text (money and
 * orgPrice), an int heart count, a zero-price flag and two long times.
 */
package com.taltarex.entity.response;

public class RespBaseUserWorkBean {

    private String imgUrl;
    private String suffix;
    private String name;
    private String money;
    private int heart;
    private boolean isZeroGood;
    private String orgPrice;
    /**
     * endtime and nowtime arrive together, so a remaining time can be computed as endtime minus
     * nowtime without using the local clock. For example, 5000 - 2000 = 3000 in the sender's unit.
     */
    private long endtime;
    private long nowtime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getHeart() {
        return heart;
    }

    public boolean isIsZeroGood() {
        return isZeroGood;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getNowtime() {
        return nowtime;
    }
}
