package com.orange.sdk.listener;

/**
 * Purchase results; isError marks a failure that is an error rather than a plain failure.
 */
public interface PayResultListener {
	
	/**
	 * 支付成功
	 * @param productName 商品名
	 * @param productCode 商品ID
	 */
	void paymentSuccess(String productName, String productCode);
	
	/**
	 * 支付失败
	 * @param productName 商品名
	 * @param errorMessage 失败原因
	 */
	void paymentFail(String productName, String errorMessage, boolean isError);
}
