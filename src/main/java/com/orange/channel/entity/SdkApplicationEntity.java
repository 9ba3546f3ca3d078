/*
 * Application entity that builds the SDK entity from the GameSdkEntity singleton and registers it
 * with SDKManagerFactory when the base context is attached; SDK creation needs no extra work.
 */
package com.orange.channel.entity;

import android.content.Context;

import com.orange.sdk.BaseSDKImpl;
import com.orange.sdk.SDKManagerFactory;
import com.orange.sdk.app.ChannelApplicationEntity;

/**
 * 该类主要用于构造应用实例
 */

public class SdkApplicationEntity  extends ChannelApplicationEntity{

    @Override
    public BaseSDKImpl buildSDKEntity() {
        return GameSdkEntity.getInstance();
    }


    @Override
    public void attachBaseSdkContext(Context base) {
        //sdk内部调用生命周期需要初始化渠道实体
        SDKManagerFactory.setSdkEntity(buildSDKEntity());
    }

    @Override
    public void onSdkCreate() {
    }
}
