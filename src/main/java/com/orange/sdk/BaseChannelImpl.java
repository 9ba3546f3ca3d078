/*
 * Abstract channel adapter that BaseSDKImpl drives by forwarding login, payment, role, tracking
 * and lifecycle calls to it. Channels implement the abstract hooks and may override the rest. The
 * role hooks and loginSuccess do nothing by default. channelInitFirst stores the game listener so
 * channelCallSdkLogout can reach the game. By default it reports false, so BaseSDKImpl calls
 * channelInit after activation.
 */
package com.orange.sdk;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.sdk.listener.ChannelInitFirstListener;
import com.orange.sdk.listener.ChannelSplashListener;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.sdk.listener.SdkListener;
import com.orange.sdk.util.SdkHelper;
import com.orange.task.init.bean.LogActivateResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.view.permission.PermissionManager;

import java.util.Map;

public abstract class BaseChannelImpl {
    protected LoginResBean loginResultBean;
    protected SdkListener sdkListener;

    public abstract void loginOut();

    public abstract void channelInit(LogActivateResBean resBean);

    /**
     * An override must call firstListener.channelInit, or BaseSDKImpl never starts the OAID lookup
     * and activation. Passing true makes BaseSDKImpl skip channelInit later.
     */
    public void channelInitFirst(SdkListener listener, ChannelInitFirstListener firstListener) {
        this.sdkListener = listener;
        if (firstListener != null) {
            firstListener.channelInit(false);
        }
    }

    public abstract void channelSplash(ChannelSplashListener splashListener);

    public abstract void login(LoginResultListener listener);

    public void loginSuccess(LoginResBean loginResultBean) {

    }

    public void createRole(RoleInfo roleInfo) {

    }

    public void loginService(RoleInfo roleInfo) {

    }


    public void roleLevelUp(RoleInfo roleInfo) {

    }

    public abstract void payment(PayParameterInfo info, CreateOrderReqBean order, PayResultListener listener);

    public abstract boolean gameExitResult();

    public abstract void trackEvent(String actionName, Map<String, String> extras);

    public abstract void allowPrivateProxy();

    /**
     * The default sends every lifecycle event, whatever its type, to PermissionManager; an
     * override that skips super loses this.
     */
    public void appLifecycleExecute(LifecycleBean lifecycle) {
        PermissionManager.getInstance().onRequestPermissionsResult(lifecycle);
    }

    public abstract void paymentSuccess();

    public abstract void paymentFail();

    /**
     * Lets a channel report a logout to the game; this does nothing until channelInitFirst has set
     * the listener.
     */
    public void channelCallSdkLogout() {
        if (sdkListener != null) {
            sdkListener.loginOut();
        }
    }

    /**
     * 使用sdk的退出弹框
     */
    public void useSdkExitDialog() {
        // SdkHelper's shared flag is checked first, so a call made while an exit dialog is showing
        // does nothing.
        if (SdkHelper.exitDialogShowing.get()) {
            return;
        }
        SdkHelper.showSdkExitDialog();
    }

}
