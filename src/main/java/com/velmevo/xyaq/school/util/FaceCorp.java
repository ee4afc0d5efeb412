/*
 * Finds faces with Android's built-in FaceDetector, either reporting whether any face exists or
 * cutting a box around the first one. Both public methods go through detect, which builds the
 * even-width RGB_565 copy the detector needs. cutFace then sizes its box from the returned eye
 * midpoint and eye distance, and clips the box to the original bitmap.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

/**
 * 人脸检测（系统 FaceDetector）：是否有人脸、裁出人脸
 */
public class FaceCorp {

    /**
     * 图片中是否检测到人脸
     */
    public static boolean isHasFace(Bitmap bitmap) {
        // A one-slot array is enough because only the presence of a face matters.
        return detect(bitmap, new FaceDetector.Face[1]) > 0;
    }

    /**
     * 裁出第一张人脸：两眼中点左右、向上各两倍眼距，向下 2.4 倍眼距（含下巴），超出图片的部分截掉
     *
     * @return 没有人脸时为 null
     */
    public static Bitmap cutFace(Bitmap bitmap, Context context) {
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        if (detect(bitmap, faces) == 0 || faces[0] == null) {
            return null;
        }
        FaceDetector.Face face = faces[0];
        PointF mid = new PointF();
        face.getMidPoint(mid);
        // Worked: eyes 50 px apart with midpoint (200, 300) give half 100 and a box with left 100,
        // top 200, right 300 and bottom 300 + 120 = 420. Any edge beyond the image is clamped to
        // it.
        float half = face.eyesDistance() * 2;
        int left = Math.max(0, (int) (mid.x - half));
        int top = Math.max(0, (int) (mid.y - half));
        int right = Math.min(bitmap.getWidth(), (int) (mid.x + half));
        int bottom = Math.min(bitmap.getHeight(), (int) (mid.y + half * 1.2f));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * @return 找到的人脸数（最多 faces.length 张）
     */
    private static int detect(Bitmap bitmap, FaceDetector.Face[] faces) {
        if (bitmap == null) {
            return 0;
        }
        // FaceDetector 只认 RGB_565，且宽度须为偶数
        int width = bitmap.getWidth() & ~1;
        if (width == 0 || bitmap.getHeight() == 0) {
            return 0;
        }
        Bitmap src = bitmap.copy(Bitmap.Config.RGB_565, false);
        // An odd width such as 641 becomes 640 by dropping the last column.
        if (src.getWidth() != width) {
            src = Bitmap.createBitmap(src, 0, 0, width, src.getHeight());
        }
        return new FaceDetector(width, src.getHeight(), faces.length).findFaces(src, faces);
    }
}
