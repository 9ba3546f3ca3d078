/*
 * Hosts the game page in a WebView and links it to the channel SDK. onCreate shows a splash
 * screen; SDK init is then requested by the splash finishing or by a 3-second timer, whichever
 * comes first, and guard flags allow the request at most once. A login asked for before init
 * succeeds is remembered and replayed in initSuccess. The page calls in through JsToAndroid, and
 * replies go back by evaluating page functions on the UI thread.
 */
package com.orange.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.RunnableHandler;
import com.orange.sdk.SDKManagerFactory;
import com.orange.sdk.listener.SdkListener;
import com.orange.view.splash.SplashView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private WebView mWebView;

    /**
     * Set only by initSuccess. It is read and written under this activity's lock in login and
     * initSuccess.
     */
    private boolean isInitSucc;

    /**
     * Records a login that arrived before init succeeded, so initSuccess can perform it later.
     */
    private boolean isCallLogin;

    /**
     * Set on the first init request and never cleared, so the SDK init call is made at most once.
     */
    private boolean isIniting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK receives the activity and the full-screen request before super.onCreate and
        // before any content view is set.
        SDKManagerFactory.createGameSDK().setGameActivity(this);
        SDKManagerFactory.createGameSDK().requestFullScreen(MainActivity.this);
        super.onCreate(savedInstanceState);
        // Both this listener and the 3-second timer call init. The guard flags turn the second
        // call into a no-op.
        SDKManagerFactory.createGameSDK().showSplash(this, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                init();
            }
        });
        // After 3000 ms the splash is closed and init is attempted even if the splash already
        // finished. The returned handler is not kept.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("gamelog", "点击关闭闪屏");
                SDKManagerFactory.createGameSDK().closeSplash();
                init();
            }
        }, 3000);
        // The layout is set after the splash is requested. The navigation bar is hidden and the
        // WebView is set up only once this layout holds the web_view.
        setContentView(R.layout.activity_main);
        SDKManagerFactory.createGameSDK().hideNavigationBar(this);
        initWebView();
    }

    private void init() {
        if (!isInitSucc && !isIniting) {
            isIniting = true;
            SDKManagerFactory.createGameSDK().init(sdkListener);
        }
    }

    private SdkListener sdkListener = new SdkListener() {
        @Override
        public void initSuccess() {
            Log.e("gamelog", "初始化成功");
            // Uses the same monitor as the synchronized login. A concurrent login therefore either
            // sees isInitSucc true or sets isCallLogin before it is read here.
            synchronized (MainActivity.this) {
                isInitSucc = true;
                if (isCallLogin) {
                    login();
                }
            }
        }

        @Override
        public void loginSuccess(String accountId, String token) {
            Log.e("gamelog", "账号登录成功");
            // The page receives a single string such as "1001|abc", with accountId and token
            // joined by a bar.
            loginback(accountId + "|" + token);
        }

        @Override
        public void paymentFinish(String content) {
            Log.e("gamelog", "支付成功" + content);
        }

        @Override
        public void webviewFinish() {
            Log.e("gamelog", "关闭内置网页");
        }

        @Override
        public void loginOut() {
            Log.e("gamelog", "账号登出成功");
            // Reloading sends the page back to its start after the SDK logs out.
            mWebView.reload();
        }
    };

    private void initWebView() {
        mWebView = findViewById(R.id.web_view);
        String host = "wss://login.game.example";
        String port = "5000";
        String appid = "YOUR_APP_ID";
        // The r parameter holds the current time in milliseconds, so each launch requests a
        // different URL.
        String url = "https://cdn.game.example/web_xindong/?platform_id=xindong&channel=xindong&host="+host+"&port="+ port +"&appid="+appid+"&r=" + System.currentTimeMillis();
        Log.i("gamelog", url);
        mWebView.loadUrl(url);

        initWebSettings();

        mWebView.addJavascriptInterface(new JsToAndroid(this),"JsToAndroid");
    }

    private void initWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        String appCachePath = mWebView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Synchronized with initSuccess. Before init succeeds, the request is only recorded, and
     * initSuccess calls back here once init is done.
     */
    public synchronized void login() {
        if (isInitSucc) {
            SDKManagerFactory.createGameSDK().login();
        } else {
            isCallLogin = true;
        }
    }


    /**
     * evaluateJavascript must run on the UI thread. This is called from SDK callbacks, so the call
     * is posted to the WebView instead of being made directly.
     */
    public void loginback(final String msgString) {
        //默认mWebView为WebView的一个实例
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // 参数作为转义后的 JS 字符串字面量传入
                mWebView.evaluateJavascript("javascript:hgCallLoginSucc(" + JSONObject.quote(msgString) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                        Log.i("WEBVIEW_JS", "value : " + value);
                    }
                });
            }
        });
    }


    /**
     * Expects JSON with the string keys amount, productCode, productName, productDes, gameOrderId
     * and gameExt. Malformed JSON or a missing key throws, and the error is rethrown unchecked on
     * the calling thread.
     */
    public void pay(String msgString) {
        try {
            Log.i("[pay action]", msgString);
            JSONObject json = new JSONObject(msgString);
            PayParameterInfo payParameterInfo = new PayParameterInfo.Builder()
                    .amount(json.getString("amount"))
                    .productCode(json.getString("productCode"))
                    .productName(json.getString("productName"))
                    .productDesc(json.getString("productDes"))
                    .buyGameCurrency(false)
                    .gameOrderId(json.getString("gameOrderId"))
                    .gameExt(json.getString("gameExt"))
                    .build();
            SDKManagerFactory.createGameSDK().payment(payParameterInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every int field must be present and numeric, or the whole report fails before anything is
     * sent to the SDK.
     */
    public void report(String msgString) {
        try {
            Log.i("[report action]", msgString);
            JSONObject json = new JSONObject(msgString);
            int action = json.getInt("action");
            RoleInfo roleInfo = new RoleInfo.Builder()
                    .serverId(json.getString("serverId"))
                    .serverName(json.getString("serverName"))
                    .platformUId(json.getString("platformUId"))
                    .roleId(json.getString("roleId"))
                    .roleName(json.getString("roleName"))
                    .roleLevel(json.getInt("roleLevel"))
                    .roleGender(json.getInt("roleGender"))
                    .vipLevel(json.getInt("vipLevel"))
                    .professionId(json.getString("professionId"))
                    .professionName(json.getString("professionName"))
                    .zoneId(json.getString("zoneId"))
                    .zoneName(json.getString("zoneName"))
                    .roleCTime(json.getInt("roleCTime"))
                    .loginTime(json.getInt("loginTime"))
                    .guildId(json.getInt("guildId"))
                    .guildName(json.getString("guildName"))
                    .guildRoleId(json.getString("guildRoleId"))
                    .guildRoleName(json.getString("guildRoleName"))
                    .balanceId(json.getInt("balanceId"))
                    .roleBalance(json.getInt("roleBalance"))
                    .roleBalanceName(json.getString("roleBalanceName"))
                    .battleStrength(json.getInt("battleStrength"))
                    .build();
            // Action 2 also creates the role, and action 4 also logs into the server. Any other
            // value does neither. In every case roleLevelUp is then called, so action 2 sends
            // createRole followed by roleLevelUp.
            switch (action) {
                case 2:
                    //创建角色
                    SDKManagerFactory.createGameSDK().createRole(roleInfo);
                    break;
                case 4:
                    //登录区服
                    SDKManagerFactory.createGameSDK().loginService(roleInfo);
                    break;
            }
            //上报角色信息
            SDKManagerFactory.createGameSDK().roleLevelUp(roleInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Once the SDK finishes logging out, its loginOut callback reloads the page.
     */
    public void logout() {
        //调用退出登录
        SDKManagerFactory.createGameSDK().loginOut();
    }

    public void getICP() {
        //获取ICP
        SDKManagerFactory.createGameSDK().getICP();
    }

    /**
     * Opens the fixed ICP filing page in whichever app handles ACTION_VIEW. startActivity throws
     * if no app can handle it.
     */
    public void openBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/index"));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("MainActivity监听到onActivityResult");
        // Forwards results so that SDK screens started from this activity receive them.
        SDKManagerFactory.createGameSDK().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManagerFactory.createGameSDK().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does nothing by default; the SDK decides what
        // happens.
        SDKManagerFactory.createGameSDK().onBackPressed();
    }

    /**
     * Reached from JsToAndroid on a WebView thread, so it uses the same posting and quoting as
     * loginback: "{a:1}" reaches the page as submitDeviceInfo("{a:1}").
     */
    public void submitDeviceInfo(final String msgString) {
        Log.i("gamelog",msgString);
        //默认mWebView为WebView的一个实例
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // 参数作为转义后的 JS 字符串字面量传入
                mWebView.evaluateJavascript("javascript:submitDeviceInfo(" + JSONObject.quote(msgString) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                        Log.i("WEBVIEW_JS", "value : " + value);
                    }
                });
            }
        });
    }
}
