/*
 * Stand-in (stubs/) for the hidden-API exemption trick (an OS trick, not served). Under the host
 * every API is reachable already, so unsealing has nothing to do and reports success (0).
 */
package com.veltevio.sdk.target30;

import android.content.Context;

public class Reflection {
    public static int unseal(Context context) {
        return 0;
    }
}
