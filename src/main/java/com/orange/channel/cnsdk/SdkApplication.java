/*
 * Application subclass that installs an SdkApplicationEntity as the channel application before the
 * base class's attachBaseContext runs, so the field is already set during attach.
 */
package com.orange.channel.cnsdk;

import android.content.Context;

import com.orange.channel.entity.SdkApplicationEntity;
import com.orange.sdk.app.BaseApplicatoin;

public class SdkApplication extends BaseApplicatoin {

    @Override
    public void attachBaseContext(Context base) {
        channelApplication = new SdkApplicationEntity();
        super.attachBaseContext(base);
    }

}
