/*
 * Posts an event to the "users/updata" path and reports a TrackResBean back. requestHttpRequest
 * forwards the JSON string and the encrypt flag to the inherited request(); the two-argument form
 * uses false. It then keeps the callback in a field that result() reads. result() fills a fresh
 * bean from the status code when the body is null, and skips delivery when no callback is set.
 */
package com.orange.task.event;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.event.bean.TrackResBean;

public class TrackEventRequest extends HttpRequestTask<TrackResBean> {
    private HttpCallback<TrackResBean> callback;
    public TrackEventRequest() {
        super("trackRequest");
    }

    private String url = "users/updata?json=";

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<TrackResBean> callback) {
        request(jsonStr, TrackResBean.class, false);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<TrackResBean> callback, boolean needEncrypt) {
        request(jsonStr, TrackResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    protected void result(TrackResBean tResult, int tResultCode) {
        if (tResult == null) {
            tResult = new TrackResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
