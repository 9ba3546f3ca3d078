/*
 * Runs a channel payment in two stages: channelCreateOrder parses the price strings and asks the
 * server to create an order, and on a success code guopanPay fills a payment object from the
 * request, the server's order id and the stored role info, then hands it to the channel SDK's buy
 * call. Each outcome ends in payFail or paySuccess, which on the UI thread hide the loading
 * dialog, clear the in-progress flag and notify the listener saved by the latest
 * channelCreateOrder call. The isPaying flag rejects a new order while one is running, and a
 * 3-second timer clears it even if no result arrives.
 */
package com.orange.channel.cnsdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPPayObsv;
import com.orange.core.bean.RoleInfo;
import com.orange.core.common.ChannelEnum;
import com.orange.core.common.GameConfig;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.pay.CreateOrderRequest;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.task.pay.bean.CreateOrderResBean;
import com.orange.view.loading.LoadingDialog;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/** 支付管理中心 */
public class GuopanPayManager {

	private PayResultListener payListener;
	/**
	 * Shared by the order path and both result callbacks; while true, further channelCreateOrder
	 * calls return at once.
	 */
	private AtomicBoolean isPaying = new AtomicBoolean(false);
	
	/**
	 * Set by setRoleInfo and read when the payment is built; if it is null, empty strings are used
	 * for the server and role fields.
	 */
	private RoleInfo roleInfo;

	private static class SDKManagerHolder {
		private static final GuopanPayManager SDKMANAGER = new GuopanPayManager();
	}

	public static GuopanPayManager instance() {
		return SDKManagerHolder.SDKMANAGER;
	}
	
	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}
	

	public void channelCreateOrder(String paramPrice,String paramOriginalPrice, final CreateOrderReqBean createOrderReqBean, final PayResultListener payListener) {
		this.payListener = payListener;
		if(isPaying.get()){
			return;
		}
		isPaying.set(true);
		// Clears the flag after 3000 ms whatever happens, so a payment that never reports back
		// cannot block later orders indefinitely.
		RunnableHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isPaying.set(false);
			}
		}, 3000);

		// An unparsable or null amount makes BigDecimal throw and fails the payment before any
		// order exists, which is why no platform order id is passed; "6.00" becomes 6.0f.
		final float price;
		try {
			BigDecimal data = new BigDecimal(paramPrice);
			price = data.floatValue();
		}catch (Throwable t){
			payFail(null, createOrderReqBean.gameOrderId, false, "支付金额异常，当前支付金额为:"+paramPrice);
			return;
		}

		// An empty or unparsable original amount falls back to the charged price, e.g. "" gives
		// 6.0f when the price is "6.00".
		float originalPrice = price;
		if(!TextUtils.isEmpty(paramOriginalPrice)){
			try {
				BigDecimal data = new BigDecimal(paramOriginalPrice);
				originalPrice = data.floatValue();
			}catch (Throwable t){
			}
		}

		// Tags the order request with this channel's name and code before it is serialized for the
		// server.
		createOrderReqBean.pay_type = ChannelEnum.GUOPAN.getChannelName();//支付方式
		createOrderReqBean.ptid = ChannelEnum.GUOPAN.getChannelCode();
		CreateOrderRequest createOrderRequest = new CreateOrderRequest();
		final float finalOriginalPrice = originalPrice;
		createOrderRequest.requestHttpRequest(createOrderReqBean.toJson(), new HttpCallback<CreateOrderResBean>() {
			@Override
			public void requestResult(CreateOrderResBean createOrderResBean) {
				// Only the success code goes on to the channel SDK; any other code fails with the
				// server's message.
				if (createOrderResBean.code == GameConfig.ORDER_SUCCESS) {
					guopanPay(price, finalOriginalPrice, createOrderReqBean, createOrderResBean);
				} else {
					payFail(null, createOrderReqBean.gameOrderId, false, createOrderResBean.message);
				}
			}
		});
	}


	/**
	 * Copies product fields from the order request, the price pair parsed earlier, and the
	 * server's platform order id as the serial number into the payment.
	 */
	private void guopanPay(float mItemPrice, float mItemOrigPrice, final CreateOrderReqBean createOrderReqBean, final CreateOrderResBean createOrderResBean) {
		IGPApi mIGPApi = GuopanManager.instance().getGuopanAPI();
		GPSDKGamePayment payment = new GPSDKGamePayment();
		payment.mItemId = createOrderReqBean.productid;
		payment.mItemName = createOrderReqBean.product_name;
		payment.mPaymentDes = createOrderReqBean.product_desc;
		payment.mItemPrice = mItemPrice;
		payment.mItemOrigPrice = mItemOrigPrice;
		payment.mSerialNumber = createOrderResBean.platformOrderId;
		payment.mCurrentActivity = ContextUtil.getGameActivity();
		
		// Read once into a local so all four role fields come from the same object.
		RoleInfo roleInfo = this.roleInfo;
		payment.mServerId = CommonUtils.readString(roleInfo == null ? "" : roleInfo.getServerId());
        payment.mServerName = CommonUtils.readString(roleInfo == null ? "" : roleInfo.getServerName());
        payment.mPlayerId = CommonUtils.readString(roleInfo == null ? "" : roleInfo.getRoleId());
        payment.mPlayerNickName = CommonUtils.readString(roleInfo == null ? "" : roleInfo.getRoleName());
        payment.mRate = 10.0F;
		
		// With no API instance nothing is bought and no result is reported; only the 3-second
		// timer clears the flag.
		if (mIGPApi != null) {
			mIGPApi.buy(payment, new IGPPayObsv() {
				@Override
				public void onPayFinish(GPPayResult gpPayResult) {
					// Error code 0 counts as success and 4 as a user cancel; every other code
					// fails with the number in the toast text.
					if (gpPayResult.mErrCode == 0) {
						paySuccess(createOrderResBean.platformOrderId, createOrderReqBean.gameOrderId);
					}else if (gpPayResult.mErrCode == 4){
						payFail(createOrderResBean.platformOrderId, createOrderReqBean.gameOrderId, false,"用户取消支付");
					}else {
						payFail(createOrderResBean.platformOrderId, createOrderReqBean.gameOrderId, false,"支付失败，失败code:"+gpPayResult.mErrCode);
					}
				}
			});
		}
	}

	/**
	 * isRepeatOrder is passed straight to the listener; each call in this class passes false.
	 */
	private void payFail(final String platformOrderId, final String gameOrderId, final boolean isRepeatOrder, final String errorMsg) {
		RunnableHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (LoadingDialog.isShowing()) {
					LoadingDialog.hiddenDialog();
				}
				isPaying.set(false);
				if (payListener != null) payListener.paymentFail(platformOrderId, gameOrderId, isRepeatOrder);
				// A toast failure is only printed, so it cannot break the callback after the
				// listener has been told.
				try {
					Toast.makeText(ContextUtil.getGameActivity(), errorMsg, Toast.LENGTH_SHORT).show();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		});
	}

	private void paySuccess(final String platformOrderId, final String gameOrderId) {
		RunnableHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (LoadingDialog.isShowing()) {
					LoadingDialog.hiddenDialog();
				}
				isPaying.set(false);
				if (payListener != null) payListener.paymentSuccess(platformOrderId, gameOrderId);
			}
		});
	}

}
