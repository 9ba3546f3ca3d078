/*
 * Runs as the launch screen: it goes full screen, shows a launch image, waits for a CDN
 * configuration download and then, unless a resource flag skips it, asks for consent through
 * ProxyDialog before starting the game's main activity. Agreement notifies the SDK's privacy
 * listener and moves on; refusal exits the game.
 */
package com.orange.view.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orange.core.common.GameConfig;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.DynamicDomain;
import com.orange.sdk.SDKManagerFactory;

public class SdkLaunchActivity extends Activity {
    private ImageView bgImageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtil.getInstance(this).requestFullScreen(this);
        ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        super.onCreate(savedInstanceState);

        // Records this class as the launch activity in ContextUtil.
        ContextUtil.setLaunchActivityClazz(SdkLaunchActivity.class);

        bgImageView = new ImageView(this);
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgImageView.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screen"));
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Index 0 puts the image behind every other decor child, so the consent panel added later
        // is drawn above it.
        decorView.addView(bgImageView,0);

        // The consent step waits for this callback; nothing moves on until downloadFinish runs.
        DynamicDomain.instance().downloadCDNConfig(new DynamicDomain.DynamicDomainCallback() {
            @Override
            public void downloadFinish() {
                LogUtils.v("SdkLaunchActivity 加载cdn完成");
                showProxy();
            }
        });
    }


    private void showProxy() {
        //如果配置关闭，则直接跳转
        boolean closeProxyDialog = ResourceUtil.findBoolByName("close_proxy_dialog", false);
        if (closeProxyDialog) {
            goToMainActivity();
            return;
        }

        ProxyDialog.showProxyDialog(new ProxyDialog.ProxyDialogListener() {
            @Override
            public void agreeProxy(boolean isAgree) {
                if (isAgree) {
                    //回调给渠道，表示用户授权
                    SDKManagerFactory.createGameSDK().privateListener.allowProxy();
                    goToMainActivity();
                } else {
                    ContextUtil.exitGame();
                }
            }
        });
    }

    private void goToMainActivity() {
        String pkName = getPackageName();
        // An implicit intent limited to this package: the target is whichever component here
        // declares the game-main action.
        Intent intent = new Intent();
        intent.setPackage(pkName);
        intent.setAction(GameConfig.ACTION_GAME_MAIN);
        // Packages ending in .nearme.gamecenter get CLEAR_TOP, which finishes activities above an
        // existing main activity; all others use BROUGHT_TO_FRONT.
        if (pkName.endsWith(".nearme.gamecenter")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        // Copies the launch intent's extras so data delivered to the launcher reaches the main
        // activity.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Turns off the transition animation, then finishes so this screen does not stay in the
        // back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        }
    }

    protected void attachBaseContext(Context baseContext) {
        // Wraps the base context with the locale from ResourceUtil before the activity loads any
        // resources through it.
        baseContext = ResourceUtil.changeLocale(baseContext, null);
        super.attachBaseContext(baseContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        // The locale is applied again after each configuration change, alongside re-hiding the
        // navigation bar.
        ResourceUtil.changeLocale(this, null);
    }


    protected void onDestroy() {
        if (bgImageView != null) {
            bgImageView.setImageDrawable(null);
            bgImageView = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty, so the back key cannot close the launch screen; the user leaves only through the
     * consent flow.
     */
    public void onBackPressed() {
    }

}
