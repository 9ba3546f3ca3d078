/*
 * Request body that adds no fields of its own, sending only what BaseRequestBody holds.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseRequestBody;

public class AutoregReqBean extends BaseRequestBody {
}
