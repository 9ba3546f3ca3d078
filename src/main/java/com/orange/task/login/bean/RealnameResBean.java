/*
 * Response body returning an age and a message string alongside the inherited result fields.
 */
package com.orange.task.login.bean;

import com.orange.core.bean.BaseResultBody;

public class RealnameResBean extends BaseResultBody {
    public int age;
    public String fcmmsg;
}
