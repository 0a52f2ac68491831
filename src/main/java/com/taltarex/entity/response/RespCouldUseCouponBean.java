/*
 * One usable coupon: its id and company, two int prices, validity text, and a select flag that
 * callers toggle locally.
 */
package com.taltarex.entity.response;

public class RespCouldUseCouponBean {

    private int id;
    private int companyId;
    private String companyName;
    /**
     * desPrice and orgPrice are ints, so unlike the String prices elsewhere in this package they
     * can be compared or added directly.
     */
    private int desPrice;
    private int orgPrice;
    private String valid;
    /**
     * The only settable field. It starts false, so a fresh list has nothing selected until
     * setSelect marks a choice.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDesPrice() {
        return desPrice;
    }

    public int getOrgPrice() {
        return orgPrice;
    }

    public String getValid() {
        return valid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
