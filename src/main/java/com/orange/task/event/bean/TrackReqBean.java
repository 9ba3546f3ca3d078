/*
 * Event payload with eventName, uid and an extData map that starts empty rather than null.
 */
package com.orange.task.event.bean;

import com.orange.core.bean.BaseRequestBody;

import java.util.HashMap;
import java.util.Map;

public class TrackReqBean extends BaseRequestBody {
    public String eventName;
    public String uid;
    public Map<String, String> extData = new HashMap<>();
}
