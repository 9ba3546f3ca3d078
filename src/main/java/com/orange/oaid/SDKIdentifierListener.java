/*
 * Adapts the SDK's IIdentifierListener callback to SDKOaidResult. OnSupport forwards the
 * supplier's OAID, or null when there is no supplier, and oaidResult drops the value when no
 * SDKOaidResult was given.
 */
package com.orange.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class SDKIdentifierListener implements IIdentifierListener {
    private SDKOaidResult oaidResult;

    public SDKIdentifierListener(SDKOaidResult result) {
        this.oaidResult = result;
    }

    /**
     * 直接输出oaid
     *
     * @param isSupport 是否支持oaid获取
     * @param supplier  oaid提供类
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // isSupport is ignored; only whether a supplier arrived decides between its OAID and null.
        if (supplier != null) {
            oaidResult(supplier.getOAID());
        } else {
            oaidResult(null);
        }
    }

    public void oaidResult(String value) {
        if (oaidResult != null) {
            oaidResult.resultOaid(value);
        }
    }
}
