/*
 * Response type for LogActivateRequest, adding an icp string to the base result.
 */
package com.orange.task.init.bean;

import com.orange.core.bean.BaseResultBody;

public class LogActivateResBean extends BaseResultBody {
    public String icp;
    public LogActivateResBean() {
    }
}
