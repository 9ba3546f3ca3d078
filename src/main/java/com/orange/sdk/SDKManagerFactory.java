/*
 * Holds a single BaseSDKImpl set through setSdkEntity and returns it. createGameSDK creates
 * nothing and returns null until setSdkEntity runs, and each later set replaces it for all
 * callers.
 */
package com.orange.sdk;

public class SDKManagerFactory {
    private static BaseSDKImpl sdkImpl;

    public static void setSdkEntity(BaseSDKImpl sdkImpl) {
        SDKManagerFactory.sdkImpl = sdkImpl;
    }

    private SDKManagerFactory() {

    }

    private static class SDKManagerHolder {
        private final static SDKManagerFactory SDKMANAGER = new SDKManagerFactory();
    }

    public static BaseSDKImpl createGameSDK() {
        return SDKManagerHolder.SDKMANAGER.createGameSDKEntity();
    }

    public BaseSDKImpl createGameSDKEntity() {
        return sdkImpl;
    }

}
