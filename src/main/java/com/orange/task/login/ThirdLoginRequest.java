/*
 * Verifies a session through the "channel/verify_sessionid" path and decodes the reply as
 * LoginResBean, the same type LoginRequest uses. requestHttpRequest passes the JSON string to
 * request() and records the callback. The encrypt flag is passed only by the three-argument form.
 * result() turns a null body into an error bean from the status code and hands the outcome to the
 * stored callback.
 */
package com.orange.task.login;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.login.bean.LoginResBean;

public class ThirdLoginRequest extends HttpRequestTask<LoginResBean> {
    private HttpCallback<LoginResBean> callback;
    public ThirdLoginRequest() {
        super("thirdLoginRequest");
    }

    private String url = "channel/verify_sessionid?json=";

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<LoginResBean> callback) {
        request(jsonStr, LoginResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<LoginResBean> callback, boolean encrypt) {
        request(jsonStr, LoginResBean.class, encrypt);
        this.callback = callback;
    }

    @Override
    protected void result(LoginResBean tResult, int tResultCode) {
        // A null body yields a LoginResBean with only code and message set.
        if (tResult == null) {
            tResult = new LoginResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
