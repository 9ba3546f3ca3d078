/*
 * Collects the device and game identification fields sent with network requests and turns them
 * into JSON. Field initializers set gamecode, modelType and sdk_version first. The constructor
 * then reads the saved OAID, the device model, the screen size, the network type and the channel
 * id. All values are fixed when the object is built, so a later device change needs a new
 * instance.
 */
package com.orange.core.bean;

import android.os.Build;
import android.text.TextUtils;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.GsonUtil;
import com.orange.core.utils.NetworkUtils;
import com.orange.core.walle.WalleHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseRequestBody {
    /**
     * Looked up from resources for each new instance, before the constructor body runs.
     */
    public String gamecode = ResourceUtil.findStringByName(RNames.S_GAME_CODE);
    /**
     * 终端id
     */
    public String android_id;
    /**
     * 系统环境 android ios
     */
    public String modelType = "android";
    /**
     * sdk版本号
     */
    public String sdk_version = Integer.toString(Build.VERSION.SDK_INT);
    /**
     * 游戏提供的渠道ID
     */
    public String init_aid;
    /**
     * 设备型号(URL编码)
     */
    public String device_brand;
    /**
     * 设备标识：OAID，没有时为终端id
     */
    public String device_type;
    /**
     * 分辨率
     */
    public String device_resolution;
    /**
     * 网络
     */
    public String device_net;


    public BaseRequestBody() {
        String oaid = SharedPreferencesUtils.getString(SpNames.OAID_VALUE);
        // Falls back to the terminal id when no OAID has been saved, so device_type then equals
        // android_id.
        device_type = (TextUtils.isEmpty(oaid) ? CommonUtils.getAID() : oaid);
        android_id = CommonUtils.getAID();

        try {
            // The trimmed model is URL-encoded, so a model "Pixel 7" becomes "Pixel+7"; an empty
            // model gives "UNKNOWN".
            device_brand = URLEncoder.encode((TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL.trim()), "utf-8");
        } catch (UnsupportedEncodingException e) {
            device_brand = "UNKNOWN";
        }


        // Written as width*height, for example 1080*2400.
        device_resolution = ScreenUtil.getInstance(ContextUtil.getApplicationContext()).getScreenWidth()
                + "*" + ScreenUtil.getInstance(ContextUtil.getApplicationContext()).getScreenHeight();

        device_net = NetworkUtils.getNetworkType(ContextUtil.getApplicationContext());

        //从渠道包配置读取渠道号，没有时使用资源中的默认值
        init_aid = WalleHelper.getInstance().
                getConfigByKey(ContextUtil.getApplicationContext(), RNames.INIT_ADID, ResourceUtil.findStringByName(RNames.INIT_ADID));

    }

    public String toJson() {
        // Produces the request JSON from this object's public fields, using the values captured at
        // construction.
        return GsonUtil.getInstance().toJson(this);
    }
}
