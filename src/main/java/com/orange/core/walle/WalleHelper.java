/*
 * Reads the channel name and other key values stored in the installed package by the Walle channel
 * library. The caller's default is returned when the value is null or empty, or when any Throwable
 * is thrown. A single instance is created lazily, through the holder class.
 */
package com.orange.core.walle;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class WalleHelper {
    private static class WalleHelperHolder {
        public static final WalleHelper holder = new WalleHelper();
    }

    public static WalleHelper getInstance() {
        return WalleHelperHolder.holder;
    }

    public String getChannel(Context context, String defaultChannel) {
        try {
            // With a null fallback, a package that has no channel gives a null or empty value, and
            // the isEmpty check turns it into defaultChannel.
            String channel = WalleChannelReader.getChannel(context, null);
            if (TextUtils.isEmpty(channel)) {
                return defaultChannel;
            }
            return channel;
        } catch (Throwable t) {

        }
        return defaultChannel;
    }

    public String getConfigByKey(Context context,String key,String defaultValue) {
        try {
            String configValue = WalleChannelReader.get(context,key);
            if (TextUtils.isEmpty(configValue)) {
                return defaultValue;
            }
            return configValue;
        } catch (Throwable t) {

        }
        return defaultValue;
    }
}
