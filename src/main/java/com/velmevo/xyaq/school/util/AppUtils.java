/*
 * Opens the system details page for this app, addressed by a package URI, so the user can grant
 * permissions refused earlier.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 应用相关操作
 */
public class AppUtils {

    /**
     * 打开本应用的系统设置页（权限被拒后让用户手动开启）
     */
    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
