/*
 * Builds the gallery, camera and crop Intents and manages the image files they produce.
 * invokeCamera and startPhotoZoom each create a fresh file under the app's images folder and store
 * it and its Uri in static fields. They then start the activity with request code 2 or 3, and the
 * caller's onActivityResult reads those fields, so a second launch before the result replaces
 * them. getPathFromUri, getSmallBitmap and bitmap2File turn the returned content into a readable
 * path, a downsampled Bitmap or a JPEG file.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、相册、裁剪的 Intent 及图片文件工具。
 * 请求码约定：相册 1，拍照 2，裁剪 3。
 */
public class IntentUtils {

    /** getOutputMediaFileUri 创建的拍照文件 */
    public static File mediaFile;
    /** invokeCamera 拍照输出的 Uri */
    public static Uri uriCamera;
    /** 裁剪结果文件及其 Uri */
    public static File mCropFile;
    public static Uri uriCrop;

    /**
     * 相册选图的 Intent（请求码由调用方给）
     */
    public static Intent invokeGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 打开相册，请求码 1
     */
    public static void invokeGallery(Activity activity) {
        activity.startActivityForResult(invokeGallery(), 1);
    }

    /**
     * 打开相机，照片写入 uriCamera，请求码 2
     */
    public static void invokeCamera(Activity activity) {
        uriCamera = getOutputMediaFileUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
        // The write grant lets the camera app write into the FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 新建一个拍照文件（mediaFile），返回给相机写入的 Uri：7.0 起为 FileProvider 的 content Uri
     */
    public static Uri getOutputMediaFileUri(Context context) {
        // Also overwrites mediaFile, so the latest call decides which file the camera fills.
        mediaFile = newImageFile("IMG_");
        return toUri(context, mediaFile);
    }

    /**
     * 裁剪图片（自由比例），结果写入 mCropFile / uriCrop，请求码 3
     */
    public static void startPhotoZoom(Uri uri, Activity activity) {
        startPhotoZoom(uri, activity, 1);
    }

    /**
     * 裁剪图片，type 1 自由比例，2 正方形（头像、人脸照）；结果写入 mCropFile / uriCrop，请求码 3
     */
    public static void startPhotoZoom(Uri uri, Activity activity, int type) {
        mCropFile = newImageFile("CROP_");
        uriCrop = toUri(activity, mCropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Type 2 asks for a 1:1 box scaled to 400×400 pixels; any other type leaves the ratio
        // free.
        if (type == 2) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
        }
        intent.putExtra("scale", true);
        // With return-data false the crop app writes to uriCrop instead of putting a bitmap in the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCrop);
        // Putting the output Uri in ClipData as well lets the grant flags above cover it, since
        // grants apply to both the data Uri and ClipData Uris.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uriCrop));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 由相册等返回的 Uri 得到本地文件路径；解析不到路径时把内容复制到应用图片目录
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = FileUtils.getPaths(context, uri);
        // A path from FileUtils is used only if the file is readable. Otherwise the content is
        // copied into a new PICK_ file and the copy's path is returned.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File file = newImageFile("PICK_");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // With no stream, or on an I/O error, the unresolved path from FileUtils is returned,
            // and it may be null.
            if (in == null) {
                return path;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * 按 480x800 采样读入图片，避免大图占用内存
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; the second
        // decodes using the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 把图片存为 JPEG 文件，失败返回 null
     */
    public static File bitmap2File(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = newImageFile("BMP_");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, written into the images folder under a BMP_ prefix.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Doubles the sample size while halving again still leaves both sides at or above the request.
     * Worked: 2000×3000 (w×h) against 480×800 moves from 1 to 2 because 1500 ≥ 800 and 1000 ≥ 480.
     * At 4 the height is 750 < 800, so 2 is returned. The result is a power of two and never below
     * 1.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static File newImageFile(String prefix) {
        // Names carry the prefix, a timestamp down to milliseconds and ".jpg"; the folder comes
        // from AppCacheUtils.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.images), prefix + time + ".jpg");
    }

    /**
     * 7.0 起文件交给其他应用须用 FileProvider 的 content Uri
     */
    public static Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
