/*
 * Response type for BindPhoneRequest, with no fields beyond BaseResultBody's.
 */
package com.orange.task.bindphone.bean;

import com.orange.core.bean.BaseResultBody;

public class BindphoneResBean extends BaseResultBody {
    public BindphoneResBean() {
    }
}
