/*
 * Holds one bonus-wall entry as strings, each set once in the constructor. WallAdapter reads the
 * name, icon link and package name to draw each cell and open its store page.
 */
package com.normedor.increase.booster.object;

/**
 * One entry of the bonus wall, as read from AdConfig.getMoreApp's JSON.
 */
public class MoreApp {
    private String packageName;
    private String linkIcon;
    private String info;
    private String url;
    private String name;
    /**
     * Kept as text, so any comparison of it is by string: "10" sorts before "9".
     */
    private String priority;

    public MoreApp(String packageName, String linkIcon, String info, String url, String name, String priority) {
        this.packageName = packageName;
        this.linkIcon = linkIcon;
        this.info = info;
        this.url = url;
        this.name = name;
        this.priority = priority;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }
}
