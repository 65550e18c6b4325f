/*
 * Reads the ANDROID_ID secure setting and turns a missing one into an empty string.
 */
package com.sellarel.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's own id: Android's ANDROID_ID, or "" when the system has none.
 */
public class DeviceIds {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers can concatenate the result without a null check.
        return id == null ? "" : id;
    }
}
