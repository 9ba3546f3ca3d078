/*
 * Sends the automatic-registration call to "reg/autoReg" and delivers an AutoregResBean to the
 * caller's callback. The two-argument requestHttpRequest uses request()'s two-argument overload.
 * The three-argument form forwards its encrypt flag. result() reads the callback field that either
 * form last wrote. It replaces a null body with a bean built from the status code.
 */
package com.orange.task.login;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.login.bean.AutoregResBean;

public class AutoregRequest extends HttpRequestTask<AutoregResBean> {
    private HttpCallback<AutoregResBean> callback;
    public AutoregRequest() {
        super("AutoregRequest");
    }

    private String url = "reg/autoReg?json=";

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl(url);
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<AutoregResBean> callback) {
        request(jsonStr, AutoregResBean.class);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String jsonStr, HttpCallback<AutoregResBean> callback, boolean needEncrypt) {
        request(jsonStr, AutoregResBean.class, needEncrypt);
        this.callback = callback;
    }

    @Override
    protected void result(AutoregResBean tResult, int tResultCode) {
        // Building the fallback bean here keeps the callback's contract simple: it always receives
        // an object with code and message.
        if (tResult == null) {
            tResult = new AutoregResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }
}
