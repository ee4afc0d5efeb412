/*
 * Plays a live stream from one camera. initView reads the camera info extra and wires up the title
 * bar, buttons and surface callback; initData then creates a player for that camera's serial and
 * channel, points it at the surface and starts playback. The player reports success or failure
 * through a main-thread Handler that updates the tip text. The capture and record buttons work on
 * the same player, the surface callbacks re-attach or detach its display, and onDestroy stops
 * recording, stops play and releases the player.
 */
package com.velmevo.xyaq.school.ez.ui.realplay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.BaseApplication;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 萤石摄像头实时预览：由 CampusMonitorActivity 带 com.videogo.EXTRA_CAMERA_INFO / EXTRA_DEVICE_INFO 打开，
 * 用萤石 SDK 的播放器播放，可截图、本地录像。
 */
public class EZRealPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    private TitleBarView titleBarView;
    private SurfaceView surfaceView;
    private TextView tvTip;
    private TextView tvRecord;
    private EZCameraInfo cameraInfo;
    private EZPlayer player;
    private boolean isRecording = false;

    /**
     * Created on the main thread, so player messages are handled there and can touch views
     * directly.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                    tvTip.setVisibility(View.GONE);
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
                    // The failure text is filled with the message's object and arg1 exactly as the
                    // player supplies them.
                    tvTip.setText(getString(R.string.ez_play_fail, String.valueOf(msg.obj), msg.arg1));
                    tvTip.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    public EZRealPlayActivity() {
        super(R.layout.activity_ez_realplay);
    }

    @Override
    public int getTitleName() {
        return R.string.home_monitor;
    }

    @Override
    public void initView() {
        // May be null when the extra is missing; initData then shows a tip and never creates a
        // player.
        cameraInfo = (EZCameraInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        titleBarView = findViewById(R.id.title_bar);
        surfaceView = findViewById(R.id.realplay_sv);
        tvTip = findViewById(R.id.realplay_tip);
        tvRecord = findViewById(R.id.realplay_record_btn);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(cameraInfo == null ? getString(getTitleName()) : cameraInfo.getCameraName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> finishPlay());
        findViewById(R.id.realplay_capture_btn).setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        // The surface may not exist yet when initData runs; these callbacks re-attach the holder
        // once it does and detach it when it goes away.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
        if (cameraInfo == null) {
            tvTip.setText(R.string.ez_no_camera);
            return;
        }
        player = BaseApplication.getOpenSDK().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        player.setHandler(handler);
        player.setSurfaceHold(surfaceView.getHolder());
        tvTip.setText(R.string.ez_play_loading);
        player.startRealPlay();
    }

    @Override
    public void onClick(View v) {
        // Without a player (no camera info), both buttons do nothing.
        if (player == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.realplay_capture_btn:
                Bitmap bitmap = player.capturePicture();
                if (bitmap == null) {
                    toast(R.string.ez_capture_fail);
                } else {
                    // Named by a yyyyMMddHHmmss timestamp, so two captures in the same second
                    // write the same file and the later one replaces the earlier.
                    File file = new File(FileUtils.IMAGE_PATH, DateUtils.getToDate("yyyyMMddHHmmss") + ".jpg");
                    // try-with-resources closes the stream on both success and failure.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        toast(R.string.ez_capture_ok);
                    } catch (IOException e) {
                        toast(R.string.ez_capture_fail);
                    }
                }
                break;
            case R.id.realplay_record_btn:
                // isRecording mirrors the player's local recording. It becomes true only when
                // startLocalRecordWithFile returns true, so a failed start leaves the state and
                // the button label unchanged.
                if (isRecording) {
                    player.stopLocalRecord();
                    isRecording = false;
                    tvRecord.setText(R.string.ez_record);
                    toast(R.string.ez_record_end);
                } else if (player.startLocalRecordWithFile(new File(FileUtils.IMAGE_PATH,
                        "video_" + DateUtils.getToDate("yyyyMMddHHmmss") + ".mp4").getPath())) {
                    isRecording = true;
                    tvRecord.setText(R.string.ez_record_stop);
                } else {
                    toast(R.string.ez_record_fail);
                }
                break;
            default:
                break;
        }
    }

    private void finishPlay() {
        // Both the title back button and the system back key end here, and RESULT_OK is returned
        // whether or not playback succeeded.
        setResult(RESULT_OK);
        defaultFinish(SkipType.RIGHT_OUT);
    }

    @Override
    public void onBackPressed() {
        finishPlay();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurfaceHold(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the display while the surface is gone; playback itself is not stopped.
            player.setSurfaceHold(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending player messages first so that no handler callback touches the views of a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            // Recording is stopped before play is stopped and the player released.
            if (isRecording) {
                player.stopLocalRecord();
            }
            player.stopRealPlay();
            player.release();
        }
        super.onDestroy();
    }
}
