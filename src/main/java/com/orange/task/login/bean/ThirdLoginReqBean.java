/*
 * Request body carrying a channel uid, an access token, a channel name and a platform number.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseRequestBody;

public class ThirdLoginReqBean extends BaseRequestBody {
    public String channelUid;
    public String access_token;
    public String channel;
    /**
     * Starts at -1 rather than Java's default 0, so 0 can be a real value.
     */
    public int yybPlatform = -1;
}
