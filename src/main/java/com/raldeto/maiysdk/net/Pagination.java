package com.raldeto.maiysdk.net;

/** The page of a list to ask for, and its size. */
public class Pagination {
    /**
     * Public and mutable; no range is checked here.
     */
    public int page;
    public int size;

    public Pagination(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
