package com.raldeto.maiysdk.ui;

/** Drawer settings: which side the landscape drawer sits on, and its slide time. */
public class BaseConstants {
    /** Milliseconds the drawer takes to slide to the other side. */
    public static final long animDuration = 300;
    /**
     * Static and never saved, so it resets to the left side (false) when the process restarts.
     */
    private static boolean position;

    /** True when the drawer sits on the right side. */
    public static boolean getPosition() {
        return position;
    }

    public static void setPosition(boolean right) {
        position = right;
    }
}
