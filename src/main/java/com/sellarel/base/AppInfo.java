/*
 * Plain holder for the app's package name, debug flag, version values and channel.
 */
package com.sellarel.base;

public class AppInfo {

    public AppInfo() {
    }

    public String packageName;

    public boolean debug;

    public int versionCode;

    public String versionName;

    public String channel;

}
