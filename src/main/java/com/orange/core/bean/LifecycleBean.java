/*
 * Carries one lifecycle event: its type code plus the arguments that came with it, such as the
 * Activity, request and result codes, permission arrays, focus flag, configuration or saved-state
 * bundle. Instances are made only through Builder, whose values are passed to the private
 * constructor. Fields that do not apply to an event stay null, zero or false. LifecycleType holds
 * the integer codes and a name lookup for logging. onDestroy drops the object references once the
 * event has been handled.
 */
package com.orange.core.bean;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * All fields are public and writable, so receivers read them directly without getters.
 */
public class LifecycleBean {
    /**
     * 应用的Application实例
     */
    public Application application;
    /**
     * 当前的Activity
     */
    public Activity activity;
    /**
     * startActivityForResult方法设置的唯一标识
     */
    public int requestCode;
    /**
     * 响应结果码
     */
    public int resultCode;
    /**
     * 启动的activity发回的数据
     */
    public Intent data;
    /**
     * 传递给onRequestPermissionsResult()方法的permissions
     */
    public String[] permissions;
    /**
     * 传递给onRequestPermissionsResult()方法的grantResults
     */
    public int[] grantResults;
    /**
     * 窗口焦点是否变化
     */
    public boolean hasFocus;
    /**
     * 系统配置改变事件
     */
    public Configuration configuration;
    /**
     * Activity状态保存的数据
     */
    public Bundle bundle;
    /**
     * 当前的事件类型
     */
    public int lifecycleType;

    private LifecycleBean() {

    }

    /**
     * Copies references as they are, so the arrays, Intent and Bundle are shared with the Builder
     * and the caller rather than cloned.
     */
    private LifecycleBean(Builder builder) {
        application = builder.application;
        activity = builder.activity;
        requestCode = builder.requestCode;
        resultCode = builder.resultCode;
        data = builder.data;
        grantResults = builder.grantResults;
        hasFocus = builder.hasFocus;
        configuration = builder.configuration;
        bundle = builder.bundle;
        permissions = builder.permissions;
        lifecycleType = builder.lifecycleType;
    }

    /**
     * Clears only the reference fields so that the Activity, Application and their data can be
     * released. requestCode, resultCode, hasFocus and lifecycleType keep their values.
     */
    public void onDestroy() {
        application = null;
        activity = null;
        data = null;
        permissions = null;
        grantResults = null;
        configuration = null;
        bundle = null;
    }

    /**
     * Each setter returns this for chaining. Any setter left uncalled leaves its field null, zero
     * or false in the built bean.
     */
    public static class Builder {
        public Application application;
        public Activity activity;
        public int requestCode;
        public int resultCode;
        public Intent data;
        public String[] permissions;
        public int[] grantResults;
        public boolean hasFocus;
        public Configuration configuration;
        public Bundle bundle;
        public int lifecycleType;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder data(Intent data) {
            this.data = data;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder grantResults(int[] grantResults) {
            this.grantResults = grantResults;
            return this;
        }

        public Builder hasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
            return this;
        }

        public Builder configuration(Configuration configuration) {
            this.configuration = configuration;
            return this;
        }

        /**
         * Writes to the builder's bundle field, which the bean exposes as bundle, not outState.
         */
        public Builder outState(Bundle outState) {
            this.bundle = outState;
            return this;
        }

        public Builder lifecycleType(int lifecycleType) {
            this.lifecycleType = lifecycleType;
            return this;
        }

        /**
         * Each call creates a new bean from the current builder values, so several beans can be
         * made from one builder and share the same referenced objects.
         */
        public LifecycleBean build() {
            return new LifecycleBean(this);
        }
    }


    /**
     * Codes fall into ranges: 0 to 3 for application and game events, 10 to 17 for Activity
     * callbacks, 100 and 101 for result callbacks, and 110 to 112 for configuration, state and
     * focus events. Every code must stay distinct, because the switch in toString cannot hold
     * duplicate case labels.
     */
    public static class LifecycleType {

        /**
         * 应用创建
         */
        public static final int onApplicationCreate = 1;


        /**
         * 调用startActivityForResult后收到onActivityResult
         */
        public static final int onActivityResult = 100;
        /**
         * 请求权限后收到onRequestPermissionsResult
         */
        public static final int onRequestPermissionsResult = 101;

        /**
         * Activity onCreate
         */
        public static final int onActivityCreate = 10;

        /**
         * Activity onStart
         */
        public static final int onActivityStart = 11;

        /**
         * Activity onRestart
         */
        public static final int onActivityReStart = 12;

        /**
         * Activity onResume
         */
        public static final int onActivityResume = 13;

        /**
         * Activity onPause
         */
        public static final int onActivityPause = 14;

        /**
         * Sits between onActivityPause (14) and onActivityStop (16) in the Activity range, and
         * toString returns its name.
         */
        public static final int onActivityNewIntent = 15;


        /**
         * Activity onStop
         */
        public static final int onActivityStop = 16;

        /**
         * Activity onDestroy
         */
        public static final int onActivityDestroy = 17;
        /**
         * 系统配置改变事件
         */
        public static final int onConfigurationChanged = 110;
        /**
         * Activity保存状态
         */
        public static final int onSaveInstanceState = 111;


        /**
         * 窗口焦点改变事件
         */
        public static final int onWindowFocusChanged = 112;


        /**
         * 游戏窗口焦点改变
         */
        public static final int onGameWindowFocusChanged = 2;


        /**
         * 游戏Activity onBackPressed
         */
        public static final int onGameActivityBackPressed = 3;

        /**
         * 游戏退出
         */
        public static final int onGameExit = 0;


        /**
         * Returns the constant's name for the Activity codes, application create and the two
         * result codes. Any other value, such as onWindowFocusChanged (112) or onGameExit (0),
         * returns "unknown".
         */
        public static String toString(int lifecycleType) {
            switch (lifecycleType) {
                case onActivityCreate:
                    return "onActivityCreate";
                case onActivityStart:
                    return "onActivityStart";
                case onActivityReStart:
                    return "onActivityReStart";
                case onActivityResume:
                    return "onActivityResume";
                case onActivityPause:
                    return "onActivityPause";
                case onActivityNewIntent:
                    return "onActivityNewIntent";
                case onActivityStop:
                    return "onActivityStop";
                case onActivityDestroy:
                    return "onActivityDestroy";
                case onApplicationCreate:
                    return "onApplicationCreate";
                case onActivityResult:
                    return "onActivityResult";
                case onRequestPermissionsResult:
                    return "onRequestPermissionsResult";
                default:
                    return "unknown";
            }
        }

    }


}
