/*
 * Single no-argument callback interface invoked through allowProxy.
 */
package com.orange.sdk.listener;

public interface PrivateListener {
	/**
	 * 代理同意隐私协议
	 */
	void allowProxy();
}
