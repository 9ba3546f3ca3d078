/*
 * Response body returning user identity, credentials, registration and identity-card data, age and
 * messages, and a signature.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseResultBody;

public class LoginResBean extends BaseResultBody {
    public String userid;
    public String username;
    public String userpwd;
    public String is_reg;
    /**
     * Starts as "0" instead of null, so readers see "0" until something assigns it.
     */
    public String idcard = "0" ;

    public int age;
    public String icmsg;
    public String fcmmsg;
    public String channelUid;
    public String sign;
}
