/*
 * Response type for HeartRequest, adding a fcmmsg string to the base result.
 */
package com.orange.task.heart.bean;

import com.orange.core.bean.BaseResultBody;

public class HeartResBean extends BaseResultBody {
    public String fcmmsg;
    public HeartResBean() {
    }
}
