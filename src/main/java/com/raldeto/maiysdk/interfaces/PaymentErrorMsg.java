/*
 * A failed payment's code and message, the type OnPaymentListener.paymentError receives.
 */
package com.raldeto.maiysdk.interfaces;

public class PaymentErrorMsg {
    public int code;
    public String msg;

    public PaymentErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
