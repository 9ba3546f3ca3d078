package com.raldeto.maiysdk.interfaces;

public interface PayStatusListener {
    /** 1 paid, anything else not paid. */
    void getPayStatusSuccess(int status);

    /**
     * Called when the status could not be fetched; an unpaid order still comes through
     * getPayStatusSuccess.
     */
    void getPayStatusError(PayStatusErrorMsg msg);
}
