/*
 * Sends a repeating heartbeat report while a logged-in account under 18 has a tracked activity in
 * the foreground. Lifecycle events, startHeart and stopHeart all lead to createTimer or
 * destroyTimer, which share the timer and task fields. Starting needs both the login flag set by
 * startHeart and the LoginResBean stored by loginSuccess, so loginSuccess must come first;
 * otherwise the attempt tears down any timer instead. Each tick sends the user id, and a reply
 * with a non-empty fcmmsg shows a dialog whose button exits the game, and it cancels further
 * ticks.
 */
package com.orange.heart;

import android.text.TextUtils;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.LifecycleBean.LifecycleType;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.http.HttpCallback;
import com.orange.task.heart.HeartRequest;
import com.orange.task.heart.bean.HeartReqBean;
import com.orange.task.heart.bean.HeartResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.view.alert.UIAlertDialog;
import com.orange.view.launch.SdkLaunchActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 心跳上报
 */
public class HeartManager {

    /**
     * Initialized only when instance() first touches the holder, so the single HeartManager is
     * created lazily, and JVM class initialization runs that creation once.
     */
    private static class HeartManagerHolder {
        private final static HeartManager SDKMANAGER = new HeartManager();
    }

    private HeartManager(){
        // Interval between reports in milliseconds: 60 * 1000 = 60000, one minute.
        heartTime = 60 * 1000;
    }

    public static HeartManager instance(){
        return HeartManagerHolder.SDKMANAGER;
    }

    /**
     * 当前活动Activity数量
     */
    private AtomicInteger runActivityCount = new AtomicInteger(0);
    /**
     * 是否已登录
     */
    private AtomicBoolean login = new AtomicBoolean(false);
    /**
     * 登录成功信息
     */
    private LoginResBean loginResBean;
    /**
     * 定时器定义心跳上报
     */
    private Timer timer = null;
    private TimerTask task = null;

    private final int heartTime;

    /**
     * 应用生命周期监听
     * @param bean LifecycleBean
     */
    public void activityLife(LifecycleBean bean){
        // 非启动页Activity计数增加，尝试启动心跳
        if(bean.lifecycleType == LifecycleType.onActivityStart && !bean.activity.getClass().equals(SdkLaunchActivity.class)){
            // The launch activity is not counted. Each counted start also retries createTimer,
            // which lets the heartbeat resume when a screen becomes visible again.
            runActivityCount.addAndGet(1);
            createTimer();
        }
        // 非启动页Activity计数减少，归零时销毁心跳
        else if(bean.lifecycleType == LifecycleType.onActivityStop && !bean.activity.getClass().equals(SdkLaunchActivity.class)){
            // Hits 0 when the last counted activity stops; <= 0 also covers a stop without a
            // matching start, which leaves the count below zero.
            if(runActivityCount.addAndGet(-1) <= 0){
                destroyTimer();
            }
        }
    }

    /**
     * 登录成功
     * @param loginResBean 登录信息
     */
    public void loginSuccess(LoginResBean loginResBean){
        // Only stores the account; no timer starts until startHeart or an activity start calls
        // createTimer.
        this.loginResBean = loginResBean;
    }

    /**
     * 退出登录
     */
    public void logout(){
        // Does not cancel a running timer; the next createTimer call sees the null bean and
        // destroys it.
        loginResBean = null;
    }

    public void startHeart(){
        // The flag is set before createTimer so that its login check can pass.
        login.set(true);
        createTimer();
    }

    public void stopHeart(){
        login.set(false);
        destroyTimer();
    }

    /**
     * 创建定时器
     */
    private void createTimer(){
        LogUtils.v("尝试创建心跳");
        // All three conditions must hold: an age of 17 starts reporting, while an age of 18 or a
        // null bean goes to the else branch.
        if(login.get() && loginResBean != null && loginResBean.age < 18) {
            // A non-null timer means a heartbeat is already running, so repeated activity starts
            // do not stack timers.
            if(timer == null){
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread; the class lock serializes the
                        // body with any other code that locks HeartManager.class.
                        synchronized(HeartManager.class){
                            HeartReqBean bean = new HeartReqBean();
                            bean.uid = loginResBean.userid;
                            new HeartRequest().requestHttpRequest(bean.toJson(), new HttpCallback<HeartResBean>() {
                                @Override
                                public void requestResult(HeartResBean response) {
                                    if (!TextUtils.isEmpty(response.fcmmsg)) {
                                        new UIAlertDialog.Builder()
                                            .setMessage(response.fcmmsg)
                                            .setSubmitClickListener(ResourceUtil.findStringByName(RNames.S_EXIT_SUBMIT), new UIAlertDialog.DialogItemClickListener() {
                                                @Override
                                                public boolean onClick(UIAlertDialog dialog) {
                                                    ContextUtil.exitGame();
                                                    return true;
                                                }
                                            }).build().show(ContextUtil.getCurrentActivity());
                                        // Cancels further ticks as soon as the message is shown,
                                        // before the player presses the exit button.
                                        destroyTimer();
                                    }
                                }
                            });
                        }
                    }
                };
                // A delay of 0 sends the first report at once, then one every heartTime
                // milliseconds.
                timer.schedule(task, 0, heartTime);
                LogUtils.v("成功创建心跳");
            } else {
                LogUtils.v("心跳已存在");
            }
        } else {
            // When the checks fail, any running timer is also torn down, so reporting stops at the
            // next lifecycle start after the checks stop holding.
            destroyTimer();
            LogUtils.v("成年人账号，或登录信息为空，或当前未登录状态，不启动心跳");
        }
    }

    private void destroyTimer() {
        LogUtils.v("调用销毁心跳定时器");
        // Both objects are nulled so that a later createTimer sees timer == null and builds a new
        // pair, because a cancelled java.util.Timer cannot schedule again.
        if(task != null){
            task.cancel();
            task = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
