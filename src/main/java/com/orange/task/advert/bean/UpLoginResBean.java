/*
 * Response type for UpLoginRequest, with nothing beyond BaseResultBody's fields.
 */
package com.orange.task.advert.bean;

import com.orange.core.bean.BaseResultBody;

public class UpLoginResBean extends BaseResultBody {
    public UpLoginResBean() {
    }
}
