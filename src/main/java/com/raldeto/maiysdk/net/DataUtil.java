package com.raldeto.maiysdk.net;

import android.content.Context;

import com.raldeto.maiysdk.bean.SmallAccountInfo;

/** What the service told the SDK about the signed-in account at sign-in. */
public class DataUtil {
    /**
     * Keys into the SPUtils store; they must match the keys the values were saved under.
     */
    public static final String KEY_CHAT = "sp_key_ischat";
    public static final String KEY_AGENT_FLAG = "sp_key_agent_flag";

    /** Whether the account's community has a group chat, which the drawer shows first. */
    public static boolean ischat(Context context) {
        // False when never saved, so by default no group chat is shown first.
        return SPUtils.getSharedBooleanData(context, KEY_CHAT);
    }

    /** The small account marked default, or null when none is. */
    public static SmallAccountInfo.ListBean getDefault(SmallAccountInfo info) {
        // Returns the first default in list order; a null info or list gives null.
        if (info != null && info.getList() != null) {
            for (SmallAccountInfo.ListBean bean : info.getList()) {
                if (bean.isIsDefault()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** The account's theme: 0 orange, 1 blue, anything else red. */
    public static int getAgentFlag(Context context) {
        // Reads 0 when never saved, which picks the first theme.
        return SPUtils.getSharedIntData(context, KEY_AGENT_FLAG);
    }
}
