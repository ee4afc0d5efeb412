/*
 * Returns a folder per kind of cached file under the app's external files directory. It uses the
 * internal files directory when external storage returns null. Each folder is named after its enum
 * constant.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;

import com.velmevo.xyaq.school.base.BaseApplication;

import java.io.File;

/**
 * 应用缓存目录：按类型分子目录，放在应用的外部文件目录下（不可用时用内部目录）
 */
public class AppCacheUtils {

    public enum FolderType {
        files, images, audios, mp3
    }

    /**
     * 返回对应类型的目录路径（不以 / 结尾），不存在时创建
     */
    public static String getPathByFolderType(FolderType type) {
        Context context = BaseApplication.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // For example, FolderType.images resolves to <root>/images.
        File dir = new File(root, type.name());
        if (!dir.exists()) {
            // Created on first request, so callers can write straight into the returned path.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
