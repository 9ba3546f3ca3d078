/*
 * Converts bytes to lowercase hex text and back, two characters per byte.
 */
package com.orange.core.utils;

public class HexUtil {
    private HexUtil() {

    }

    private static final String HEX_CHARS = "0123456789abcdef";

    public static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // The mask after the shift keeps only the high nibble, so byte 0xA5 (-91) gives 'a'
            // and then '5'.
            sb.append(HEX_CHARS.charAt((bytes[i] >>> 4) & 0x0f));
            sb.append(HEX_CHARS.charAt(bytes[i] & 0x0f));
        }

        return sb.toString();
    }

    public static byte[] toByteArray(String hex) {
        // An odd-length string drops its last character, since the length is halved with integer
        // division.
        byte[] buf = new byte[hex.length() / 2];
        int j = 0;
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) ((Character.digit(hex.charAt(j++), 16) << 4) |
                    Character.digit(hex.charAt(j++), 16));
        }
        return buf;
    }
}
