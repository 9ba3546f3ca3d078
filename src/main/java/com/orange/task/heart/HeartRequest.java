/*
 * Sends the "users/infant" call and hands back a HeartResBean. requestHttpRequest passes the JSON
 * string to request() with an encrypt flag, false in the two-argument form, and stores the
 * callback. result() substitutes a bean built from the status code when no body arrived. It then
 * calls the most recently stored callback, if any.
 */
package com.orange.task.heart;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.heart.bean.HeartResBean;

public class HeartRequest extends HttpRequestTask<HeartResBean> {
    private HttpCallback<HeartResBean> callback;
    public HeartRequest() {
        super("heartRequest");
    }

    private String url = "users/infant?json=";

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<HeartResBean> callback) {
        request(jsonStr, HeartResBean.class, false);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<HeartResBean> callback, boolean needEncrypt) {
        request(jsonStr, HeartResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    protected void result(HeartResBean tResult, int tResultCode) {
        // The synthesized bean carries the code and getErrorMessage's text; fcmmsg stays null in
        // this case.
        if (tResult == null) {
            tResult = new HeartResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
