// Stand-in for the EZVIZ OpenSDK's com.videogo.openapi.EZPlayer (the SDK can't be had here).
// The EZVIZ cloud that streams the camera can't be reached from here, so starting a real-time play always
// reports MSG_REALPLAY_PLAY_FAIL to the handler (arg1 = error code, obj = description); nothing plays, so
// snapshot and recording fail too.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {
    /** 无法连接萤石云 */
    public static final int ERROR_CONNECT = 400001;
    /** 未设置 accessToken */
    public static final int ERROR_TOKEN = 400002;

    private final String accessToken;
    private Handler handler;

    EZPlayer(String accessToken, String deviceSerial, int cameraNo) {
        this.accessToken = accessToken;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean startRealPlay() {
        if (handler != null) {
            boolean noToken = accessToken == null || accessToken.length() == 0;
            handler.obtainMessage(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL,
                    noToken ? ERROR_TOKEN : ERROR_CONNECT, 0,
                    noToken ? "未获取到萤石云 accessToken" : "无法连接萤石云服务").sendToTarget();
        }
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    /** 未在播放，没有画面可截 */
    public Bitmap capturePicture() {
        return null;
    }

    /** 未在播放，无法录像 */
    public boolean startLocalRecordWithFile(String path) {
        return false;
    }

    public boolean stopLocalRecord() {
        return true;
    }

    public void release() {
        handler = null;
    }
}
