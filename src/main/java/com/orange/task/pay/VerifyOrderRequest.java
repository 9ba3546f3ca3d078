/*
 * Checks an order's status and hands back a VerifyOrderResBean through a stored callback. Either
 * requestHttpRequest overload starts request with the reply type and stores the callback.
 * requestURL names the check endpoint, and result replaces a missing reply with an error bean.
 */
package com.orange.task.pay;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.VerifyOrderResBean;

public class VerifyOrderRequest extends HttpRequestTask<VerifyOrderResBean> {

    private HttpCallback<VerifyOrderResBean> callback;

    public VerifyOrderRequest() {
        super("verifyOrderRequest");
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<VerifyOrderResBean> callback) {
        request(req, VerifyOrderResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<VerifyOrderResBean> callback, boolean isSync) {
        request(req, VerifyOrderResBean.class, isSync);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("channel/checkOrderStatus?json=");
    }

    @Override
    protected void result(VerifyOrderResBean result, int errCode) {
        // With no parsed reply, a bean is built from errCode and its looked-up message, so the
        // callback never sees null. If no callback was stored, nothing is delivered.
        if (result == null) {
            result = new VerifyOrderResBean();
            result.code = errCode;
            result.message = getErrorMessage(errCode);
        }
        if (callback != null) {
            callback.requestResult(result);
        }
    }

}
