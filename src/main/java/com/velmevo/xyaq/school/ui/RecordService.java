/*
 * Records the mirrored screen to an H.264 mp4 file through a MediaRecorder whose input surface
 * backs a virtual display. startRecord and stopRecord share the running flag. A successful stop or
 * a failed start calls release, which also stops and clears the MediaProjection, so each new
 * recording needs a fresh setMediaProject call.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.util.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录屏服务：把屏幕（MediaProjection 的虚拟显示）录成 mp4，存到 FileUtils.IMAGE_PATH。
 * 界面绑定后用 RecordBinder 取得服务，先 setConfig、setMediaProject，再 startRecord / stopRecord。
 */
public class RecordService extends Service {
    private static final String TAG = "RecordService";

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean running;
    /**
     * Defaults used when setConfig is not called; dpi then stays 0.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public boolean startRecord() {
        // Returns false without side effects when no projection is set or a recording is already
        // running.
        if (mediaProjection == null || running) {
            return false;
        }
        try {
            File dir = new File(FileUtils.IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source before the output format, and the format before the
            // file, size and encoder settings. All of these must come before prepare, or the
            // setters throw.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(new File(dir, "screen_" + DateUtils.getToDate("yyyyMMddHHmmss") + ".mp4").getPath());
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 5 * 1024 * 1024 = 5,242,880 bits per second.
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            // Created after prepare, since the recorder's input surface is only available then.
            // The display mirrors the screen into that surface.
            virtualDisplay = mediaProjection.createVirtualDisplay("HKVideo", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            running = true;
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "录屏失败：" + e);
            release();
        }
        return running;
    }

    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        try {
            // stop can throw a RuntimeException, for example when no frames were captured. The
            // exception is logged and release still runs.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "停止录屏失败：" + e);
        }
        release();
        return true;
    }

    /**
     * Each resource is null-checked and then nulled, so release may run more than once.
     */
    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @Override
    public void onDestroy() {
        stopRecord();
        super.onDestroy();
    }
}
