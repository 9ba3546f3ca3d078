/* Stand-in (stubs/) for the OAID service's supplier type (a device service, not served). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
