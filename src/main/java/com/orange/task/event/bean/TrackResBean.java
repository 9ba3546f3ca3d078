/*
 * Response type for TrackEventRequest, adding nothing to BaseResultBody.
 */
package com.orange.task.event.bean;

import com.orange.core.bean.BaseResultBody;

public class TrackResBean extends BaseResultBody {
    public TrackResBean() {
    }
}
