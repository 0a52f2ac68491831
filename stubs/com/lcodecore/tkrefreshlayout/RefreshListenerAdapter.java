/*
 * Stand-in for the TwinklingRefreshLayout library: told when the user has pulled far enough to
 * refresh; the receiver calls finishRefreshing when done.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * This stub has only onRefresh; the library's adapter also has callbacks for pulling, load-more
 * and finishing.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
