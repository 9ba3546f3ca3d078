/*
 * Sets up a WebView's settings and JavaScript bridge, loads a URL with an optional Referer header,
 * and tears the view down afterwards. Subclasses get page and payment callbacks: the page-start,
 * progress, finish and payment-cancel hooks do nothing by default, while load failure and redirect
 * handling must be written by each subclass. Settings, loading and teardown are independent calls.
 * Teardown also hides the shared loading dialog and deletes two WebView database files.
 */
package com.orange.view.webview.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.NetworkUtils;
import com.orange.view.loading.LoadingDialog;
import com.orange.view.webview.client.DefaultWebviewClient;

import java.util.HashMap;
import java.util.Map;

public abstract class WebviewControl {

	/**
	 * 通用 webview 设置
	 * 
	 * @param webView
	 * @param interfaceObject
	 * @param interfaceName
	 */
	public void setWebSetting(WebView webView, Object interfaceObject, String interfaceName) {
		// Defaults are caching on and remote debugging off.
		setWebSetting(webView, interfaceObject, interfaceName, true, false);
	}

	/**
	 * 通用 webview 设置
	 * 
	 * @param webView
	 * @param interfaceObject
	 * @param interfaceName
	 * @param hasCache
	 * @param isDebug
	 *            是否进入调试模式 (chrome://inspect)
	 */
	public void setWebSetting(WebView webView, Object interfaceObject, String interfaceName, boolean hasCache, boolean isDebug) {
		// A null view is skipped without an exception, so nothing is configured.
		if (webView != null) {
			// 隐藏滚动条
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			// 开启调试功能（可以使用chrome browser查看源文件）
			WebView.setWebContentsDebuggingEnabled(isDebug);
			WebSettings settings = webView.getSettings();
			if (hasCache) {
				// Online means normal cache rules. Offline means a cached copy is used even if it
				// has expired, and the network is tried only when nothing is cached.
				if (NetworkUtils.isNetworkAvaiable(ContextUtil.getCurrentActivity())) {
					settings.setCacheMode(WebSettings.LOAD_DEFAULT);
				} else {
					settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
					// AppCache 相关方法在 API level 33 已不可用
					settings.setAppCacheEnabled(true); // 设置缓存
					settings.setAppCachePath(ContextUtil.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
				}
			} else {
				// 此设置不使用缓存
				settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}

			settings.setJavaScriptEnabled(true);
			settings.setSupportMultipleWindows(true);// 支持多窗口
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setLoadsImagesAutomatically(true); // 设置加载图片
			settings.setDefaultTextEncodingName("utf-8"); // 设置文本编码
			settings.setDomStorageEnabled(true); // 开启Local Storage及相关引擎
			// The marker is appended to whatever string is current, so calling this twice on one
			// view appends it twice.
			String ua = settings.getUserAgentString();
			settings.setUserAgentString(ua + " MLyBrowser/2.0");
			settings.setUseWideViewPort(false); // 设置使用屏幕的宽度
			settings.setLoadWithOverviewMode(false); // 这两个方法是重点，auto fit
														// screen
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 设置综合显示支持
			settings.setTextZoom(100);
			// A secure page loads no plain-http content, so no script can be slipped in beside the JS bridge.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			// The bridge is registered only when both an object and a non-empty name are given.
			if (interfaceObject != null && !TextUtils.isEmpty(interfaceName)) {
				webView.addJavascriptInterface(interfaceObject, interfaceName); // 添加js交互接口类，并起别名
			}
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);

			// This overrides the true set earlier in this method, so the value in effect after
			// setup is false.
			settings.setJavaScriptCanOpenWindowsAutomatically(false);
            //设置音视频播放是否需要用户手势交互；
			//false:不需要用户交互即可播放
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
	}

	/**
	 * 加载网页
	 * 
	 * @param webview
	 * @param url
	 * @param demain
	 * */
	public void loadURL(WebView webview, DefaultWebviewClient defaultWebviewClient, String url, String demain) {
		LogUtils.d("\u521d\u59cb\u52a0\u8f7d\u8fde\u63a5\uff1a" + url);
		LogUtils.d("\u521d\u59cb\u8fde\u63a5demain:" + demain);
		// A null or empty domain means a plain load with no extra headers, and the client's
		// referrer is left as it was.
		if (TextUtils.isEmpty(demain)) {
			webview.loadUrl(url);
		} else {
			// The same header map goes to the client through setReferrer and is sent with this
			// load. The client must be non-null only on this branch, but the WebView must be
			// non-null on both.
			Map<String, String> referrers = new HashMap<String, String>();
			referrers.put("Referer", demain);
			defaultWebviewClient.setReferrer(referrers);
			webview.loadUrl(url, referrers);
		}
	}

	/**
	 * 销毁swebview，避免内存泄露
	 * 
	 * @param webview
	 */
	public void destoryWebView(WebView webview) {
		// The dialog is hidden even when the view is null.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.hiddenDialog();
		}
		if (webview != null) {
			try {
				// Any Throwable is caught and printed. If destroy throws, both database deletions
				// are skipped.
				webview.destroy();
				ContextUtil.getApplicationContext().deleteDatabase("webview.db");
				ContextUtil.getApplicationContext().deleteDatabase("webviewCache.db");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty hook for subclasses; does nothing unless overridden.
	 */
	public void pageStart(WebView view, String url) {

	}

	public void pageProgress(WebView view, int progress) {

	}

	public void pageFinish(WebView view, String url) {

	}

	/**
	 * 页面加载失败时需要做得
	 * */
	public abstract boolean pageLoadFail(WebView view);

	/**
	 * Empty hook; override to react to the payment being cancelled.
	 */
	public void aliPayCancel() {

	}

	public void wechatPayCancel() {

	}

	public abstract void redirectNewUrlLoad(WebView view, String url);

}
