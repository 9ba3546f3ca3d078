/*
 * Shows page videos full screen in a container laid over the current activity's window, and
 * answers JavaScript alert, confirm and prompt calls with app dialogs. init builds the hidden
 * container in the decor view and must run before onShowCustomView can show anything;
 * destroyActivity and hideCustomView take it down again. The fields customView, videoFullView and
 * customViewCallback are shared by show, hide and backPressed, so a back press can leave full
 * screen first. Page progress is passed on to the WebviewControl given at construction.
 */
package com.orange.view.webview.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.view.alert.UIAlertDialog;
import com.orange.view.webview.control.WebviewControl;

/**
 * <ul>
 * <strong>Function</strong>
 * <li>
 *     默认的浏览器基本功能实现
 * </li>
 * </ul>
 */
public class DefaultWebChromeClient extends WebChromeClient {

    //视频播放相关的
    private View customView;
    /**
     * Full-screen container that init adds to the decor view; it is null before init and after
     * destroyActivity, and then the video callbacks do nothing.
     */
    private FrameLayout videoFullView;
    private ViewGroup activityBaseView;
    /**
     * Callback the WebView gave with the shown custom view; it is told when that view is hidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private WebviewControl webviewControl;// 控制webview

    public DefaultWebChromeClient(WebviewControl webviewControl) {
        this.webviewControl = webviewControl;
    }

    public void init() {
        // Clears any container from an earlier init, so repeated calls do not stack containers in
        // a window.
        destroyActivity();
        Activity activity = ContextUtil.getCurrentActivity();
        activityBaseView = (ViewGroup) (activity.getWindow().getDecorView());
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoFullView = new FrameLayout(activity);
        videoFullView.setLayoutParams(videoParams);
        videoFullView.setVisibility(View.GONE);
        // addView appends the container after the decor view's content, so once visible it draws
        // over the whole window.
        activityBaseView.addView(videoFullView);
    }

    public void destroyActivity() {
        try {
            // Any shown video is hidden first, so its callback is told before the container leaves
            // the window. Errors are only logged, so the fields below are still cleared.
            hideCustomView();
            if(activityBaseView != null) {
                activityBaseView.removeView(videoFullView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        videoFullView = null;
        activityBaseView = null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (videoFullView == null) {
            return;
        }
        // Only one custom view is shown at a time: a second request is refused by telling its
        // callback the view is already hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoFullView.addView(view);
        customView = view;
        customViewCallback = callback;
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    /** 视频播放相关的方法 **/

    private boolean customViewShowing() {
        return videoFullView != null && customView != null;
    }

    private void hideCustomView() {
        if (videoFullView == null) {
            return;
        }
        if (customView == null) {
            return;
        }
        // customView is cleared before the callback runs, so an onHideCustomView call made from
        // inside the callback finds nothing left to hide.
        customView.setVisibility(View.GONE);
        videoFullView.removeView(customView);
        customView = null;
        videoFullView.setVisibility(View.GONE);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
    }

    /** 视频播放相关的方法 **/

    public boolean backPressed(){
        // Returns true when a full-screen video was closed, so the caller can consume the back
        // press instead of leaving the page.
        if (customViewShowing()) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if(webviewControl != null) {
            webviewControl.pageProgress(webView, newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        LogUtils.v("有弹窗>" + message);
        UIAlertDialog dialog = new UIAlertDialog.Builder()
                .setMessage(message)
                .setSubmitClickListener("确定", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        // The page's script stays blocked until the JsResult is confirmed;
                        // returning true below tells the WebView that this dialog replaces its
                        // own.
                        result.confirm();
                        return true;
                    }
                })
                .build();
        dialog.show(ContextUtil.getCurrentActivity());
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        LogUtils.v("有弹窗>" + message);
        UIAlertDialog dialog = new UIAlertDialog.Builder()
                .setMessage(message)
                .setSubmitClickListener("确定", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        result.confirm();
                        return true;
                    }
                })
                .setCancelClickListener("取消", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        // Cancelling makes the page's confirm() call return false.
                        result.cancel();
                        return true;
                    }
                })
                .build();
        dialog.show(ContextUtil.getCurrentActivity());
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        LogUtils.v("有弹窗>" + message);
        // No input field is built: the prompt shows its message with two buttons only, and
        // defaultValue is not used.
        UIAlertDialog dialog = new UIAlertDialog.Builder()
                .setMessage(message)
                .setSubmitClickListener("确定", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        result.confirm();
                        return true;
                    }
                })
                .setCancelClickListener("取消", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        result.cancel();
                        return true;
                    }
                })
                .build();
        dialog.show(ContextUtil.getCurrentActivity());
        return true;
    }
}
