/*
 * Overlays a web page on top of the current activity's window. showProxyDetail inflates a layout,
 * attaches it to the decor view and passes it to viewLoadUrl, which wires the back button and sets
 * up the WebView with the shared client objects. The view and webView fields hold the overlay's
 * state: isShowing is true only while both are set, and backPressed clears both. The control
 * object hides the WebView when a page load fails and shows it again when a new URL loads.
 */
package com.orange.view.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.orange.core.utils.ContextUtil;
import com.orange.sdkcore.R;
import com.orange.view.webview.client.DefaultWebChromeClient;
import com.orange.view.webview.client.DefaultWebviewClient;
import com.orange.view.webview.control.WebviewControl;

public class ProxyDetailPage {
	private View view;
	private WebView webView;
	private WebviewControl webviewControl = new WebviewControl() {
		public void redirectNewUrlLoad(WebView webView, String uriValue) {
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean pageLoadFail(WebView webView) {
			webView.setVisibility(View.GONE);
			return true;
		}
	};

	/**
	 * The current activity is read once, when this page object is constructed, and is not read
	 * again for later showings.
	 */
	private DefaultWebviewClient webviewClient = new DefaultWebviewClient(
			ContextUtil.getCurrentActivity(), webviewControl);
	private DefaultWebChromeClient webChromeClient = new DefaultWebChromeClient(
			webviewControl);

	@SuppressLint("InflateParams")
	public void showProxyDetail(String linkUrl) {
		Activity activity = ContextUtil.getCurrentActivity();
		view = LayoutInflater.from(activity).inflate(
				R.layout.osview_proxydetail, null, false);
		((ViewGroup) activity.getWindow().getDecorView()).addView(view);
		viewLoadUrl(view, linkUrl);
	}

	public void viewLoadUrl(View view, String linkUrl) {

		view.findViewById(R.id.proxydetail_back).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						// The back button steps through WebView history first, and removes the
						// overlay only when there is no history left.
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							backPressed();
						}

					}

				});

		// A failure while setting up the WebView is printed and swallowed, which leaves the
		// overlay attached, possibly with no page loaded.
		try {
			webChromeClient.init();
			webView = view.findViewById(R.id.proxydetail_wv);

			webView.setWebViewClient(webviewClient);
			webView.setWebChromeClient(webChromeClient);
			webviewControl.setWebSetting(webView, null, null);
			webviewControl.loadURL(webView, webviewClient, linkUrl, null);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public boolean isShowing() {
		return webView != null && view != null;
	}

	public void backPressed() {
		// A second call after removal does nothing, because view is already null; the WebView is
		// released before its container is detached.
		if (view != null) {
			webviewControl.destoryWebView(webView);
			webView = null;
			ViewGroup rootView = (ViewGroup) view.getParent();
			rootView.removeView(view);
			view = null;
		}
	}

	public void activityDestroy() {
		backPressed();
		// Removes the overlay first, then lets the chrome client release its activity-bound state.
		webChromeClient.destroyActivity();
	}
}
