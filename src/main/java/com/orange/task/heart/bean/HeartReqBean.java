/*
 * Payload carrying only a uid string on top of BaseRequestBody.
 */
package com.orange.task.heart.bean;

import com.orange.core.bean.BaseRequestBody;

public class HeartReqBean extends BaseRequestBody {
    public HeartReqBean() {
    }

    public String uid;
}
