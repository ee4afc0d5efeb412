package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

/**
 * Stand-in for the Alibaba Cloud live pusher SDK (camera capture, encoding and RTMP push), which is
 * native and not available here. Plain stand-in: it opens no camera (the preview surface stays
 * blank), and since no ingest server can be reached, startPush reports onConnectFail on the main
 * thread. It only tracks whether it is previewing and pushing.
 */
public class AlivcLivePusher {

    private AlivcLivePushNetworkListener networkListener;
    private boolean previewing;
    private boolean pushing;
    private boolean frontCamera;

    public void init(Context context, AlivcLivePushConfig config) {
        previewing = false;
        pushing = false;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void startPreview(SurfaceView surfaceView) {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startPush(String url) {
        pushing = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!pushing) {
                return;
            }
            pushing = false;
            if (networkListener != null) {
                networkListener.onConnectFail(AlivcLivePusher.this);
            }
        });
    }

    public void stopPush() {
        pushing = false;
    }

    public void destroy() {
        pushing = false;
        previewing = false;
        networkListener = null;
    }
}
