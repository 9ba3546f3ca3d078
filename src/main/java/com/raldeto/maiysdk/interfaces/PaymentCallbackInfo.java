package com.raldeto.maiysdk.interfaces;

/** A finished payment as the cashier reports it. */
public class PaymentCallbackInfo {
    public String serialNumber;
    /**
     * The amount is kept as text as reported; it is not parsed here.
     */
    public String money;

    public PaymentCallbackInfo(String serialNumber, String money) {
        this.serialNumber = serialNumber;
        this.money = money;
    }
}
