/*
 * A failed payment-status query's code and message, the type PayStatusListener receives.
 */
package com.raldeto.maiysdk.interfaces;

public class PayStatusErrorMsg {
    public int code;
    public String msg;

    public PayStatusErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
