/*
 * Query for one page of orders. The state is fixed at construction while the page can change, so
 * one instance can be reused for successive pages.
 */
package com.taltarex.entity.request;

public class ReqOrderList {

    private int state;
    /**
     * Stays 0 until setPage is called.
     */
    private int page;

    public ReqOrderList(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
