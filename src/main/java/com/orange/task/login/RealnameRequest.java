/*
 * Sends the "users/updateAuthCard" call and returns a RealnameResBean. The two-argument
 * requestHttpRequest relies on request()'s two-argument overload, while the other form forwards an
 * explicit encrypt flag. Both forms then save the callback, which result() reads. result()
 * fabricates a bean from the status code when the body is null and skips delivery without a
 * callback.
 */
package com.orange.task.login;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.login.bean.RealnameResBean;

public class RealnameRequest extends HttpRequestTask<RealnameResBean> {
    private HttpCallback<RealnameResBean> callback;
    public RealnameRequest() {
        super("RealnameRequest");
    }

    private String url = "users/updateAuthCard?json=";

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<RealnameResBean> callback) {
        request(jsonStr, RealnameResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<RealnameResBean> callback, boolean needEncrypt) {
        request(jsonStr, RealnameResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected void result(RealnameResBean tResult, int tResultCode) {
        // The fallback bean lets callers read code and message the same way for failures as for
        // replies.
        if (tResult == null) {
            tResult = new RealnameResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
