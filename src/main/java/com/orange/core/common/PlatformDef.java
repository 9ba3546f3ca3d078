/*
 * Enum-like class with three fixed platform instances plus UNDEFINED. Both lookups compare the
 * input against MAC, ACCOUNT and PHONE in that order and fall back to UNDEFINED when nothing
 * matches.
 */
package com.orange.core.common;

public class PlatformDef {

    public static PlatformDef MAC = new PlatformDef("MAC", 1);

    public static PlatformDef ACCOUNT = new PlatformDef("ACCOUNT", 2);

    public static PlatformDef PHONE = new PlatformDef("PHONE", 3);

    public static PlatformDef UNDEFINED = new PlatformDef("undefined", -1);

    protected String platformName;

    protected int platformId;

    /**
     * Protected, so subclasses and the package can build more definitions, but the lookups below
     * still recognise only MAC, ACCOUNT and PHONE.
     */
    protected PlatformDef(String platformName, int platformId) {
        this.platformName = platformName;
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformId() {
        return platformId;
    }

    /**
     * Matching is exact and case-sensitive. A null name fails every equals call, because the
     * constant's name is the receiver, and so yields UNDEFINED.
     */
    public static PlatformDef getPlatformDefByName(String platformName) {
        if (MAC.getPlatformName().equals(platformName)) {
            return MAC;
        } else if (ACCOUNT.getPlatformName().equals(platformName)) {
            return ACCOUNT;
        } else if (PHONE.getPlatformName().equals(platformName)) {
            return PHONE;
        } else {
            return UNDEFINED;
        }
    }

    /**
     * Any id other than 1, 2 or 3 yields UNDEFINED, and so does -1.
     */
    public static PlatformDef getPlatformDefById(int id) {
        if (id == MAC.getPlatformId()) {
            return MAC;
        } else if (id == ACCOUNT.getPlatformId()) {
            return ACCOUNT;
        } else if (id == PHONE.getPlatformId()) {
            return PHONE;
        } else {
            return UNDEFINED;
        }
    }

}
