/*
 * Bridge object exposed to the page's JavaScript under the name JsToAndroid. Each method logs its
 * call and forwards it to MainActivity. These methods run on a WebView background thread, not the
 * UI thread, which is why MainActivity posts its replies to the WebView.
 */
package com.orange.game;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsToAndroid {
    private MainActivity mActivity;

    public JsToAndroid(MainActivity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void sdkLogin() {
        Log.i("gamelog", "sdkLogin");
        mActivity.login();
    }

    @JavascriptInterface
    public void sdkLogout() {
        Log.i("gamelog", "sdkLogout");
        mActivity.logout();
    }

    @JavascriptInterface
    public void sdkPay(String info) {
        Log.i("gamelog", "sdkPay");
        mActivity.pay(info);
    }
    @JavascriptInterface
    public void sdkReport(String info) {
        Log.i("gamelog", "sdkReport");
        mActivity.report(info);
    }

    @JavascriptInterface
    public void sdkICP() {
        Log.i("gamelog", "sdkICP");
        mActivity.openBrowser();
    }

    @JavascriptInterface
    public void getDeviceInfo() {
        // Builds the device information string and sends it back to the page through
        // submitDeviceInfo, which moves the call onto the UI thread.
        mActivity.submitDeviceInfo(DeviceInfo.getDeviceInfo(mActivity));
    }
}
