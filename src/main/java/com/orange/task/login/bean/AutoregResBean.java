/*
 * Response body adding a username and userpwd string to the inherited result fields.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseResultBody;

public class AutoregResBean extends BaseResultBody {
    public String username;
    public String userpwd;
}
