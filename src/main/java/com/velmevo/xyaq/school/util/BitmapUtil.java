/*
 * Prepares a photo for upload. It first decodes the photo with a power-of-two sample size, then
 * re-encodes it as JPEG at falling quality until it fits MAX_KB, then writes it to a timestamped
 * file in the images cache folder. If the image can't be decoded or the write fails, the source
 * file is returned unchanged. isCompressQuality lets callers check the file size before
 * compressing.
 */
package com.velmevo.xyaq.school.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片压缩：上传前把照片缩小并压成不超过约 200KB 的 JPEG
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_KB = 200;

    /**
     * 文件是否超过 maxKb（KB），超过则需要压缩
     */
    public static boolean isCompressQuality(String filePath, int maxKb) {
        File file = new File(filePath);
        // The long multiply avoids int overflow for large limits; a missing file has length 0 and
        // so reports false.
        return file.length() > maxKb * 1024L;
    }

    /**
     * 压缩图片到应用图片目录下的新文件并返回；读不出图片时返回原文件
     */
    public static File compressImage(String filePath) {
        File src = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The longer side ends below 2 x MAX_SIDE. For example, 4000 px: 4000/2 = 2000 ≥ 1280
        // gives sample 2; 4000/4 = 1000 stops the loop, so the decoded side is 2000.
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null bitmap means the file could not be decoded as an image.
        if (bitmap == null) {
            return src;
        }
        // 质量从 90 逐步降低，直到不超过 MAX_KB
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 90, 80, … down to 10 and stops there even if the output is still over
        // MAX_KB.
        while (baos.size() > MAX_KB * 1024 && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Safe to recycle here because the final JPEG bytes are already in baos.
        bitmap.recycle();
        // Millisecond precision keeps names distinct for calls made within the same second.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        File out = new File(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.images), "ZIP_" + time + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        }
        return out;
    }
}
