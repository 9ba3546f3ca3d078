/*
 * Payload type with six public string fields on top of BaseRequestBody: level, roleid, rolename,
 * sid, uid and username.
 */
package com.orange.task.advert.bean;

import com.orange.core.bean.BaseRequestBody;

public class UpLoginReqBean extends BaseRequestBody {
    public UpLoginReqBean() {
    }

    public String level;
    public String roleid;
    public String rolename;
    public String sid;
    public String uid;
    public String username;
}
