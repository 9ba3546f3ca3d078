/*
 * Payload of three public strings: code, mobile and userpwd.
 */
package com.orange.task.forgetpwd.bean;

import com.orange.core.bean.BaseRequestBody;

public class ForgetPwdReqBean extends BaseRequestBody {
    public ForgetPwdReqBean() {
    }

    public String code;
    public String mobile;
    public String userpwd;
}
