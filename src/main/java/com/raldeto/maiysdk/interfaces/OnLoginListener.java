/*
 * Receives a sign-in result: LogincallBack on success, LoginErrorMsg on failure.
 */
package com.raldeto.maiysdk.interfaces;

public interface OnLoginListener {
    void loginSuccess(LogincallBack login);

    void loginError(LoginErrorMsg errorMsg);
}
