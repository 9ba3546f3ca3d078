/*
 * Payload of four public strings: code, mobile, username and userpwd, extending BaseRequestBody.
 */
package com.orange.task.bindphone.bean;

import com.orange.core.bean.BaseRequestBody;

public class BindphoneReqBean extends BaseRequestBody {
    public String code;
    public String mobile;
    public String username;
    public String userpwd;
    public BindphoneReqBean() {
    }
}
