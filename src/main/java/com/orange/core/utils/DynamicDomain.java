/*
 * Downloads a per-id config file from a CDN and stores its platform URL in shared preferences,
 * where getDomain reads it to override a caller's base URL. The constructor runs once through the
 * holder. It clears the stored URL and builds the local file and link from an id read through
 * WalleHelper. With no id both stay null and downloadCDNConfig only calls back. Once a download
 * callback fires, a flag makes later calls skip straight to the callback.
 */
package com.orange.core.utils;

import android.text.TextUtils;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.walle.WalleHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 配置动态域名
 */
public class DynamicDomain {

    private File cdnFile;
    private String linkURL;

    /**
     * Set in the download callback whatever the file held, so calls after that skip the download.
     */
    private AtomicBoolean dynamicDomainDownload = new AtomicBoolean(false);

    private static class ManagerHolder {
        private final static DynamicDomain SDKMANAGER = new DynamicDomain();
    }

    /**
     * 初始化一下cdnAddress
     */
    public DynamicDomain() {
        LogUtils.v("初始化动态域名");
        // Clearing the stored URL here means getDomain uses the caller's URL until a new download
        // is parsed.
        SharedPreferencesUtils.setString(SpNames.CDN_PLATFORMURL, "");
        String aid = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), RNames.INIT_ADID, ResourceUtil.findStringByName(RNames.INIT_ADID));
        if (TextUtils.isEmpty(aid)) {
            LogUtils.v("CdnDomainAddress:(aid为空无法下载相关文件)");
            return;
        }
        this.cdnFile = CDNHelper.getApkFile("DynamicDomain.txt");
        String cdnAddress = ResourceUtil.findStringByName("cdn_address");
        // For cdn_address "host/path" and aid "42", the slash is added and linkURL becomes
        // "host/path/42/42.txt".
        if (!cdnAddress.endsWith("/")) {
            cdnAddress = cdnAddress + "/";
        }
        this.linkURL = cdnAddress + aid + "/" + aid + ".txt";
    }

    public static String getCDNDomain() {
        return SharedPreferencesUtils.getString(SpNames.CDN_PLATFORMURL);
    }

    public static String getDomain(String ssUrl) {
        // Returns the stored CDN URL when one is set, otherwise ssUrl, in both cases ending with a
        // slash. ssUrl must be non-null when no CDN URL is stored.
        String cdnDomain = getCDNDomain();
        if (!TextUtils.isEmpty(cdnDomain)) {
            ssUrl = cdnDomain;
        }
        if (!ssUrl.endsWith("/")) {
            ssUrl = ssUrl + "/";
        }
        return ssUrl;
    }

    /**
     * 下载cdn文件
     */
    public void downloadCDNConfig(final DynamicDomainCallback callback) {
        // Also taken when no id was found, so the callback still runs even though nothing is
        // fetched.
        if (this.cdnFile == null || TextUtils.isEmpty(this.linkURL) || dynamicDomainDownload.get()) {
            if (callback != null) {
                LogUtils.v("没设置相关id，不下载动态域名。或动态域名已下载");
                callback.downloadFinish();
            }
            return;
        }
        LogUtils.v("开始下载动态域名");
        final CDNHelper cdnHelper = new CDNHelper(this.cdnFile, this.linkURL);
        cdnHelper.downCDNFile(new CDNHelper.CDNDownloadCallback() {
            @Override
            public void downloadFinish() {
                dynamicDomainDownload.set(true);
                String content = cdnHelper.readLocalFile();
                //解析配置
                analysisContent(content);
                if (callback != null) {
                    callback.downloadFinish();
                }
                LogUtils.v("动态域名下载解析完毕");
            }
        });
    }

    /**
     * 解析配置
     *
     * @param localContent shift_config:{},
     *                     url_address:{
     *                     "group_url":"",
     *                     "personal_url":"",
     *                     "platform_url":""
     *                     },
     *                     time:1620015922
     */
    private void analysisContent(String localContent) {
        if (TextUtils.isEmpty(localContent)) {
            return;
        }
        // A parse error or missing key is swallowed and the preference is left as it was, empty
        // after the constructor.
        try {
            JSONObject jsonObject = new JSONObject(localContent);
            JSONObject urlJson = jsonObject.getJSONObject("url_address");
            String platformURL = urlJson.getString("platform_url");
            LogUtils.v("CdnDomainAddress:" + platformURL);
            SharedPreferencesUtils.setString(SpNames.CDN_PLATFORMURL, platformURL);
        } catch (Throwable t) {

        }
    }

    public static DynamicDomain instance() {
        return ManagerHolder.SDKMANAGER;
    }

    public interface DynamicDomainCallback {
        void downloadFinish();
    }
}
