/*
 * True for null, empty or whitespace-only text, such as "  ".
 */
package com.raldeto.maiysdk.net;

public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
