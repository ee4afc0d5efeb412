/*
 * Callback that receives a captured still image as a Bitmap.
 */
package com.velmevo.xyaq.school.util.capture;

import android.graphics.Bitmap;

public interface CameraListener {
    /**
     * @param imageData 所获取的静态图片
     */
    void onCaptured(Bitmap imageData);

}
