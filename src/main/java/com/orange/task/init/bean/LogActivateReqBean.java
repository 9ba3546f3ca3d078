/*
 * Declares no fields of its own beyond BaseRequestBody.
 */
package com.orange.task.init.bean;

import com.orange.core.bean.BaseRequestBody;

public class LogActivateReqBean extends BaseRequestBody {
    public LogActivateReqBean() {
    }
}
