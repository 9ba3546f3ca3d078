/*
 * A failed user-info request's code and message, the type OnUserInfoListener receives.
 */
package com.raldeto.maiysdk.interfaces;

public class UserInfoErrorMsg {
    public int code;
    public String msg;

    public UserInfoErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
