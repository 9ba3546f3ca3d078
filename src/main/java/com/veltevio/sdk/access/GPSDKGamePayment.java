package com.veltevio.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemId;
    public String mItemName;
    public String mPaymentDes;
    /**
     * Price in yuan. The bridge rounds it to two decimals, e.g. 6.005 becomes 6.01.
     */
    public float mItemPrice;
    public float mItemOrigPrice;
    /** The platform order id that ties the channel payment to the game order. */
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mServerId;
    public String mServerName;
    public String mPlayerId;
    public String mPlayerNickName;
    public float mRate;
}
