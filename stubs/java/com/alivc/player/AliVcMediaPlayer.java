// Stand-in for the Aliyun player SDK's com.alivc.player.AliVcMediaPlayer (the SDK and its native decoder
// can't be had here). It plays the stream with Android's own android.media.MediaPlayer on the given
// SurfaceView and passes its events on in the Aliyun listeners' terms.
package com.alivc.player;

import android.content.Context;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    private final Context context;
    private final SurfaceView surfaceView;
    private android.media.MediaPlayer player;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private int startPosition;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) {
        preparedListener = l;
    }

    public void setErrorListener(MediaPlayerErrorListener l) {
        errorListener = l;
    }

    public void setInfoListener(MediaPlayerInfoListener l) {
        infoListener = l;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setCompletedListener(MediaPlayerCompletedListener l) {
        completedListener = l;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener l) {
        videoSizeChangeListener = l;
    }

    /** 0 硬解，1 软解：Android 的播放器自行选择 */
    public void setDefaultDecoder(int decoder) {
    }

    public void seekTo(int msec) {
        startPosition = msec;
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void prepareAndPlay(String url) {
        release();
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (startPosition > 0) mp.seekTo(startPosition);
            mp.start();
            if (preparedListener != null) preparedListener.onPrepared();
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (videoSizeChangeListener != null) videoSizeChangeListener.onVideoSizeChange(w, h);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (infoListener != null) {
                int code = what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START ? 101
                        : what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END ? 102
                        : what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ? 3 : 100;
                infoListener.onInfo(code, extra);
            }
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekCompleted();
        });
        player.setOnCompletionListener(mp -> {
            if (completedListener != null) completedListener.onCompleted();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error(what, "播放出错(" + what + "," + extra + ")");
            return true;
        });
        try {
            player.setDataSource(url);
            if (surfaceView != null) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            error(-1, "无法播放：" + url);
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
        }
    }

    public void destroy() {
        release();
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void error(int what, String extra) {
        if (errorListener != null) errorListener.onError(what, extra);
    }
}
