// Stand-in for the EZVIZ OpenSDK's com.videogo.util.SDCardUtil (the SDK can't be had here).
// Reads the state and free space of the external storage through Android's own API.
package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {

    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储剩余字节数 */
    public static long getSDCardRemainSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
