/*
 * Callback that reports a web view was closed, with a success flag.
 */
package com.orange.view.webview.listener;

public interface WebViewClosedListener {

	public void closed(boolean isSuccess);

}
