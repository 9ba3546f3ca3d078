/* Stand-in (stubs/) for the OAID service's listener type (a device service, not served). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
