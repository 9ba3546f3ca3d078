/*
 * A full-screen activity that shows one URL in a WebView, with back and close buttons. openWebView
 * stores a static close listener and starts the activity with title and URL extras. onCreate reads
 * those extras through readBundle, sets up the WebView with the shared control and client objects,
 * and loads the URL only on a fresh start; after recreation it relies on the saved WebView state
 * instead. onDestroy releases the WebView and, when the page is really closing, calls the listener
 * and clears it.
 */
package com.orange.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.orange.core.log.LogUtils;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.sdkcore.R;
import com.orange.view.webview.client.DefaultWebChromeClient;
import com.orange.view.webview.client.DefaultWebviewClient;
import com.orange.view.webview.control.WebviewControl;
import com.orange.view.webview.listener.WebViewClosedListener;
import com.orange.widget.PixelationImageView;
import com.orange.widget.PixelationTextView;

public class DefaultWebView extends Activity implements View.OnClickListener {
	public static final String KEY_TITLENAME = "titleName";
	public static final String KEY_LINKURL = "http_url";
	/**
	 * readBundle reads this key, but openWebView never sets it, so domainName is null on that
	 * path.
	 */
	public static final String KEY_WXDOMAIN = "domain_name";

	protected static WebViewClosedListener webViewClosedListener;

	private PixelationImageView back, close;
	private PixelationTextView title;
	private WebView webview;

	private String linkUrl;
	private String titleValue;
	private String domainName;

	/**
	 * 由app或者js传入WebViewClosedListener webViewClosedListener获得WebView关闭的回调
	 * 
	 * @param title
	 *            title值
	 * @param url
	 *            url地址值
	 * @param webViewClosedListener
	 *            webview关闭析构的回调
	 */
	public static void openWebView(String title, String url,
			WebViewClosedListener webViewClosedListener) {
		Activity ac = ContextUtil.getCurrentActivity();

		// Does nothing when the current activity is already this class or the URL is empty. In
		// that case the listener stored earlier is kept.
		if (!ac.getClass().toString().equals(DefaultWebView.class.toString())
				&& !TextUtils.isEmpty(url)) {
			DefaultWebView.webViewClosedListener = webViewClosedListener;

			Intent intent = new Intent(ac, DefaultWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString(KEY_TITLENAME, title);
			bundle.putString(KEY_LINKURL, url);
			intent.putExtras(bundle);
			ac.startActivity(intent);
		}
	}

	/**
	 * Passed to setWebSetting in onCreate; both stay null unless they are assigned before onCreate
	 * runs.
	 */
	protected Object jsObject = null;
	protected String jsName = null;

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
	 * Either payment-cancel callback closes the activity.
	 */
	private DefaultWebviewClient webviewClient = new DefaultWebviewClient(
			ContextUtil.getCurrentActivity(), webviewControl) {
		@Override
		public void aliPayCancel() {
			finish();
		}

		@Override
		public void wechatPayCancel() {
			finish();
		}
	};

	private DefaultWebChromeClient webChromeClient = new DefaultWebChromeClient(
			webviewControl);

	/**
	 * 此方法初始化方法可以被重写，用做子webview的实现基础；
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_defaultwebview);

		ScreenUtil screenUtil = ScreenUtil.getInstance(this);
		screenUtil.requestFullScreen(this);
		screenUtil.hideNavigationBar(getWindow());

		back = findViewById(R.id.defaultwv_back);
		close = findViewById(R.id.defaultwv_close);
		title = findViewById(R.id.defaultwv_title);
		webview = findViewById(R.id.defaultwv_webview);

		Bundle bundle = getIntent().getExtras();
		readBundle(bundle);

		back.setOnClickListener(this);
		close.setOnClickListener(this);

		if (TextUtils.isEmpty(linkUrl)) {
			// finish only schedules the close; the rest of the setup below still runs for this
			// instance.
			this.finish();
		}

		title.setText(TextUtils.isEmpty(titleValue) ? "" : titleValue);

		webChromeClient.init();
		webview.setWebViewClient(webviewClient);
		webview.setWebChromeClient(webChromeClient);
		webviewControl.setWebSetting(webview, jsObject, jsName);

		// On recreation the page comes back through restoreState in onRestoreInstanceState instead
		// of a new load.
		if (savedInstanceState == null) {
			webviewControl.loadURL(webview, webviewClient, linkUrl, domainName);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// Only the stored title, URL and domain are updated; the title view and WebView keep
		// showing the earlier page.
		readBundle(bundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtils.v("WebView onSaveInstanceState");
		super.onSaveInstanceState(outState);
		webview.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtils.v("WebView onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
		webview.restoreState(savedInstanceState);
	}

	private void readBundle(Bundle bundle) {
		titleValue = bundle.getString(KEY_TITLENAME);
		linkUrl = bundle.getString(KEY_LINKURL);
		domainName = bundle.getString(KEY_WXDOMAIN);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.defaultwv_back) {
			// The on-screen back button only moves back through WebView history and does nothing
			// when there is none; the close button is what finishes the activity.
			if (webview.canGoBack()) {
				webview.goBack();
			}
		} else if (id == R.id.defaultwv_close) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The chrome client gets the first chance to consume the back key; the activity handles it
		// normally only when that returns false.
		if (!webChromeClient.backPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * 在此方法中做引用销毁的工作
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The chrome client and the WebView are released on every destroy, configuration changes
		// included, before the listener check.
		webChromeClient.destroyActivity();
		webviewControl.destoryWebView(webview);

		// The listener is called with true when the page really closes, then cleared so it is
		// never called again; a destroy for a configuration change keeps it for the new instance.
		if (isChangingConfigurations()) {
			return;
		}
		if (webViewClosedListener != null) {
			webViewClosedListener.closed(true);
		}

		webViewClosedListener = null;
	}

}
