/*
 * Issues the up-login call: requestHttpRequest hands the JSON string and the UpLoginResBean type
 * to the inherited request(), requestURL() supplies the endpoint built by URLConstant.buildUrl,
 * and result() passes the outcome on. The callback field is the only state the methods share. Each
 * requestHttpRequest call overwrites it, and result() reports to whichever callback was stored
 * last.
 */
package com.orange.task.advert;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.advert.bean.UpLoginResBean;

public class UpLoginRequest extends HttpRequestTask<UpLoginResBean> {
    private HttpCallback<UpLoginResBean> callback;
    public UpLoginRequest() {
        super("upLoginRequest");
    }

    private String url = "users/uplogin?json=";

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<UpLoginResBean> callback) {
        request(jsonStr, UpLoginResBean.class, false);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<UpLoginResBean> callback, boolean needEncrypt) {
        request(jsonStr, UpLoginResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    protected void result(UpLoginResBean tResult, int tResultCode) {
        // A null body is replaced by a bean carrying the status code and getErrorMessage's text,
        // so the callback never receives null.
        if (tResult == null) {
            tResult = new UpLoginResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
