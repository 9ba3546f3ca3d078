/*
 * Request body naming the orders to check, plus Google payment data and honor sign and token
 * strings.
 */
package com.orange.task.pay.bean;

import com.orange.core.bean.BaseRequestBody;

public class VerifyOrderReqBean extends BaseRequestBody {
    public String platformOrderId;//游戏订单
    public String channelOrderId;//三方渠道订单id
    public String inAppPurchaseData;//谷歌支付参数1
    public String inAppSignature;//谷歌支付参数2
    public String honorSign;
    public String honorToken;
}
