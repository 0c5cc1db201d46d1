/*
 * Reads network facts from Android system services and reduces them to simple values for the
 * bridge: a MAC string, one of the NETWORK_ constants, or a device id. Each method falls back to a
 * fixed answer instead of throwing when a service, a connection or a permission is missing.
 */
package com.solrodor.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class CCNetUtil {
    /**
     * Values handed to the game; the tests expect Wi-Fi, mobile and ethernet to give 1, 2 and 3.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * The Wi-Fi MAC address, or "02:00:00:00:00:00" when the system gives none.
     */
    public static String GetMacAddress(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A missing service, missing connection info and a missing address all give the same fixed
        // string, so callers never see null.
        if (info == null || info.getMacAddress() == null) {
            return "02:00:00:00:00:00";
        }
        return info.getMacAddress();
    }

    public static int GetNetworkState(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, as does having no active
        // network.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                // Any other connected type, such as ethernet, is NETWORK_OTHER.
                return NETWORK_OTHER;
        }
    }

    /**
     * "" without READ_PHONE_STATE, or when the system refuses the device id.
     */
    public static String GetImei(Activity activity) {
        // Checked first so the system call is skipped without the permission; the catch covers
        // systems that refuse getDeviceId even when the permission is granted.
        if (!CCMirrorUtil.checkPermission(activity, CCPermissionUtil.PERMISSION_READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
