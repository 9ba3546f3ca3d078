/*
 * Stand-in (stubs/) for androidx.multidex, which no registry here serves as a jar. Every runtime
 * this app supports (API 21 and up) loads all dex files itself, so install has nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
