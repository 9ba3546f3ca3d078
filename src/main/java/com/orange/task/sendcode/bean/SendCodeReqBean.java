/*
 * Request body carrying only a mobile number beyond the inherited fields.
 */
package com.orange.task.sendcode.bean;

import com.orange.core.bean.BaseRequestBody;

public class SendCodeReqBean extends BaseRequestBody {
    public String mobile;
}
