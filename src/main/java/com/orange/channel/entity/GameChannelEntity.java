/*
 * Channel implementation that the SDK framework calls for splash, init, login, role events,
 * payment, logout, back-press and lifecycle events, forwarding most of them to the GuopanManager
 * singleton and payment to the GuopanPayManager singleton. It keeps the order request and amount
 * of the payment in flight, set by payment and cleared by either payment result, and starts the
 * heartbeat after login.
 */
package com.orange.channel.entity;

import android.text.TextUtils;
import android.util.Log;

import com.orange.channel.cnsdk.GuopanManager;
import com.orange.channel.cnsdk.GuopanPayManager;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.LifecycleBean.LifecycleType;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.heart.HeartManager;
import com.orange.sdk.BaseChannelImpl;
import com.orange.sdk.listener.ChannelSplashListener;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.init.bean.LogActivateResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.bean.CreateOrderReqBean;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 渠道回调接口实现类 */
public class GameChannelEntity extends BaseChannelImpl {
	
	/**
	 * Hold the current payment's request and amount; both are null when no payment is pending.
	 */
	private CreateOrderReqBean createOrderReqBean;
	private String paymentMoney = null;
	
	private static class SDKManagerHolder {
		private static final GameChannelEntity SDKMANAGER = new GameChannelEntity();
	}

	public static GameChannelEntity getInstance() {
		return SDKManagerHolder.SDKMANAGER;
	}

	private GameChannelEntity(){
		Log.v("gamelog","当前为小米渠道");
	}

	@Override
	public void allowPrivateProxy() {
		GuopanManager.instance().setPrivacyStatus();
	}
	
	@Override
	public void channelSplash(ChannelSplashListener channelSplashListener) {
		// No channel splash is shown, so the listener is told at once that it finished.
		channelSplashListener.channelSplashFinish();
	}

	@Override
	public void channelInit(LogActivateResBean logActivateResBean) {
		GuopanManager.instance().channelInit();
	}


	@Override
	public void createRole(RoleInfo roleInfo) {
		// The base class handles the role first, then the same role info is passed to the channel
		// manager; loginService and roleLevelUp follow the same order.
		super.createRole(roleInfo);
		GuopanManager.instance().roleInfo(roleInfo);
	}

	@Override
	public void loginService(RoleInfo roleInfo) {
		super.loginService(roleInfo);
		GuopanManager.instance().roleInfo(roleInfo);
	}

	@Override
	public void roleLevelUp(RoleInfo roleInfo) {
		super.roleLevelUp(roleInfo);
		GuopanManager.instance().roleInfo(roleInfo);
	}

	@Override
	public void login(LoginResultListener loginResultListener) {
		GuopanManager.instance().channelLogin(loginResultListener);
	}

	@Override
	public void loginSuccess(LoginResBean loginResBean) {
		// A logged-in account starts the heartbeat, which beats only for minors.
		HeartManager.instance().loginSuccess(loginResBean);
		HeartManager.instance().startHeart();
	}

	@Override
	public void payment(PayParameterInfo parameter, CreateOrderReqBean createOrderReqBean, PayResultListener listener) {
		// Stored before delegating so the result callbacks can clear them; the original amount
		// goes only to the pay manager.
		this.createOrderReqBean = createOrderReqBean;
		this.paymentMoney = parameter.getAmount();
		GuopanPayManager.instance().channelCreateOrder(parameter.getAmount(), parameter.getOriginalAmount(), createOrderReqBean, listener);
	}
	
	@Override
    public void paymentSuccess() {
        if(createOrderReqBean != null && !TextUtils.isEmpty(paymentMoney)){
        }
        // Both fields are cleared whether or not they were set.
        this.createOrderReqBean = null;
        this.paymentMoney = null;
	}
	
	@Override
    public void paymentFail() {
		this.createOrderReqBean = null;
        this.paymentMoney = null;
	}
	
	@Override
    public void loginOut() {
		GuopanManager.instance().logout();
	}
	
	@Override
	public void trackEvent(String actionName, Map<String, String> extras) {
		
		
	}
	
	public void logoutCallback(){
		// sdkListener comes from the base class; nothing happens if it is not set.
		if(this.sdkListener != null){
			this.sdkListener.loginOut();
		}
	}

	@Override
	public void appLifecycleExecute(LifecycleBean lifecycleBean) {
		// Base handling runs first; the channel manager then gets the application on application
		// create and the activity on activity create.
		super.appLifecycleExecute(lifecycleBean);
		if(lifecycleBean.lifecycleType == LifecycleType.onApplicationCreate){
			GuopanManager.instance().applicationCreate(lifecycleBean.application);
		}
		if(lifecycleBean.lifecycleType == LifecycleType.onActivityCreate){
			GuopanManager.instance().activityOnCreate(lifecycleBean.activity);
		}
		
		// Only events that carry an activity reach the heartbeat manager.
		if(lifecycleBean.activity != null){
			HeartManager.instance().activityLife(lifecycleBean);
		}
	}

	/**
	 * 游戏按退出键是否由渠道来退出
	 * @return true游戏不处理按退出键
	 *         false由游戏处理按退出键
	 */
	@Override
	public boolean gameExitResult(){
		// Returning true leaves the back key to the channel, after GuopanManager.backPressed has
		// been called.
		GuopanManager.instance().backPressed();
		return true;
	}
	
	private JSONObject mapToJson(Map<String, String> params) {
		// A null or empty map yields null rather than an empty object.
		if(params == null || params.size() <= 0){
			return null;
		}
		
		JSONObject json = new JSONObject();
		Iterator<String> iter = params.keySet().iterator();
		
		while (iter.hasNext()) {
			String key = iter.next();
			String value = params.get(key);
			
			// Entries with an empty key or value are dropped, so {"a":"1","b":""} becomes
			// {"a":"1"}.
			if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				continue ;
			}
			try {
				json.put(key, value);
			} catch (JSONException e) {
				// A JSONException is rethrown unchecked, so callers need no catch.
				throw  new RuntimeException(e);
			}
		}
		return json;
	}
}
