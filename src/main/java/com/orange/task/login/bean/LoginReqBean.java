/*
 * Request body carrying credentials, a code, a mobile number and a platform with its id.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseRequestBody;

public class LoginReqBean extends BaseRequestBody {
    public String userType;
    public String username;
    public String userpwd;
    public String code;
    public String mobile;
    public String platform;
    public String platform_id;
}
