/*
 * Sends a request for a verification message and passes a SendCodeResBean to the stored callback.
 * Either overload starts request and then stores the callback. requestURL names the send endpoint,
 * and result turns a missing reply into an error bean.
 */
package com.orange.task.sendcode;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.sendcode.bean.SendCodeResBean;

public class SendCodeRequest extends HttpRequestTask<SendCodeResBean> {

    private HttpCallback<SendCodeResBean> callback;

    public SendCodeRequest() {
        super("SendcodeRequest");
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<SendCodeResBean> callback) {
        request(req, SendCodeResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<SendCodeResBean> callback, boolean isSync) {
        request(req, SendCodeResBean.class, isSync);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("reg/sendMsg?json=");
    }

    @Override
    protected void result(SendCodeResBean result, int errCode) {
        // A null result is replaced by a bean with code set to errCode and its message filled from
        // getErrorMessage, so the callback always gets an object. Without a callback, nothing is
        // delivered.
        if (result == null) {
            result = new SendCodeResBean();
            result.code = errCode;
            result.message = getErrorMessage(errCode);
        }
        if (callback != null) {
            callback.requestResult(result);
        }
    }
}
