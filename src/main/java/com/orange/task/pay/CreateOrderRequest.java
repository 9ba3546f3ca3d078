/*
 * Sends an order-creation request and hands the reply to a stored callback. The caller passes the
 * request string to either requestHttpRequest overload, which starts request with
 * CreateOrderResBean as the reply type. requestURL supplies the endpoint, and result always
 * delivers a non-null bean.
 */
package com.orange.task.pay;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.CreateOrderResBean;

public class CreateOrderRequest extends HttpRequestTask<CreateOrderResBean> {
    private HttpCallback<CreateOrderResBean> callback;

    public CreateOrderRequest() {
        super("createOrderRequest");
    }

    /**
     * This overload starts request without a sync flag and then stores the callback.
     */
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
        return URLConstant.buildUrl("channel/commonCreateChannelOrder?json=");
    }

    /**
     * A null result becomes a fresh bean whose code is errCode and whose message is looked up from
     * it. Callers therefore always get a bean to read, and with no callback the outcome is
     * dropped.
     */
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
