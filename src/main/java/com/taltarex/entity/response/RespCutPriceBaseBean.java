/*
 * One price-cut record in which every field, nowPrice and ctime included, is a String. Any numeric
 * or date use requires parsing first.
 */
package com.taltarex.entity.response;

public class RespCutPriceBaseBean {

    private String nowPrice;
    private String info;
    private String ctime;
    private String valid;

    public String getNowPrice() {
        return nowPrice;
    }

    public String getInfo() {
        return info;
    }

    public String getCtime() {
        return ctime;
    }

    public String getValid() {
        return valid;
    }
}
