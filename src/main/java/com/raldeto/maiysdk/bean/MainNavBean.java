package com.raldeto.maiysdk.bean;

/** One drawer tab: its name and its icon in grey (not selected) and in each theme colour. */
public class MainNavBean {
    private final String name;
    private final int grayIcon;
    private final int yellowIcon;
    private final int blueIcon;
    private final int redIcon;

    /**
     * The icon arguments are drawable resource ids, which the nav adapter passes to
     * setImageResource.
     */
    public MainNavBean(String name, int grayIcon, int yellowIcon, int blueIcon, int redIcon) {
        this.name = name;
        this.grayIcon = grayIcon;
        this.yellowIcon = yellowIcon;
        this.blueIcon = blueIcon;
        this.redIcon = redIcon;
    }

    public String getName() {
        return name;
    }

    public int getGrayIcon() {
        return grayIcon;
    }

    /** The selected icon in the theme colour of that agent flag (0 yellow, 1 blue, else red). */
    public int getSelectedIcon(int agentFlag) {
        // Any flag other than 0 or 1, negatives included, picks red. A never-saved flag reads as
        // 0, so it picks yellow.
        return agentFlag == 0 ? yellowIcon : agentFlag == 1 ? blueIcon : redIcon;
    }
}
