/*
 * Helpers used around login, payment and exit. It copies role info and fills order request beans,
 * sends role-login reports and custom tracking events over HTTP, and asks for GPC info. It also
 * shows an exit-confirmation dialog whose visibility is kept in the static exitDialogShowing flag.
 * The request methods build a request bean and serialize it with toJson, then pass it to a request
 * object together with a callback that logs the response or ignores it. The static helpers are
 * synchronized on the class; the two report methods are instance methods and hold no state of
 * their own.
 */
package com.orange.sdk.util;

import android.text.TextUtils;

import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.bean.RoleType;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.http.HttpCallback;
import com.orange.task.advert.UpLoginRequest;
import com.orange.task.advert.bean.UpLoginReqBean;
import com.orange.task.advert.bean.UpLoginResBean;
import com.orange.task.event.TrackEventRequest;
import com.orange.task.event.bean.TrackReqBean;
import com.orange.task.event.bean.TrackResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.GpcRequest;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.task.pay.bean.GpcReqBean;
import com.orange.task.pay.bean.GpcResBean;
import com.orange.view.alert.UIAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkHelper {
	
	/**
	 * The flag is set to the result of show() and reset to false by the dialog's dismiss listener.
	 * This class only writes it; callers read it to learn whether the dialog is up.
	 */
	public static AtomicBoolean exitDialogShowing = new AtomicBoolean(false);
	
	/**
	 * Builds a new RoleInfo through the Builder from the listed getters. getRoleType is not among
	 * them, so the new object's role type is whatever the Builder leaves by default. A null
	 * argument throws.
	 */
	public synchronized static RoleInfo buildNewRoleInfo(RoleInfo roleInfo) {
		return new RoleInfo.Builder()
				.platformUId(roleInfo.getPlatformUId())
				.loginTime(roleInfo.getLoginTime())
				.logoutTime(roleInfo.getLogoutTime())
				.onlineTime(roleInfo.getOnlineTime())
				.serverId(roleInfo.getServerId())
				.serverName(roleInfo.getServerName())
				.serverCTime(roleInfo.getServerCTime())
				.roleId(roleInfo.getRoleId())
				.roleName(roleInfo.getRoleName())
				.roleLevel(roleInfo.getRoleLevel())
				.roleGender(roleInfo.getRoleGender())
				.roleExp(roleInfo.getRoleExp())
				.roleCTime(roleInfo.getRoleCTime())
				.vipLevel(roleInfo.getVipLevel())
				.professionId(roleInfo.getProfessionId())
				.professionName(roleInfo.getProfessionName())
				.professionRoleId(roleInfo.getProfessionRoleId())
				.professionRoleName(roleInfo.getProfessionRoleName())
				.zoneId(roleInfo.getZoneId())
				.zoneName(roleInfo.getZoneName())
				.guildId(roleInfo.getGuildId())
				.guildName(roleInfo.getGuildName())
				.guildLevel(roleInfo.getGuildLevel())
				.guildRoleId(roleInfo.getGuildRoleId())
				.guildRoleName(roleInfo.getGuildRoleName())
				.balanceId(roleInfo.getBalanceId())
				.battleStrength(roleInfo.getBattleStrength())
				.roleBalance(roleInfo.getRoleBalance())
				.roleBalanceName(roleInfo.getRoleBalanceName())
				.roleFriendList(roleInfo.getRoleFriendList())
				.build();
	}
	
	public void sdkRoleEventReport(final String tag, final LoginResBean sdkLoginBean, final RoleInfo data) {
		// Only LOGIN_SERVER role events with a non-null login bean are reported; data itself must
		// be non-null or this check throws.
		if (sdkLoginBean == null
				|| data.getRoleType() != RoleType.LOGIN_SERVER) {
			return;
		}
		LogUtils.v(tag + "上报，即将开始");
		UpLoginReqBean upLoginReqBean = new UpLoginReqBean();
		upLoginReqBean.uid = sdkLoginBean.userid;
		upLoginReqBean.level = Integer.toString(data.getRoleLevel());
		// Empty values get fixed defaults: an empty role id is sent as "0" and an empty role name
		// as "default". A non-empty name is sent in its URL-encoded form.
		upLoginReqBean.roleid = TextUtils.isEmpty(data.getRoleId()) ? "0" : data.getRoleId();
		upLoginReqBean.rolename = TextUtils.isEmpty(data.getRoleName()) ? "default" : data.getRoleNameURLEncode();
		upLoginReqBean.sid = data.getServerId();
		UpLoginRequest sdkUpLoginRequest = new UpLoginRequest();
		// The response is only logged as success; its contents are not inspected.
		sdkUpLoginRequest.requestHttpRequest(upLoginReqBean.toJson(), new HttpCallback<UpLoginResBean>() {
			@Override
			public void requestResult(UpLoginResBean response) {
				LogUtils.v(tag + "上报成功");
			}
		});
	}
	
	/**
	 * 上报自定义事件
	 */
	public void trackEvent(String uid, String eventName, Map<String, String> extData, RoleInfo roleInfo) {
		// An empty or null eventName stops here with a log line, and no request is sent.
		if (TextUtils.isEmpty(eventName)) {
			LogUtils.v("埋点上报失败，eventName为空");
			return;
		}
		// Role fields are written into extData, and a new map is created when none is passed. A
		// caller's map is changed in place and same-named keys are overwritten. Example: server
		// "s1", role id "" and level 5 add serverId=s1 and roleLevel=5 but no roleId.
		if (roleInfo != null) {
			if (extData == null) {
				extData = new HashMap<>();
			}
			if (!TextUtils.isEmpty(roleInfo.getServerId())) {
				extData.put("serverId", roleInfo.getServerId());
			}
			if (!TextUtils.isEmpty(roleInfo.getRoleId())) {
				extData.put("roleId", roleInfo.getRoleId());
			}
			extData.put("roleLevel", Integer.toString(roleInfo.getRoleLevel()));
		}
		TrackReqBean trackBean = new TrackReqBean();
		trackBean.uid = uid;
		trackBean.eventName = eventName;
		trackBean.extData = extData;
		TrackEventRequest request = new TrackEventRequest();
		// The tracking response is ignored.
		request.requestHttpRequest(trackBean.toJson(), new HttpCallback<TrackResBean>() {
			@Override
			public void requestResult(TrackResBean response) {
			}
		});
	}
	
	/**
	 * 请求GPC信息，结果未使用
	 */
	public static void sdkGpc() {
		GpcReqBean gpcReqBean = new GpcReqBean();
		GpcRequest request = new GpcRequest();
		request.requestHttpRequest(gpcReqBean.toJson(), new HttpCallback<GpcResBean>() {
			@Override
			public void requestResult(GpcResBean response) {
				if (response != null) {
					int status = response.code;
				}
			}
		});
	}
	
	/**
	 * Only copies the pay parameters and the given server and role strings into a request bean,
	 * with no validation and no network call. A null payParameterInfo throws.
	 */
	public synchronized static CreateOrderReqBean createOrder(PayParameterInfo payParameterInfo,
															  String uid,
															  String pay_server,
															  String server_name,
															  String roleid,
															  String rolename) {
		CreateOrderReqBean orderReqBean = new CreateOrderReqBean();
		orderReqBean.uid = uid;
		orderReqBean.gameOrderId = payParameterInfo.getGameOrderId();
		orderReqBean.productid = payParameterInfo.getProductCode();
		orderReqBean.product_name = payParameterInfo.getProductName();
		orderReqBean.product_desc = payParameterInfo.getProductDesc();
		orderReqBean.pay_server = pay_server;
		orderReqBean.server_name = server_name;
		orderReqBean.roleid = roleid;
		orderReqBean.rolename = rolename;
		orderReqBean.game_ext = payParameterInfo.getGameExt();
		return orderReqBean;
	}
	
	public synchronized static void showSdkExitDialog() {
		// The submit slot carries the exit-cancel label with no listener. The cancel slot carries
		// the exit-submit label, and its click calls ContextUtil.exitGame. The dialog is shown on
		// the current activity.
		boolean showStatus =  new UIAlertDialog.Builder()
				.setMessage(ResourceUtil.findStringByName(RNames.S_EXIT_MESSAGE))
				.setSubmitClickListener(ResourceUtil.findStringByName(RNames.S_EXIT_CANCEL), null)
				.setCancelClickListener(ResourceUtil.findStringByName(RNames.S_EXIT_SUBMIT), new UIAlertDialog.DialogItemClickListener() {
					@Override
					public boolean onClick(UIAlertDialog alertDialog) {
						ContextUtil.exitGame();
						return true;
					}
				})
				.setDismissListener(new UIAlertDialog.DialogDismissListener() {
					@Override
					public void dialogDismiss() {
						exitDialogShowing.set(false);
					}
				})
				.build()
				.show(ContextUtil.getCurrentActivity());
		// The flag is recorded only after show returns, while dismissal clears it through the
		// listener above.
		exitDialogShowing.set(showStatus);
	}
}
