package com.raldeto.maiysdk.interfaces;

/** Called when the account is logged out from inside the SDK. */
public interface PersonalCenterCallBack {
    /**
     * Carries no data; it signals only the logout itself.
     */
    void getCallBack();
}
