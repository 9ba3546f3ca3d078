/*
 * Sends the bind-mobile call built from the "reg/bindMobile" path and decodes the reply as
 * BindphoneResBean. requestHttpRequest passes the JSON string to the inherited request() and then
 * stores the callback. result() later turns a missing body into an error bean and hands the
 * outcome to that callback. A second requestHttpRequest call replaces the stored callback.
 */
package com.orange.task.bindphone;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.bindphone.bean.BindphoneResBean;

public class BindPhoneRequest extends HttpRequestTask<BindphoneResBean> {
    private HttpCallback<BindphoneResBean> callback;
    public BindPhoneRequest() {
        super("BindphoneRequest");
    }

    private String url = "reg/bindMobile?json=";

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<BindphoneResBean> callback) {
        request(jsonStr, BindphoneResBean.class, false);
        this.callback = callback;
    }

    /**
     * isencrypt goes through unchanged as request()'s third argument; the two-argument form passes
     * false.
     */
    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<BindphoneResBean> callback, boolean isencrypt) {
        request(jsonStr, BindphoneResBean.class, isencrypt);
        this.callback = callback;
    }

    @Override
    protected void result(BindphoneResBean result, int code) {
        // With no body, the bean is built from the status code and getErrorMessage(code), so the
        // callback still gets code and message.
        if (result == null) {
            result = new BindphoneResBean();
            result.code = code;
            result.message = getErrorMessage(code);
        }
        if (callback != null) {
            callback.requestResult(result);
        }
    }
}
