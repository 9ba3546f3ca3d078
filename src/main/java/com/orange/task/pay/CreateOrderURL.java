/*
 * Creates an order at an endpoint chosen by the payment channel. setPaymentDef must run before the
 * request starts, because requestURL compares payChannel against ChannelEnum codes to pick the
 * path. Either requestHttpRequest overload starts request with CreateOrderResBean as the reply
 * type and keeps the callback, and result always hands the callback a non-null bean.
 */
package com.orange.task.pay;

import com.orange.core.common.ChannelEnum;
import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.CreateOrderResBean;

public class CreateOrderURL extends HttpRequestTask<CreateOrderResBean> {
    private HttpCallback<CreateOrderResBean> callback;
    /**
     * Holds the channel code set by setPaymentDef; requestURL calls equals on it, so it must be
     * non-null by then.
     */
    private String payChannel;

    public CreateOrderURL() {
        super("createOrderRequest");
    }

    public void setPaymentDef(String channel) {
        payChannel = channel;
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<CreateOrderResBean> callback) {
        request(req, CreateOrderResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<CreateOrderResBean> callback, boolean isSync) {
        request(req, CreateOrderResBean.class, isSync);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        // Stays empty when no ChannelEnum code matches, so buildUrl then gets an empty path.
        String url = "";
        // Each check is a separate if, so a later match overwrites url. For example, ALI_NP and
        // WX_NP share the NP order path, while ALI_GW and WX_GW each get their own path.
        if (payChannel.equals(ChannelEnum.ALI_NP.getChannelCode())
                || payChannel.equals(ChannelEnum.WX_NP.getChannelCode())) {
            url = "pay/createNPOrder?json=";
        }
        if (payChannel.equals(ChannelEnum.ALI_GW.getChannelCode())) {
            url = "pay/createAPOrder?json=";
        }
        if (payChannel.equals(ChannelEnum.WX_GW.getChannelCode())) {
            url = "pay/createXXOrder?json=";
        }
        return URLConstant.buildUrl(url);
    }

    @Override
    protected void result(CreateOrderResBean result, int errCode) {
        if (result == null) {
            result = new CreateOrderResBean();
            result.code = errCode;
            result.message = getErrorMessage(errCode);
        }
        if (callback != null) {
            callback.requestResult(result);
        }
    }
}
