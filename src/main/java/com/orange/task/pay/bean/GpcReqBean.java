/*
 * Request body that adds no fields to BaseRequestBody.
 */
package com.orange.task.pay.bean;

import com.orange.core.bean.BaseRequestBody;

public class GpcReqBean extends BaseRequestBody{
}
