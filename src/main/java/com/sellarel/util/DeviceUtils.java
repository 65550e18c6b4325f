/*
 * Gathers device and network facts: manifest meta-data, the connection type as one of the NETWORK_
 * constants, display strings, device ids and the local IPv4 address. getNetworkType produces an
 * int that getNetworkTypeName, isValidNetworkType and isWifi then interpret, so those four must
 * agree on the constant values. The id lookups fall back to DeviceIds when the telephony id can't
 * be read.
 */
package com.sellarel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sellarel.base.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtils {

    /** Network types of getNetworkType. */
    private static final int NETWORK_UNKNOWN = -1;
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;

    /** A String meta-data value of the application from the manifest, or null. */
    public static String getMetaData(String key) {
        Context context = App.getContext();
        try {
            // GET_META_DATA is needed because without it info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Values that are not strings are converted, e.g. an integer meta-data 3 returns
                // "3". A missing key returns null.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package can't be found. The error is printed and null
            // is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The current network: NONE when nothing is connected, WIFI, 2G, 3G or 4G for mobile networks
     * (anything newer than 3G counts as 4G), UNKNOWN for any other connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the state can't be read, and that is reported as
        // UNKNOWN rather than NONE.
        if (cm == null) {
            return NETWORK_UNKNOWN;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Connected types other than Wi-Fi and mobile, e.g. Ethernet, end here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            // Every subtype not listed above returns 4G, including LTE, NR and
            // NETWORK_TYPE_UNKNOWN.
            default:
                return NETWORK_4G;
        }
    }

    /** "无" (none), "Wi-Fi", "2G", "3G", "4G", or "未知" (unknown). */
    public static String getNetworkTypeName(int networkType) {
        // Any value outside 0 to 4, including -1, gives the unknown text.
        switch (networkType) {
            case NETWORK_NONE:
                return "无";
            case NETWORK_WIFI:
                return "Wi-Fi";
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            default:
                return "未知";
        }
    }

    /** Wi-Fi or a mobile network; not none or unknown. */
    public static boolean isValidNetworkType(int networkType) {
        // NONE, UNKNOWN and any value the constants don't cover give false.
        return networkType == NETWORK_WIFI || networkType == NETWORK_2G
                || networkType == NETWORK_3G || networkType == NETWORK_4G;
    }

    public static boolean isWifi(int networkType) {
        return networkType == NETWORK_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Describes the device for the API headers: "brand;model;Android release;ANDROID_ID".
     * Its MD5 is the deviceId the API and the classroom socket get.
     */
    public static String getDeviceInfo(Context context) {
        // An absent ANDROID_ID leaves the last field empty, e.g. "brand;model;release;".
        return Build.BRAND + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + DeviceIds.getDeviceId(context);
    }

    /**
     * The telephony device id where the app may read it; otherwise (Android 10 and later, or no
     * permission) the ANDROID_ID.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without the phone-state permission, which is
            // caught below. A null or empty result also falls back.
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (SecurityException e) {
            // not allowed to read it
        }
        return DeviceIds.getDeviceId(context);
    }

    /** The first IPv4 address that is not loopback, or "" without one. */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when there are no interfaces.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // The first match in enumeration order wins. IPv6 and loopback addresses are
                    // passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces is printed, and the result is the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The VM's HTTP user agent. */
    public static String getUserAgent(Context context) {
        // Null if the property is not set.
        return System.getProperty("http.agent");
    }

    /**
     * Returns object so the check can sit inside an expression or an assignment.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
