/*
 * Builds web addresses from a domain read from string resources. That domain always gets a
 * trailing slash and is then passed through DynamicDomain.getDomain. Each page address appends one
 * path segment to the result and logs it. Only getDomainAddress upgrades http to https, and only
 * for packages starting with com.tencent.tmgp.; the page addresses and delSlash use the domain
 * exactly as DynamicDomain returns it.
 */
package com.orange.core.utils;

import com.orange.core.log.LogUtils;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;

public class URLHelper {
    private static String resourceDomainAddress() {
        String domainAddress = ResourceUtil.findStringByName(RNames.S_DOMAIN_NAME);
        if (!domainAddress.endsWith("/")) {
            domainAddress += "/";
        }
        return domainAddress;
    }

    /**
     * 域名地址
     */
    private static String getDefaultDomainAddress() {
        return DynamicDomain.getDomain(resourceDomainAddress());
    }

    public static String getDomainAddress() {
        return mustHttpsChannel(getDefaultDomainAddress());
    }

    /**
     * 用户协议
     */
    public static String userProxy() {
        String url = getDefaultDomainAddress() + "protocol";
        LogUtils.v("用户协议：" + url);
        return url;
    }

    /**
     * 隐私政策
     */
    public static String userPrivate() {
        String url = getDefaultDomainAddress() + "service";
        LogUtils.v("隐私政策：" + url);
        return url;
    }

    /**
     * 用户注册信息收集
     */
    public static String userRegister() {
        String url = getDefaultDomainAddress() + "idcard";
        LogUtils.v("用户注册协议：" + url);
        return url;
    }

    /**
     * 客服
     */
    public static String customerService() {
        String url = getDefaultDomainAddress() + "cs";
        LogUtils.v("客服地址：" + url);
        return url;
    }

    /**
     * 删除最后斜杠
     */
    public static String delSlash() {
        String domain = getDefaultDomainAddress();
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain;
    }

    /**
     * 包名以 com.tencent.tmgp. 开头时，http 地址改为 https
     */
    public static String mustHttpsChannel(String url) {
        String packageName = ContextUtil.getApplicationContext().getPackageName();
        if (packageName.startsWith("com.tencent.tmgp.")) {
            if (url.startsWith("http://")) {
                url = url.replace("http://", "https://");
            }
        }
        return url;
    }
}
