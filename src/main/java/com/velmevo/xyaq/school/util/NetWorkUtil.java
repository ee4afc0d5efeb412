/*
 * Answers three yes/no questions from system services: whether the active network is connected,
 * whether it is a connected Wi-Fi network, and whether the GPS provider is switched on. A missing
 * system service counts as false.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络/定位状态判断。
 */
public class NetWorkUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, which reads as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否是 wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * GPS 定位是否打开
     */
    public static boolean isGPSAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This reflects the GPS setting, not whether a position fix is available.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
