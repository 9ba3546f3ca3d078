/*
 * Sends every navigation the WebView would make through urlLoad: web and file URLs are reloaded in
 * the same view, and other schemes go to outside apps by view intents, with a store page, an
 * install dialog or a toast when no app handles them. Requests under the FOLDER_NAME path are
 * answered from packaged assets when a matching file exists. curPageURL, set by urlLoad, lets the
 * error callbacks tell a failure of the main page from other failures, and only a main-page
 * failure is passed to the WebviewControl. Page start, page finish and payment cancellations are
 * passed to that control as well.
 */
package com.orange.view.webview.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orange.core.log.LogUtils;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.view.alert.UIAlertDialog;
import com.orange.view.toast.UIToast;
import com.orange.view.webview.control.WebviewControl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * <ul>
 * <strong>Function</strong>
 * <li>
 *     默认的浏览器基本功能实现
 * </li>
 * </ul>
 */
public class DefaultWebviewClient extends WebViewClient {
    /**
     * Maps custom URL scheme prefixes to the package whose store page is offered when no app opens
     * the link; no key is a prefix of another, so at most one matches a URL.
     */
    private  static Map<String,String> liveApps = new HashMap<String, String>();
    static {
        liveApps.put("bilibili://", "tv.danmaku.bili");
        liveApps.put("yymobile://", "com.duowan.mobile");
        liveApps.put("yykiwi://", "com.duowan.kiwi");
        liveApps.put("dydeeplink://", "air.tv.douyu.android");
        liveApps.put("douyulink://", "air.tv.douyu.android");
    }
    /**
     * Last web or file URL loaded through urlLoad; loadPageError compares it with a failing URL to
     * decide whether the main page failed.
     */
    private String curPageURL = "";
    // 远程资源信息-公共的父目录
    protected String FOLDER_NAME = "/game/";
    private Activity curActivity;// 当前的Activity
    private WebviewControl webviewControl;
    /**
     * Extra HTTP headers sent with every web or file URL that urlLoad reloads; when null, none are
     * added.
     */
    protected Map<String, String> referrer;// 请求来源

    public DefaultWebviewClient() {
        // No WebviewControl is set here, so every callback that passes events to it does nothing.
        this.curActivity = ContextUtil.getCurrentActivity();
    }

    public DefaultWebviewClient(Activity activity, WebviewControl webviewControl) {
        this.curActivity = activity;
        this.webviewControl = webviewControl;
    }

    public void setReferrer(Map<String, String> referrer) {
        this.referrer = referrer;
    }

