/*
 * Response type for ForgetPwdRequest, with no fields beyond BaseResultBody's.
 */
package com.orange.task.forgetpwd.bean;

import com.orange.core.bean.BaseResultBody;

public class ForgetPwdResBean extends BaseResultBody {
    public ForgetPwdResBean() {
        super();
    }
}
