/*
 * A SurfaceView that opens the camera facing the requested way, shows its preview, and hands the
 * listener only the first full preview frame, converted from NV21 to an upright ARGB bitmap.
 * startPreview sets wantPreview and surfaceCreated sets surfaceReady, and each opens the camera
 * only when both flags hold, so the two calls may come in either order. frameDelivered is reset
 * each time the camera opens, so every fresh open yields one new frame. surfaceDestroyed releases
 * the camera but keeps wantPreview, so a recreated surface restarts the preview.
 */
package com.velmevo.xyaq.school.util.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 人脸识别用的相机预览：预览开始后把第一帧（转正后的彩色图）交给监听者
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int CAMERA_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public interface OnPreviewFrameListener {
        void onPreviewFrame(Bitmap bitmap);
    }

    private final OnPreviewFrameListener listener;
    private final int facing;
    private Camera camera;
    /**
     * Stays at 90 when no camera matches the requested facing.
     */
    private int rotation = 90;
    private boolean surfaceReady;
    private boolean wantPreview;
    private boolean frameDelivered;

    public CameraPreview(Context context, OnPreviewFrameListener listener, int facing) {
        super(context);
        this.listener = listener;
        this.facing = facing;
        getHolder().addCallback(this);
    }

    /**
     * 开始预览；预览面还没建好时等 surfaceCreated 再开
     */
    public void startPreview() {
        wantPreview = true;
        if (surfaceReady) {
            openAndStart();
        }
    }

    public void releaseCamera() {
        wantPreview = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openAndStart() {
        // When the camera is already open, repeated calls from startPreview and surfaceCreated do
        // not open a second one.
        if (camera != null) {
            return;
        }
        try {
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    // 竖屏下把帧转正：后置转 orientation 度，前置镜像后反向转
                    rotation = info.facing == CAMERA_FRONT ? (360 - info.orientation) % 360 : info.orientation;
                    break;
                }
            }
            // If no camera matches, id stays -1 and Camera.open() picks its default. For a match,
            // a front camera reporting orientation 270 gives (360 - 270) % 360 = 90.
            camera = id >= 0 ? Camera.open(id) : Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = pickSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(rotation);
            camera.setPreviewDisplay(getHolder());
            // Reset before the callback is registered, so the new session delivers one frame.
            frameDelivered = false;
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // 相机被占用或没有权限：不预览
            releaseCamera();
        }
    }

    // 取最接近 640x480 的预览尺寸，够识别又不太大
    private static Camera.Size pickSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // Distance is measured by area: against the 640x480 target, 800x600 (off by
                // 172800) beats 1280x720 (off by 614400). On a tie the earlier size is kept.
                if (best == null || Math.abs(s.width * s.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                    best = s;
                }
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (frameDelivered || camera == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 needs w*h luma bytes plus w*h/2 interleaved chroma bytes, so 640x480 needs 460800.
        // Shorter buffers are skipped without marking the frame as delivered.
        if (data.length < size.width * size.height * 3 / 2) {
            return;
        }
        // Set before the listener runs, so frames that arrive in the meantime are ignored.
        frameDelivered = true;
        listener.onPreviewFrame(toBitmap(data, size.width, size.height, rotation, facing == CAMERA_FRONT));
    }

    // NV21 转 ARGB，按 rotation（0/90/180/270）旋转，前置摄像头左右镜像
    private static Bitmap toBitmap(byte[] nv21, int w, int h, int rotation, boolean mirror) {
        boolean swap = rotation == 90 || rotation == 270;
        int ow = swap ? h : w, oh = swap ? w : h;
        // ow*oh equals w*h, so one array of this size holds the rotated image.
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = (nv21[y * w + x] & 0xff) - 16;
                // Each V/U pair serves a 2x2 block of pixels: it sits in chroma row y>>1 at the
                // even column x&~1, and V comes before U in NV21.
                int uv = w * h + (y >> 1) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                // Fixed-point YUV to RGB conversion, with every coefficient scaled by 1024.
                int c = 1192 * Math.max(lum, 0);
                int r = clamp(c + 1634 * v), g = clamp(c - 833 * v - 400 * u), b = clamp(c + 2066 * u);
                int nx, ny;
                switch (rotation) {
                    // Rotates 90 degrees clockwise: with w=4 and h=2, source pixel (0,0) lands at
                    // (1,0) in an output 2 pixels wide.
                    case 90: nx = h - 1 - y; ny = x; break;
                    case 180: nx = w - 1 - x; ny = h - 1 - y; break;
                    case 270: nx = y; ny = w - 1 - x; break;
                    default: nx = x; ny = y; break;
                }
                if (mirror) {
                    // The mirror flips columns after rotation, within the output width.
                    nx = ow - 1 - nx;
                }
                out[ny * ow + nx] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(out, ow, oh, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int v) {
        // Caps the 1024-scaled value at 262143, so the shift yields 0 to 255.
        return Math.min(Math.max(v, 0), 262143) >> 10;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (wantPreview) {
            openAndStart();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        boolean want = wantPreview;
        releaseCamera();
        // Restores the request that releaseCamera cleared, so the next surfaceCreated reopens the
        // camera.
        wantPreview = want;
    }
}
