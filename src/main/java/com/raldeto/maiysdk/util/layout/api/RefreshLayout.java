package com.raldeto.maiysdk.util.layout.api;

/** A container that refreshes its list and loads more of it. */
public interface RefreshLayout {
    /**
     * Returns the layout itself, so finish calls can be chained.
     */
    RefreshLayout finishRefresh();

    /**
     * Returns the layout itself; success tells the layout how the load ended.
     */
    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
