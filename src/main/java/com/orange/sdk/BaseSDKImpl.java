/*
 * Game-facing SDK facade that sequences startup, login, role reporting and payment, handing each
 * step to the channel adapter from getChannelEntity. Startup runs channelInitFirst, then the OAID
 * lookup, then the activation request, and only a success code reaches sdkListener.initSuccess.
 * Login stores a LoginResBean, and each role call stores a RoleInfo in roleInfoVal; payment will
 * not reach the channel until both exist. Most public calls build their data on the caller's
 * thread and post the channel call through RunnableHandler.runOnUiThread. Payment results return
 * through one shared listener, which also prunes the list of recent order ids.
 */
package com.orange.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.LifecycleBean.LifecycleType;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.bean.RoleType;
import com.orange.core.common.GameConfig;
import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.log.LogController;
import com.orange.core.oaid.OaidCallback;
import com.orange.core.oaid.OaidHelper;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.BuglyUtil;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.NetworkUtils;
import com.orange.core.utils.RunnableHandler;
import com.orange.heart.HeartManager;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.ChannelInitFirstListener;
import com.orange.sdk.listener.ChannelSplashListener;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.sdk.listener.PrivateListener;
import com.orange.sdk.listener.SdkListener;
import com.orange.sdk.util.SdkHelper;
import com.orange.task.init.LogActivateRequest;
import com.orange.task.init.bean.LogActivateReqBean;
import com.orange.task.init.bean.LogActivateResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.view.alert.UIAlertDialog;
import com.orange.view.icp.ICPView;
import com.orange.view.splash.SplashView;
import com.orange.view.webview.DefaultWebView;
import com.orange.view.webview.listener.WebViewClosedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSDKImpl {

    /**
     * Holds the flag the channel passes to channelInitFirst's callback. When it is true, sdkInit
     * does not call channelInit again after activation.
     */
    private AtomicBoolean channelInitSuccess = new AtomicBoolean(false);
    /**
     * The current login; only loginResultListener sets it, and login() clears it.
     */
    protected LoginResBean loginResultBean = null;
    /**
     * Game callback set by init. Every use checks it for null, so callbacks that fire before init
     * do not reach the game.
     */
    protected SdkListener sdkListener = null;
    /**
     * The last RoleInfo sent by createRole, loginService or roleLevelUp. payment reads the server
     * and role ids from it and fails while it is null.
     */
    protected RoleInfo roleInfoVal;
    private int roleLevel = -100;
    /**
     * Starts false and gates only the SDK's own tracker in trackEvent.
     */
    protected boolean allowSdkTrack = false;
    /**
     * Game order ids of recent payments, oldest first, capped at 10 by payment.
     * Collections.synchronizedList makes each single add, remove or contains call atomic.
     */
    private final List<String> orderList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Stays true for one second after a payment call passes the first check; calls made in that
     * window return with no callback.
     */
    private AtomicBoolean paymenting = new AtomicBoolean(false);

    /**
     * The channel adapter that every forwarded call goes to; it is fetched again on each use
     * rather than kept here.
     */
    public abstract BaseChannelImpl getChannelEntity();

    /**
     * The listener is saved first so later callbacks can reach the game. The channel then gets
     * first say through channelInitFirst, and only its callback starts the OAID lookup, whose
     * result triggers sdkInit while its values go unused here. With the default BaseChannelImpl,
     * the callback gets false at once, so channelInit runs after activation.
     */
    public void init(SdkListener initListener) {
        this.sdkListener = initListener;
        Log.v("gamelog", "call init in " + getLooper());
        getChannelEntity().channelInitFirst(initListener, new ChannelInitFirstListener() {
            @Override
            public void channelInit(boolean isDo) {
                channelInitSuccess.set(isDo);
                new OaidHelper().initOaid(new OaidCallback() {
                    @Override
                    public void deviceResult(String deviceToken, String oaId) {
                        Log.v("gamelog", "OaidHelper.initOaid返回");
                        sdkInit();
                    }
                });
            }
        });
    }

    /**
     * Sends the activation request, and either success code counts as initialised. On success, the
     * ICP code is saved ("" when absent), the ICP view may be shown, the channel is initialised
     * unless it already was, and the game is told. Any other code opens a dialog whose retry
     * button calls sdkInit again, so init can repeat until the server accepts.
     */
    private void sdkInit() {
        Log.v("gamelog", "调用SDK初始化");
        LogActivateReqBean request = new LogActivateReqBean();
        new LogActivateRequest().requestHttpRequest(request.toJson(), new HttpCallback<LogActivateResBean>() {
            @Override
            public void requestResult(LogActivateResBean value) {
                Log.v("gamelog", "sdkInit登录返回");
                if (value.code == GameConfig.SUCCESS_CODE || value.code == GameConfig.SUCCESS_LOG_ACTIVATED) {
                    SharedPreferencesUtils.setString(SpNames.ICP_CODE, TextUtils.isEmpty(value.icp) ? "" : value.icp);//存储icp编码
                    showSdkICP();
                    if (!channelInitSuccess.get()) {
                        getChannelEntity().channelInit(value);
                    }
                    if (sdkListener != null) {
                        sdkListener.initSuccess();
                        Log.v("gamelog", "初始化成功");
                    }
                } else {
                    initErrorDialog(value.message);
                    Log.v("gamelog", "初始化失败");
                }
            }
        });
    }

    /**
     * Shows the server message tagged "(SDK)". The submit button reruns sdkInit and returns true;
     * the cancel button opens Wi-Fi settings on the current activity and returns false.
     */
    private void initErrorDialog(String message) {
        new UIAlertDialog.Builder().setMessage(message + "(SDK)")
                .setSubmitClickListener(ResourceUtil.findStringByName(RNames.S_INIT_TRYAGAIN), new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        sdkInit();
                        return true;
                    }
                }).setCancelClickListener(ResourceUtil.findStringByName(RNames.S_INIT_WIFISETTING), new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        NetworkUtils.toWifiSettings(ContextUtil.getCurrentActivity());
                        return false;
                    }
                }).build().show(ContextUtil.getCurrentActivity());
    }

    /**
     * The channel splash runs first. Only when the channel reports it has finished is the SDK
     * splash queued, passing through the main queue and then the UI-thread post in sdkSDKSplash.
     */
    public void showSplash(Activity activity, SplashView.SplashFinishListener splashFinishListener) {
        getChannelEntity().channelSplash(new ChannelSplashListener() {
            @Override
            public void channelSplashFinish() {
                RunnableHandler.runOnMainQueue(new Runnable() {
                    @Override
                    public void run() {
                        sdkSDKSplash(activity, splashFinishListener);
                    }
                });
            }
        });
    }

    /**
     * Protected so a subclass can replace or skip the SDK splash; by default it posts
     * SplashView.showSplashView to the UI thread.
     */
    protected void sdkSDKSplash(Activity activity, SplashView.SplashFinishListener splashFinishListener) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call sdkShowSplash in " + getLooper());
                SplashView.showSplashView(activity, splashFinishListener);
            }
        });
    }

    /**
     * Closes only the SDK's own splash, on the UI thread; the channel is not involved.
     */
    public void closeSplash() {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call onGameReady in " + getLooper());
                SplashView.closeSplash();
            }
        });
    }

    /**
     * Shows the ICP view only when the S_ALLOW_SDKICP resource flag is true (false when missing)
     * and a saved ICP code exists. Any Throwable is swallowed, so a failure here does not stop the
     * init or login flow that calls it.
     */
    private void showSdkICP(){
        try{
            if (ResourceUtil.findBoolByName(RNames.S_ALLOW_SDKICP,false)&&!TextUtils.isEmpty(getICP())){//打开icp弹出窗
                ICPView.createICP();
            }
        }catch (Throwable e){

        }
    }

    /**
     * Removes the ICP view once the player enters a server; any Throwable is swallowed, as in
     * showSdkICP.
     */
    private void destroyICP(){
        try {
            ICPView.destroyICP();
        }catch (Throwable e){

        }
    }

    /**
     * Returns the ICP code last stored by sdkInit.
     */
    public String getICP() {
        return SharedPreferencesUtils.getString(SpNames.ICP_CODE);
    }

    /**
     * Public listener whose allowProxy just forwards to the channel's allowPrivateProxy.
     */
    public PrivateListener privateListener = new PrivateListener() {
        @Override
        public void allowProxy() {
            getChannelEntity().allowPrivateProxy();
        }
    };

    /**
     * Stores the bean first, so role and payment calls made from the game's loginSuccess already
     * see it. It then passes the userid and sign to the game, and tells the channel last.
     */
    private LoginResultListener loginResultListener = new LoginResultListener() {
        @Override
        public void loginSuccess(LoginResBean loginBean) {
            BaseSDKImpl.this.loginResultBean = loginBean;
            if (sdkListener != null) {
                sdkListener.loginSuccess(loginBean.userid, loginBean.sign);
            }
            getChannelEntity().loginSuccess(loginBean);
        }
    };

    /**
     * Clearing the old login means payment fails and role calls get no userid fallback until the
     * channel reports a new login. The ICP view is shown again on the UI thread before the channel
     * login starts.
     */
    public void login() {
        Log.v("gamelog", "call login in " + getLooper());
        loginResultBean = null;
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call login begin");
                showSdkICP();
                getChannelEntity().login(loginResultListener);
                Log.v("gamelog", "call login finish");
            }
        });
    }

    /**
     * Works on the RoleInfo from SdkHelper.buildNewRoleInfo and fills a blank platform user id
     * from the login. For example, a blank id after a login with userid "u1" reaches the channel
     * as "u1", and with no login it stays blank. The result becomes roleInfoVal, which payment
     * needs.
     */
    public void createRole(RoleInfo info) {
        RoleInfo roleInfo = SdkHelper.buildNewRoleInfo(info);
        if (TextUtils.isEmpty(roleInfo.getPlatformUId())) {//没有平台用户ID
            if (loginResultBean != null && !TextUtils.isEmpty(loginResultBean.userid)) {
                roleInfo.setPlatformUId(loginResultBean.userid);//userId赋值
            }
        }
        roleInfo.setRoleType(RoleType.ROLE_CREATED);
        roleInfoVal = roleInfo;
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call createRole in " + getLooper() + " " + roleInfo.toString());
                getChannelEntity().createRole(roleInfo);
            }
        });
    }

    /**
     * Uses the same user-id fill-in as createRole but tags the role LOGIN_SERVER. On the UI thread
     * it removes the ICP view, reports the event through SdkHelper with the current login, and
     * then tells the channel.
     */
    public void loginService(RoleInfo info) {
        RoleInfo roleInfo = SdkHelper.buildNewRoleInfo(info);
        if (TextUtils.isEmpty(roleInfo.getPlatformUId())) {//没有平台用户ID
            if (loginResultBean != null && !TextUtils.isEmpty(loginResultBean.userid)) {
                roleInfo.setPlatformUId(loginResultBean.userid);//userId赋值
            }
        }
        roleInfo.setRoleType(RoleType.LOGIN_SERVER);
        roleInfoVal = roleInfo;

        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call loginService in " + getLooper() + " " + roleInfo.toString());
                //进入服务器
                destroyICP();//销毁icp视图
                new SdkHelper().sdkRoleEventReport("loginService ",loginResultBean,roleInfo);
                getChannelEntity().loginService(roleInfo);
            }
        });
    }

    /**
     * Uses the same user-id fill-in as createRole, tags the role ROLE_LEVELUP, and forwards it to
     * the channel on the UI thread.
     */
    public void roleLevelUp(RoleInfo info) {
        RoleInfo roleInfo = SdkHelper.buildNewRoleInfo(info);
        if (TextUtils.isEmpty(roleInfo.getPlatformUId())) {//没有平台用户ID
            if (loginResultBean != null && !TextUtils.isEmpty(loginResultBean.userid)) {
                roleInfo.setPlatformUId(loginResultBean.userid);//userId赋值
            }
        }
        roleInfo.setRoleType(RoleType.ROLE_LEVELUP);
        roleInfoVal = roleInfo;

        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call roleLevelUp in " + getLooper() + " " + roleInfo.toString());
                getChannelEntity().roleLevelUp(roleInfo);
            }
        });
    }

    /**
     * Builds a PayParameterInfo from the three strings and delegates to payment(PayParameterInfo).
     * Both methods synchronize on this object, and the nested call re-enters the same lock.
     */
    public synchronized void payment(String gameOrder, String productCode, String amount) {
        PayParameterInfo payParameterInfo = new PayParameterInfo.Builder()
                .gameOrderId(gameOrder)
                .productCode(productCode)
                .amount(amount)
                .build();
        payment(payParameterInfo);
    }

    //支付回调
    private PayResultListener payResultListener = new PayResultListener() {
        // On success the game order id leaves orderList, so it can be paid again. The game is told
        // through paymentFinish, then the channel.
        @Override
        public void paymentSuccess(String platformOrder, String gameOrder) {
            orderList.remove(gameOrder);
            if (sdkListener != null) {
                sdkListener.paymentFinish(gameOrder);
            }
            getChannelEntity().paymentSuccess();
        }

        @Override
        public void paymentFail(String platformOrder, String gameOrder, boolean hasOrder) {
            if (!hasOrder) {
                orderList.remove(gameOrder);
            }
            if (sdkListener != null) {
                sdkListener.paymentFinish(gameOrder);
            }
            getChannelEntity().paymentFail();
        }
    };

    //支付
    public synchronized void payment(PayParameterInfo payParameterInfo) {
        // The flag is set before any other check, so even a duplicate or failing call starts the
        // one-second window that the delayed task below clears.
        if (paymenting.get()) {//正在买东西，防止重复调用SDK
            return;
        }
        paymenting.set(true);
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                paymenting.set(false);
            }
        }, 1000L);
        // A game order id already listed fails at once with hasOrder true, which keeps it listed,
        // and never reaches the channel.
        if (orderList.contains(payParameterInfo.getGameOrderId())) {//重复的订单直接回调失败
            if (payResultListener != null) {
                payResultListener.paymentFail(null, payParameterInfo.getGameOrderId(), true);
            }
            return;
        }
        // The oldest id is dropped before adding, so at most 10 are held. For example, with o1 to
        // o10 listed, paying o11 removes o1, and o1 can then be paid again.
        if (orderList.size() >= 10) {//最多存储10个游戏订单
            orderList.remove(0);
        }
        orderList.add(payParameterInfo.getGameOrderId());
        // These checks fail the payment with hasOrder false, which frees the id again, so the
        // game hears of it and may retry the same id after login.
        if (roleInfoVal == null) {//没有进行角色相关
            payResultListener.paymentFail(null, payParameterInfo.getGameOrderId(), false);
            return;
        }
        if (loginResultBean == null) {//没有登录成功
            payResultListener.paymentFail(null, payParameterInfo.getGameOrderId(), false);
            return;
        }
        // The user id comes from the current login, and the server and role ids from the last role
        // call; both were checked just above.
        CreateOrderReqBean reqBean = SdkHelper.createOrder(payParameterInfo, loginResultBean.userid, roleInfoVal.getServerId(), roleInfoVal.getServerName(), roleInfoVal.getRoleId(), roleInfoVal.getRoleNameURLEncode());
        // The channel sees the payment only here, and its outcome returns through
        // payResultListener.
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call payment begin");
                //支付
                getChannelEntity().payment(payParameterInfo, reqBean, payResultListener);
                Log.v("gamelog", "call payment finish");
            }
        });
    }

    /**
     * On the UI thread, the SDK tracker gets the userid (null when not logged in) and the last
     * role only when allowSdkTrack is set. The channel always gets the raw event.
     */
    public void trackEvent(String actionName, Map<String, String> extras) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (allowSdkTrack) {
                    new SdkHelper().trackEvent(loginResultBean == null ? null : loginResultBean.userid, actionName, extras, roleInfoVal);
                }
                getChannelEntity().trackEvent(actionName, extras);
            }
        });
    }

    /**
     * On the UI thread, the channel logs out first, then the game's loginOut runs, then
     * HeartManager.logout. loginResultBean and roleInfoVal are left as they are.
     */
    public void loginOut() {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("gamelog", "call loginOut in " + getLooper());
                getChannelEntity().loginOut();
                if (sdkListener != null) {
                    sdkListener.loginOut();
                }
                HeartManager.instance().logout();
            }
        });
    }

    /**
     * Registers the game activity with ContextUtil, then starts Bugly in debug mode when
     * LogController says debug is on. This runs on the caller's thread.
     */
    public void setGameActivity(Activity activity) {
        Log.v("gamelog", "call setGameActivity in " + getLooper());
        ContextUtil.setGameActivity(activity);
        BuglyUtil.startBugly(ContextUtil.getApplicationContext(), LogController.getInstance().isEnableDebug());
    }

    /**
     * This method and onActivityNewIntent go through appLifecycle, which calls onDestroy on the
     * bean afterwards.
     */
    public void onActivityRestart(Activity activity) {
        LifecycleBean lifecycleBean = new LifecycleBean.Builder().activity(activity).lifecycleType(LifecycleType.onActivityReStart).build();
        appLifecycle(lifecycleBean);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        LifecycleBean lifecycleBean = new LifecycleBean.Builder().activity(activity).lifecycleType(LifecycleType.onActivityNewIntent).data(intent).build();
        appLifecycle(lifecycleBean);
    }

    /**
     * Posts the bean straight to the channel, and unlike appLifecycle it does not call onDestroy
     * on the bean. onRequestPermissionsResult and onWindowFocusChanged below work the same way.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleBean lifecycleBean = new LifecycleBean.Builder()
                .activity(activity)
                .requestCode(requestCode)
                .resultCode(resultCode)
                .data(data)
                .lifecycleType(LifecycleType.onActivityResult).build();

        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelEntity().appLifecycleExecute(lifecycleBean);
            }
        });
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LifecycleBean lifecycleBean = new LifecycleBean.Builder()
                .activity(activity)
                .requestCode(requestCode)
                .permissions(permissions)
                .grantResults(grantResults)
                .lifecycleType(LifecycleType.onRequestPermissionsResult).build();

        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelEntity().appLifecycleExecute(lifecycleBean);
            }
        });
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LifecycleBean lifecycleBean = new LifecycleBean.Builder()
                .activity(activity)
                .hasFocus(hasFocus)
                .lifecycleType(LifecycleType.onWindowFocusChanged).build();
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelEntity().appLifecycleExecute(lifecycleBean);
            }
        });
    }

    /**
     * The channel handles the bean on the UI thread and onDestroy is called right after, so a
     * channel that keeps the bean for later sees it after onDestroy.
     */
    public void appLifecycle(final LifecycleBean lifecycleBean) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelEntity().appLifecycleExecute(lifecycleBean);
                lifecycleBean.onDestroy();
            }
        });
    }

    /**
     * Runs on the caller's thread. Any Throwable from ScreenUtil is printed and dropped, so this
     * call does not throw to the game.
     */
    public void requestFullScreen(Activity activity) {
        Log.v("gamelog", "call requestFullScreen in " + getLooper());
        try {
            ScreenUtil.getInstance(activity).requestFullScreen(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like requestFullScreen, but only hides the navigation bar of the activity's window.
     */
    public void hideNavigationBar(Activity activity) {
        try {
            ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the back press to the channel's exit handling; its boolean result is ignored here.
     */
    public void onBackPressed() {
        getChannelEntity().gameExitResult();
    }

    /**
     * Opens the SDK web view on the UI thread. When it closes, whatever the closed flag, the game
     * gets webviewFinish and the channel gets paymentFail.
     */
    public void openWebView(final String title, final String linkUrl) {
        Log.v("gamelog", "call openWebView in " + getLooper() + " linkUrl:" + linkUrl);
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DefaultWebView.openWebView(title, linkUrl, new WebViewClosedListener() {
                    @Override
                    public void closed(boolean closed) {
                        if (sdkListener != null) {
                            sdkListener.webviewFinish();
                        }
                        getChannelEntity().paymentFail();
                    }
                });
            }
        });
    }

    /**
     * Opens the url in an external browser through CommonUtils, on the UI thread.
     */
    public void openBrowser(final String url) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.openURLWithBrowser(url);
            }
        });
    }

    /**
     * Log label for the calling thread: " MainLooper" on the main looper, " ThreadLooper"
     * otherwise, with the leading space included so it joins the message text.
     */
    public String getLooper() {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            return " MainLooper";
        } else {
            return " ThreadLooper";
        }
    }
}
