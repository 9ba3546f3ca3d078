package com.veltevio.sdk.access;

public class GPSDKPlayerInfo {
    public String mServerId;
    public String mServerName;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mGameLevel;
    public String mGameVipLevel;
    /**
     * Sent to the service as balance; mType is sent as type.
     */
    public long mBalance;
    /** 100 enter server, 101 level up, 102 role created, 103 other. */
    public int mType;
}
