/*
 * Wraps android.util.Log with a shared tag and a debug switch kept in static fields, so init
 * affects every later call in the process.
 */
package com.sellarel.util;

import android.util.Log;

/**
 * Log lines under one tag. debug, info and log are written only when init was given debug = true;
 * warn and error always.
 */
public class LogUtils {

    private static String tag = "sellarel";
    private static boolean debugEnabled = false;

    public static void init(String logTag, boolean debug) {
        // A null or empty tag keeps the current one, which is "sellarel" at first.
        if (logTag != null && logTag.length() > 0) {
            tag = logTag;
        }
        debugEnabled = debug;
    }

    /**
     * Alias of debug, so it follows the same switch.
     */
    public static void log(String msg) {
        debug(msg);
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            // String.valueOf writes a null msg as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }
}
