/*
 * String key constants, grouped as a first-run flag, third-party account fields, account login
 * fields, phone login history, and display, proxy, CDN and device settings.
 */
package com.orange.core.datasave;

public class SpNames {

    public static final String APP_FIRSTRUN = "app_firstRun";

    public static final String THIRD_ACCOUNTID = "third_accountId";
    public static final String THIRD_ACCOUNTTOKEN = "third_accountToken";
    public static final String THIRD_ACCOUNTNICENAME = "third_accountNiceName";

    public final static String ACCOUNT_PLATFORM = "accountPlatform";
    public final static String ACCOUNT_NAME = "accountName";
    public final static String ACCOUNT_PWD = "accountPwd";

    public final static String PHONELOGIN_HISTORY = "phoneLoginHistory";

    public static final String NOTCH_HEIGHT = "notchHeight";
    public static final String HAS_NOTCHINSCREEN = "hasNotchInScreen";
    public static final String ALLOW_PROXY = "allowProxy";
    public static final String USER_ALLOW_PROXY = "userAllowProxy";
    public static final String CDN_PLATFORMURL = "cdnPlatformURL";
    public static final String ICP_CODE = "icpCode";
    /**
     * These two key strings end in 1, so they differ from their constant names.
     */
    public static final String DEVICE_TYPE = "DeviceType1";
    public static final String OAID_VALUE = "OaIDValue1";
}
