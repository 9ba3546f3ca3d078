package com.orange.task.pay.bean;

import com.orange.core.bean.BaseResultBody;

/**
 * Order status response; status values are listed beside the field.
 */
public class VerifyOrderResBean extends BaseResultBody {
    public int status;//订单状态 0:正常 1:渠道的回调未到 2:渠道返回支付失败 3:补单
    public String platformOrderId;//游戏订单
    public String channelOrderId;//谷歌订单
    public String inAppPurchaseData;//谷歌支付参数1
    public String inAppSignature;//谷歌支付参数2
}
