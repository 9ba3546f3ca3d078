/*
 * Singleton SDK entity whose only role here is to supply the GameChannelEntity singleton as the
 * channel implementation for the base SDK class.
 */
package com.orange.channel.entity;

import com.orange.sdk.BaseChannelImpl;
import com.orange.sdk.BaseSDKImpl;

/**
 * 该类用于构建渠道SDK操作对象实例
 */

public class GameSdkEntity extends BaseSDKImpl {

    /**
     * 构造方法私有化
     */
    private GameSdkEntity() {
    }

    /**
     * 单例工厂
     */
    public static GameSdkEntity getInstance() {
        return SDKManagerHolder.sdkManager;
    }

    private static class SDKManagerHolder {
        private static final GameSdkEntity sdkManager = new GameSdkEntity();
    }

    @Override
    public BaseChannelImpl getChannelEntity() {
        return GameChannelEntity.getInstance();
    }

}
