/*
 * Turns a raw OAID result into a saved device id and a single deviceResult call for the subclass.
 * callback saves under SpNames.OAID_VALUE either the OAID or, when the OAID is empty or all zeros,
 * a fallback AID, and saves its type under SpNames.DEVICE_TYPE; OaidHelper reads both keys on its
 * next start. The per-instance hasCallback flag lets deviceResult run at most once, while later
 * callback calls can still update storage.
 */
package com.orange.core.oaid;

import android.text.TextUtils;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.CommonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OaidCallback{
    public static final String DEVICE_OID = "DeviceOID";
    public static final String DEVICE_AID = "DeviceAID";
    private AtomicBoolean hasCallback = new AtomicBoolean(false);

    public void callback(String oaid) {
        LogUtils.v( "获取OAID:" + oaid);
        if (TextUtils.isEmpty(oaid) || isCloseAd(oaid)) {
            String aid = CommonUtils.getAID();
            SharedPreferencesUtils.setString(SpNames.OAID_VALUE, aid);
            SharedPreferencesUtils.setString(SpNames.DEVICE_TYPE, DEVICE_AID);
            // getAndSet lets only the first caller through, even if two threads call callback at
            // once.
            if (!hasCallback.getAndSet(true))
                deviceResult(DEVICE_AID, aid);
        } else {
            // A real OAID is stored unless one is saved already, so it replaces a fallback AID
            // and an earlier saved OAID is kept.
            if (!DEVICE_OID.equals(SharedPreferencesUtils.getString(SpNames.DEVICE_TYPE))) {
                SharedPreferencesUtils.setString(SpNames.OAID_VALUE, oaid);
                SharedPreferencesUtils.setString(SpNames.DEVICE_TYPE, DEVICE_OID);
            }
            if (!hasCallback.getAndSet(true))
                deviceResult(DEVICE_OID, oaid);
        }
    }

    /**
     * An id whose digits parse to zero once the dashes are removed counts as unavailable:
     * 0000-0000 becomes 00000000, which is 0.0. An id with letters fails to parse and counts as
     * real.
     */
    private boolean isCloseAd(String oaid) {
        try {
            double v = Double.parseDouble(oaid.replace("-", ""));
            if (v == 0) {
                return true;
            }
        }catch (Throwable e){}

        return false;
    }

    public abstract void deviceResult(String deviceType, String deviceId);

}
