/*
 * Response body that adds no fields to the inherited result fields.
 */
package com.orange.task.sendcode.bean;

import com.orange.core.bean.BaseResultBody;

public class SendCodeResBean extends BaseResultBody {
}
