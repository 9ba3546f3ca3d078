/*
 * Issues the log-activate call built from "users/logActivate" and returns a LogActivateResBean.
 * Both requestHttpRequest forms call request() with an explicit encrypt flag, false when none is
 * given. Each form then records the callback. result() shares that callback field: it fills in an
 * error bean from the status code when the body is null. It forwards the result only when a
 * callback is set.
 */
package com.orange.task.init;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.init.bean.LogActivateResBean;

public class LogActivateRequest extends HttpRequestTask<LogActivateResBean> {
    private HttpCallback<LogActivateResBean> callback;
    public LogActivateRequest() {
        super("logActivateRequest");
    }

    private String url = "users/logActivate?json=";

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<LogActivateResBean> callback) {
        request(jsonStr, LogActivateResBean.class, false);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<LogActivateResBean> callback, boolean needEncrypt) {
        request(jsonStr, LogActivateResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    protected void result(LogActivateResBean tResult, int tResultCode) {
        // On a missing body the icp field stays null; only code and message are set.
        if (tResult == null) {
            tResult = new LogActivateResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
