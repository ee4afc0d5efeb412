/*
 * Drives the scan loop between the main thread and a private decode thread. A frame request goes
 * to the camera, the frame arrives on the decode thread and zxing tries it. The outcome is posted
 * back to this main-thread handler, which either asks for another frame or hands the result to the
 * activity. The state field gates each step: after a success nothing more is decoded until
 * restartPreviewAndDecode, and after quitSynchronously late messages are ignored. CameraManager
 * must already hold an open camera before construction.
 */
package com.velmevo.xyaq.school.ui.barcodescan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：主线程上收结果，后台线程上用 zxing 解每一帧
 */
public final class CaptureActivityHandler extends Handler {

    private static final int AUTO_FOCUS = 1;
    private static final int DECODE = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int DECODE_FAILED = 4;

    /**
     * PREVIEW means frames are being decoded, SUCCESS means a result is out and decoding is
     * paused, and DONE means the handler has shut down.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only from the decode thread, after its hints are set in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // 未指定格式时 zxing 试全部格式
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Runs on the decode thread; any other message kind is consumed without action.
        decodeHandler = new Handler(decodeThread.getLooper(), msg -> {
            if (msg.what == DECODE) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
            return true;
        });
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard and make the first frame
        // and focus requests.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (state == State.PREVIEW) {
                    // Each focus result requests focus again, forming a loop paced by the camera's
                    // delay that stops once the state leaves PREVIEW.
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    Object[] r = (Object[]) message.obj;
                    activity.handleDecode((Result) r[0], (Bitmap) r[1]);
                }
                break;
            case DECODE_FAILED:
                // 这一帧没解出，再取下一帧
                if (state == State.PREVIEW) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    // 后台线程：解取景框内的一帧
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 没有码
        } finally {
            // Reset in finally so that reader state from this frame does not carry into the next
            // decode.
            reader.reset();
        }
        if (result != null) {
            // A thumbnail of the cropped area becomes the image passed along with the result.
            int[] pixels = source.renderThumbnail();
            int w = source.getThumbnailWidth(), h = source.getThumbnailHeight();
            Bitmap barcode = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
            // Posted back to this handler, so the result reaches the activity on the main thread.
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    /**
     * 处理完一个结果后重新开始取帧解码
     */
    public void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so extra calls while decoding do not queue duplicate requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * 停止预览与解码线程，丢掉未处理的消息
     */
    public void quitSynchronously() {
        // Setting DONE first turns any message still in flight into a no-op. The preview stops
        // before the thread quits, so no new frame is sent to it. The join waits at most 500 ms.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Pending results are dropped so that handleDecode is not called after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
