/*
 * Reads this app's version name and code from the package manager and builds the update-check URL
 * from the saved host plus the version code. It also opens the system installer for a downloaded
 * APK file, or shows a toast when the file is missing.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velmevo.xyaq.school.base.BaseApplication;

import java.io.File;

/**
 * 版本信息与安装包安装
 */
public class APKUtils {

    /**
     * 当前版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Looks up the app's own package, so NameNotFoundException is the only failure this
            // method handles.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前版本号，取不到时为 -1
     */
    private static int getVersionCode(Context context) {
        try {
            // When the lookup fails, -1 goes straight into the check-update URL as
            // version_code=-1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 检查更新的接口地址（带平台与当前版本号）
     */
    public static String getCheckVersion() {
        // URL_ONLINE is the fallback host passed to TextUtil.isEmptyText along with the saved
        // host.
        String host = TextUtil.isEmptyText(AppShareData.getHost(), Constants.URL_ONLINE);
        return host + "/api/app/checkVersion?platform=Android&version_code="
                + getVersionCode(BaseApplication.getContext());
    }

    /**
     * 调起系统安装界面安装 apk
     */
    public static void install(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            ToastUtils.show("安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer. The read grant lets the
        // installer open the URI that IntentUtils.toUri returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(IntentUtils.toUri(context, apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
