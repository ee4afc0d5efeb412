/*
 * Wraps the legacy android.hardware.Camera for barcode scanning behind one process-wide instance.
 * init must run before get returns non-null. openDriver must run before the framing rectangles or
 * preview work, because it measures the screen and picks the preview size. Frames and focus
 * results go out once per request to a caller's Handler, so the decoder keeps asking for the next
 * one. The on-screen framing square is mapped into preview-frame coordinates, so only that crop of
 * each NV21 frame reaches zxing.
 */
package com.velmevo.xyaq.school.ui.barcodescan;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机：打开/关闭相机、预览、取一帧、自动对焦、取景框位置
 */
public final class CameraManager {

    /**
     * Delay before a focus result is delivered, which paces the repeating focus loop to about one
     * attempt every 1.5 s.
     */
    private static final long AUTO_FOCUS_INTERVAL = 1500L;
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private boolean portrait;

    // 一次性预览回调：收到一帧后交给 previewHandler
    private Handler previewHandler;
    private int previewMessage;
    /**
     * Clears previewHandler after the first frame, so nothing more is posted until
     * requestPreviewFrame is called again; the frame goes out with width in arg1, height in arg2
     * and the raw byte array as obj.
     */
    private final Camera.PreviewCallback previewCallback = (data, cam) -> {
        Handler h = previewHandler;
        if (h != null && cameraResolution != null) {
            h.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            previewHandler = null;
        }
    };

    private Handler autoFocusHandler;
    private int autoFocusMessage;
    private final Camera.AutoFocusCallback autoFocusCallback = (success, cam) -> {
        Handler h = autoFocusHandler;
        if (h != null) {
            // The focus outcome is sent as a boxed Boolean in obj after AUTO_FOCUS_INTERVAL, and
            // the handler is cleared so that a second callback posts nothing.
            h.sendMessageDelayed(h.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL);
            autoFocusHandler = null;
        }
    };

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        // The application context is kept so that the static instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 打开相机并把预览画到 holder 上；已打开时只换预览面
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenResolution = new Point(dm.widthPixels, dm.heightPixels);
            portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            Camera.Parameters parameters = camera.getParameters();
            // findPreviewSize reads screenResolution, so the screen must be measured before this
            // call.
            cameraResolution = findPreviewSize(parameters);
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            camera.setParameters(parameters);
            // 相机出的帧是横的，竖屏时旋转显示
            camera.setDisplayOrientation(portrait ? 90 : 0);
            // Cached rectangles are dropped so that they are rebuilt from this camera's sizes.
            framingRect = null;
            framingRectInPreview = null;
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping the preview first also clears the pending frame and focus handlers before
            // release; nulling the field lets the next openDriver reopen and re-measure.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，以 message 发给 handler（arg1=宽，arg2=高，obj=NV21 数据）
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // 不支持对焦的相机照样扫码
                autoFocusHandler = null;
            }
        }
    }

    /**
     * 屏幕上的取景框：居中的正方形，边长为屏幕短边的 5/8
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            if (screenResolution == null) {
                return null;
            }
            // Example: on a 1080x1920 screen, side = 1080*5/8 = 675, left = 405/2 = 202 and top =
            // 1245/2 = 622, giving (202, 622, 877, 1297); this returns null until openDriver has
            // measured the screen.
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 取景框换算到预览帧坐标（竖屏时帧的 x 轴对应屏幕的 y 轴）
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect r = getFramingRect();
            if (r == null || cameraResolution == null) {
                return null;
            }
            int cw = cameraResolution.x, ch = cameraResolution.y;
            int sw = screenResolution.x, sh = screenResolution.y;
            // In portrait the frame is landscape, so screen y scales onto frame x and screen x
            // onto frame y. With a 1080x1920 screen and a 1920x1080 preview, (202, 622, 877, 1297)
            // becomes (622, 202, 1297, 877).
            if (portrait) {
                framingRectInPreview = new Rect(r.top * cw / sh, r.left * ch / sw, r.bottom * cw / sh, r.right * ch / sw);
            } else {
                framingRectInPreview = new Rect(r.left * cw / sw, r.top * ch / sh, r.right * cw / sw, r.bottom * ch / sh);
            }
        }
        return framingRectInPreview;
    }

    /**
     * 只取取景框内的亮度数据交给 zxing
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            // With no framing rectangle, the whole frame is decoded.
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        // The crop size is clamped so that it cannot run past the right or bottom edge of the
        // frame.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                Math.min(rect.width(), width - rect.left), Math.min(rect.height(), height - rect.top), false);
    }

    // 选与屏幕（横向计）像素数最接近的预览尺寸
    private Point findPreviewSize(Camera.Parameters parameters) {
        int sw = Math.max(screenResolution.x, screenResolution.y);
        int sh = Math.min(screenResolution.x, screenResolution.y);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // Products are computed as long. Ties keep the earlier size, because only a
                // strictly smaller difference replaces best. For a 1080x1920 screen the target is
                // 1920*1080 = 2073600, so a 1920x1080 size wins with difference 0.
                long diff = Math.abs((long) s.width * s.height - (long) sw * sh);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = s;
                }
            }
        }
        // With no list of supported sizes, the camera's current preview size is kept.
        if (best == null) {
            best = parameters.getPreviewSize();
        }
        return new Point(best.width, best.height);
    }
}
