/*
 * Fetches the payment channel list and returns a GpcResBean to a stored callback. Either overload
 * starts request and then keeps the callback. result turns a missing reply into an error bean
 * built from errCode.
 */
package com.orange.task.pay;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.GpcResBean;

public class GpcRequest extends HttpRequestTask<GpcResBean> {
    private HttpCallback<GpcResBean> callback;

    public GpcRequest() {
        super("gpcRequest");
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<GpcResBean> callback) {
        // Unlike the two-argument forms in the other request tasks, this one passes isSync as
        // false explicitly.
        request(req, GpcResBean.class, false);
        this.callback = callback;
    }

    @Override
    public void requestHttpRequest(String req, HttpCallback<GpcResBean> callback,boolean isSync) {
        request(req, GpcResBean.class, isSync);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("pay/getGpc?json=");
    }

    @Override
    protected void result(GpcResBean result,int errCode) {
        // A null result becomes a new GpcResBean with code set to errCode and a message taken from
        // getErrorMessage. The callback is skipped when null.
        if(result == null){
            result = new GpcResBean();
            result.code = errCode;
            result.message = getErrorMessage(errCode);
        }
        if(callback != null){
            callback.requestResult(result);
        }
    }

}
