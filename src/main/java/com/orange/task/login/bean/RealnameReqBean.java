/*
 * Request body carrying a real name, an identity-card number and a uid.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseRequestBody;

public class RealnameReqBean extends BaseRequestBody {
    public String realname;
    public String idCard ;
    public String uid;
}
