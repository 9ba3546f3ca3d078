/*
 * Response body for a created order, holding amount, order ids, notify URL, sign data, SDK
 * parameters and a long creation time.
 */
package com.orange.task.pay.bean;

import com.orange.core.bean.BaseResultBody;

public class CreateOrderResBean extends BaseResultBody {
    public String amount;
    public String accountId;
    public String cpOrderId;
    public String platformOrderId;
    public String notify_url;
    public String callbackInfo;
    public String signType;
    public String sign;
    public String sdkParam;
    public long create_time;
}
