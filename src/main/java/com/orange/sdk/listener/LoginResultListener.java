/*
 * Callback handed the LoginResBean produced by a successful login.
 */
package com.orange.sdk.listener;

import com.orange.task.login.bean.LoginResBean;

public interface LoginResultListener {
    void loginSuccess(LoginResBean sdkLoginResultBean);
}
