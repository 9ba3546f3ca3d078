/*
 * Holds the relative endpoint paths for the account, login, registration, real-name, logging,
 * heartbeat and payment services, and joins any of them to the domain that URLHelper returns.
 * Every path ends in "?json=", so a full address expects the URL-encoded JSON payload to come
 * next, which is how RequestCore.httpRequestJSON appends it. The constants are plain strings and
 * carry no HTTP method or parameters.
 */
package com.orange.http;

import com.orange.core.utils.URLHelper;

/**
 * 请求URL管理
 */
public class URLConstant {

    /**
     * 补全URL地址
     * @param item 地址项
     * @return 返回拼接后的请求地址
     */
    public static String buildUrl(String item){
        // Plain concatenation with no separator added, and none of the paths starts with a slash,
        // so any slash between host and path must come from the domain string. For example, a
        // domain D gives D + "users/infant?json=" for URL_HEART, and an empty domain would leave
        // only the relative path.
        return URLHelper.getDomainAddress() + item;
    }

    // 账户
    /**
     * 登录
     */
    public static final String URL_ACCOUNT_LOGIN = "users/userLogin?json=";
    /**
     * 注册
     */
    public static final String URL_ACCOUNT_REGISTER = "reg/userReg?json=";

    // 登录
    /**
     * 游客自动注册接口
     */
    public static final String URL_AUTO_REG = "reg/autoReg?json=";
    /**
     * 游客登录接口
     */
    public static final String URL_GUEST_LOGIN = "reg/macReg?json=";
    /**
     * 手机登录接口
     */
    public static final String URL_PHONE_LOGIN = "reg/mobileReg?json=";
    /**
     * 本地登录版本更新上报接口
     */
    public static final String URL_UP_LOGIN = "users/uplogin?json=";
    /**
     * 第三方登录接口
     */
    public static final String URL_THIRD_LOGIN = "channel/verify_sessionid?json=";

    // 注册
    /**
     * 手机验证码接口
     */
    public static final String URL_SEND_CODE = "reg/sendMsg?json=";
    /**
     * 手机绑定接口
     */
    public static final String URL_BIND_PHONE = "reg/bindMobile?json=";

    // 找回密码
    /**
     * 验证码修改密码接口
     */
    public static final String URL_FORGET_PWD = "reg/forgetPwd?json=";

    // 实名认证
    /**
     * 验证提交实名认证接口
     */
    public static final String URL_REAL_NAME = "users/updateAuthCard?json=";

    // 日志上报
    /**
     * 设备激活接口
     */
    public static final String URL_LOG_ACTIVATE = "users/logActivate?json=";
    /**
     * 本地数据版本更新上报接口
     */
    public static final String URL_UP_DATA = "users/updata?json=";
    /**
     * 心跳上报接口
     */
    public static final String URL_HEART = "users/infant?json=";

    // 充值
    /**
     * 获取充值渠道接口
     */
    public static final String URL_GPC = "pay/getGpc?json=";
    /**
     * 微信充值接口
     */
    public static final String URL_CREATE_ORDER_WEIXIN = "pay/createXXOrder?json=";
    /**
     * 移动充值接口
     */
    public static final String URL_CREATE_ORDER = "channel/commonCreateChannelOrder?json=";
    /**
     * 支付宝充值接口
     */
    public static final String URL_CREATE_ORDER_ALIPAY = "pay/createAPOrder?json=";
    /**
     * NP支付接口
     */
    public static final String URL_CREATE_ORDER_NP = "pay/createNPOrder?json=";
    /**
     * NP支付验证接口
     */
    public static final String URL_VERIFY_ORDER = "channel/checkOrderStatus?json=";
}
