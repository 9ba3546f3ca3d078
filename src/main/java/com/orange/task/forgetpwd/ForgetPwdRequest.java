/*
 * Runs the forgot-password call against "reg/forgetPwd" and returns a ForgetPwdResBean through the
 * stored callback. The three-argument requestHttpRequest forwards its encrypt flag to request().
 * The two-argument form uses request()'s two-argument overload rather than an explicit false. Both
 * forms store the callback after issuing the request, and result() reads it.
 */
package com.orange.task.forgetpwd;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.forgetpwd.bean.ForgetPwdResBean;

public class ForgetPwdRequest extends HttpRequestTask<ForgetPwdResBean> {
    private HttpCallback<ForgetPwdResBean> callback;
    public ForgetPwdRequest() {
        super("forgetPwdRequest");
    }

    private String url = "reg/forgetPwd?json=";

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<ForgetPwdResBean> callback) {
        request(jsonStr, ForgetPwdResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<ForgetPwdResBean> callback, boolean needEncrypt) {
        request(jsonStr, ForgetPwdResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    protected void result(ForgetPwdResBean tResult, int tResultCode) {
        // A null body becomes a bean holding tResultCode and its getErrorMessage text, so failures
        // reach the callback in the same shape as replies.
        if (tResult == null) {
            tResult = new ForgetPwdResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
