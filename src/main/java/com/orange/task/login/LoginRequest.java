/*
 * Serves four login-style calls with one class. The LoginTypeDef passed to the constructor fixes
 * both the superclass tag and the URL path that requestURL() hands to URLConstant.buildUrl.
 * requestHttpRequest forwards the JSON string to request() and stores the callback. result() later
 * delivers a LoginResBean to that callback, or an error bean when no body arrived.
 */
package com.orange.task.login;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.login.bean.LoginResBean;

public class LoginRequest extends HttpRequestTask<LoginResBean> {
    private HttpCallback<LoginResBean> callback;
    private String url;
    /**
     * A null type throws NullPointerException at type.getTAG() before any state is set.
     */
    public LoginRequest(LoginTypeDef type) {
        super(type.getTAG());
        this.url = type.getURL();
    }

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
        // When there is no body, the code and getErrorMessage text still reach the callback.
        if (tResult == null) {
            tResult = new LoginResBean();
            tResult.code = tResultCode;
            tResult.message = getErrorMessage(tResultCode);
        }
        if (callback != null) {
            callback.requestResult(tResult);
        }
    }

    /**
     * Each constant pairs a relative URL path with the tag the constructor passes to the
     * superclass. For example, GUESTLOGIN_URL yields "reg/macReg?json=" with tag
     * "guestLoginRequest".
     */
    public enum LoginTypeDef {
        LOGIN_URL("users/userLogin?json=", "accountLoginRequest"),
        REGISTER_URL("reg/userReg?json=", "accountRegisterRequest"),
        GUESTLOGIN_URL("reg/macReg?json=", "guestLoginRequest"),
        PHONELOGIN_URL("reg/mobileReg?json=", "phoneLoginRequest");

        private String url;
        private String TAG;

        LoginTypeDef(String url, String tag) {
            this.url = url;
            this.TAG = tag;
        }

        public String getURL() {
            return url;
        }

        public String getTAG() {
            return TAG;
        }
    }
}
