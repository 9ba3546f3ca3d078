package com.orange.sdk.listener;

/**
 * Game-facing callbacks for login, logout, init, webview close and payment.
 */
public interface SdkListener {
	/**
	 * 登录成功
	 * @param token 登录令牌
	 */
	void loginSuccess(String uid, String token);
	
	/**
	 * 登出
	 */
	void loginOut();
	
	/**
	 * 初始化完成
	 */
	void initSuccess();
	
	/**
	 * 平台WebView关闭
	 */
	void webviewFinish();
	
	/**
	 * 支付完成监听
	 */
	void paymentFinish(String productName);
}