    /** 更新webview跳转行为 **/

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        urlLoad(view, url);
        // Always true: the WebView never follows a link by itself, and urlLoad decides what
        // happens, reloading web URLs with loadUrl.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        urlLoad(view, url);
        return true;
    }

    private void urlLoad(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.d("网页重定向:" + url);
        if(webviewControl != null) {
            // The control hears of every non-empty URL before its scheme is handled, including
            // URLs that open other apps.
            webviewControl.redirectNewUrlLoad(view, url);
        }
        // http, https, file协议开头的网页仍然由Webview处理。
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            // Recorded before loading, so later errors for this URL reach pageLoadFail.
            curPageURL = url;
            if(referrer != null) {
                view.loadUrl(url, referrer);
            } else {
                view.loadUrl(url);
            }
            return;
        }
        // 微信schma
        if(url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component lets the system pick whichever installed app handles the
                // weixin scheme.
                intent.setComponent(null);
                ContextUtil.getCurrentActivity().startActivity(intent);
            } catch (Exception e) {
                UIToast.showLongTimeToast(ContextUtil.getCurrentActivity(), "未找到「微信」客户端，请安装「微信」后重试");
                // A missing app is reported to the control as a cancelled payment.
                wechatPayCancel();
            }
            return;
        }
        // 支付宝schema
        if(url.startsWith("alipays://") || url.startsWith("alipay://")) {
            try{
                ContextUtil.getCurrentActivity().startActivity(new Intent("android.intent.action.VIEW" ,
                        Uri.parse(url)));
            }catch(Exception e){
                ContextUtil.getCurrentActivity().startActivity(
                        new Intent("android.intent.action.VIEW" ,
                                Uri.parse(url.replace("alipays://", "https://"))));
                UIAlertDialog dialog = new UIAlertDialog.Builder()
                        .setMessage(ResourceUtil.findStringByName(RNames.S_NOFOUND_ALIPAY))
                        .setSubmitClickListener(ResourceUtil.findStringByName(RNames.S_INSTALL_NOW),
                                new UIAlertDialog.DialogItemClickListener() {
                                    @Override
                                    public boolean onClick(UIAlertDialog dialog) {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        ContextUtil.getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                        return true;
                                    }
                                })
                        .setCancelClickListener(ResourceUtil.findStringByName(RNames.S_CANCEL),
                                new UIAlertDialog.DialogItemClickListener() {
                                    @Override
                                    public boolean onClick(UIAlertDialog dialog) {
                                        aliPayCancel();
                                        return true;
                                    }
                                })
                        .build();
                dialog.show(ContextUtil.getCurrentActivity());
            }
            return;
        }

        // 其他自定义Schma的通知。
        String tempPackage = null;
        String tempAppId = null;
        // Remembers which known scheme the URL starts with, so a store page can be offered if no
        // app opens it.
        for(String appId : liveApps.keySet()) {
            if(url.startsWith(appId)) {
                tempPackage = liveApps.get(appId);
                tempAppId = appId;
            }
        }
        try {
            // Steps the WebView back one page before the intent starts; this happens even when no
            // app is then found.
            if(view.canGoBack()) {
                view.goBack();
            }

            final Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ContextUtil.getCurrentActivity().startActivity(intent);
            // Any failure, such as no app for the scheme, is swallowed and falls through to the
            // store page or the toast below.
            return;
        } catch(Throwable e) {
        }
        if(tempAppId != null && tempPackage != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String str = "market://details?id=" + tempPackage;
            intent.setData(Uri.parse(str));
            if (intent.resolveActivity(ContextUtil.getCurrentActivity().getPackageManager()) != null) {
                ContextUtil.getCurrentActivity().startActivity(intent);
            } else {
                UIToast.showShortTimeToast(ContextUtil.getCurrentActivity(), ResourceUtil.findStringByName(RNames.S_NOFOUND_APP));
            }
        } else {
            UIToast.showShortTimeToast(ContextUtil.getCurrentActivity(), ResourceUtil.findStringByName(RNames.S_NOFOUND_APP));
        }
    }


    /** 更新webview网页内容拦截 **/

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse responses = super.shouldInterceptRequest(view, request);
        String url = request.getUrl().toString();
        // 移除版本号
        if (url.contains("?v=0.")) {
            // Cuts the URL from the version query onward; for example a.png?v=0.42 becomes a.png,
            // so the asset name matches.
            url = url.substring(0, url.indexOf("?v=0."));
        }

        // 加载本地缓存的资源 ， /game/目录下面
        if (url.contains(FOLDER_NAME)) {
            String folderName = url.substring(url.indexOf(FOLDER_NAME) + FOLDER_NAME.length());
            // Json资源文件不走本地缓存，直接通过网络拉取。
            if (folderName.endsWith(".json")) {
                // JSON paths always get the default response, so on this path they are never read
                // from assets.
                return responses;
            }
            responses = getWebResourceResponse(responses, folderName);
        }
        return responses;
    }

    // 此处使用本地assets中的数据
    private WebResourceResponse getWebResourceResponse(WebResourceResponse responses, String folderName) {
        // An empty path, such as a URL that ends in /game/, keeps the default response.
        if (TextUtils.isEmpty(folderName)) {
            return responses;
        }
        try {
            // A missing asset throws and falls through to the network response; an unlisted
            // extension returns the network response too, after closing the opened stream.
            InputStream inputStream = ContextUtil.getCurrentActivity().getAssets().open("gameresource/" + folderName);
            if (folderName.endsWith(".png")) {
                // The open stream becomes the response body and is left open for the WebView to
                // read.
                return new WebResourceResponse("image/png", "utf-8", inputStream);
            } else if (folderName.endsWith(".jpg")) {
                return new WebResourceResponse("image/jpg", "utf-8", inputStream);
            } else if (folderName.endsWith(".js")) {
                return new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
            } else if (folderName.endsWith(".mp3")) {
                return new WebResourceResponse("audio/mp3", "utf-8", inputStream);
            } else if (folderName.endsWith(".json")) {
                return new WebResourceResponse("application/json", "utf-8", inputStream);
            } else {
                inputStream.close();
                return responses;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return responses;
    }


    /** 网络加载错误信息处理 **/

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.e("webview onReceivedError1 errorCode：" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
        // When the control reports the main page's error as handled, the default WebView error
        // handling is skipped.
        if(!loadPageError(failingUrl, view)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Details are logged only above API 23; the failure is still checked below on every
        // version.
        if (Build.VERSION.SDK_INT > 23) {
            LogUtils.e("webview onReceivedError2 errorCode：" + error.getErrorCode() + " description:" + error.getDescription() + " failingUrl:" + request.getUrl().toString());
        }
        if(!loadPageError(request.getUrl().toString(), view)) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (Build.VERSION.SDK_INT > 23) {
            LogUtils.e("webview onReceivedError3 errorCode：" + errorResponse.getStatusCode() + " description:" + errorResponse.getReasonPhrase() + " failingUrl:" + request.getUrl().toString());
        }
        if(!loadPageError(request.getUrl().toString(), view)) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load; with no handler, nothing is done.
        if (handler != null) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }
    }


    /**  网络加载监听  **/

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(webviewControl != null) {
            webviewControl.pageStart(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(webviewControl != null) {
            webviewControl.pageFinish(view, url);
        }
    }

    private boolean loadPageError(String errorUrl, WebView view) {
        if (curPageURL.equals(errorUrl) || curPageURL.equals(errorUrl + "/") || curPageURL.equals(errorUrl.substring(0, errorUrl.length() - 1))) {
            if(webviewControl != null) {
                return webviewControl.pageLoadFail(view);
            } else {
                return false;
            }
        }
        return false;
    }

    /** 支付功能处理 **/

    public void aliPayCancel() {
        // Reached from urlLoad when the user cancels the install dialog; with no control set, it
        // does nothing.
        if(webviewControl != null) {
            webviewControl.aliPayCancel();
        }
    }

    public void wechatPayCancel() {
        if(webviewControl != null) {
            webviewControl.wechatPayCancel();
        }
    }
}
