/*
 * Hands out request codes 101000, 101100, 101200 and so on, one per call, and the atomic add keeps
 * codes from concurrent calls distinct.
 */
package com.orange.core.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 每次加100
 */
public class RequestCodeCreator {
    private static AtomicInteger requestCode = new AtomicInteger(101000);

    public static int getRequestCode() {
        return requestCode.getAndAdd(100);
    }

}
