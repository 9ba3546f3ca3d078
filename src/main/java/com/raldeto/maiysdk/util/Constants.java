package com.raldeto.maiysdk.util;

/** The small account chosen for the next sign-in. */
public class Constants {
    /**
     * Static fields, so the choice lasts only for this process.
     */
    public static String altUsername;
    public static String alias;
}
