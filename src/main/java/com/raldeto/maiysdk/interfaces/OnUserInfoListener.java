/*
 * Receives user info as key and value ObjectBean pairs, or a coded error message.
 */
package com.raldeto.maiysdk.interfaces;

import com.raldeto.maiysdk.bean.ObjectBean;

import java.util.List;

public interface OnUserInfoListener {
    void getUserinfoSuccess(List<ObjectBean> list);

    void getUserInfoError(UserInfoErrorMsg errorMsg);
}
