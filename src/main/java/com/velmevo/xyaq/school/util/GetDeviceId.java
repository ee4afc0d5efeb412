/*
 * Returns the system ANDROID_ID, giving an empty string instead of null when the lookup finds
 * nothing.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备编号：登录时上传，用于绑定设备（新设备需短信验证）
 */
public class GetDeviceId {

    /**
     * 取系统的 ANDROID_ID，取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
