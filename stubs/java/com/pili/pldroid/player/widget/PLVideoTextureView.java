package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;

/**
 * Stand-in for the Qiniu PLDroidPlayer SDK's video view (a native RTMP/HLS player), not available
 * here. Plain stand-in: it draws a black area and decodes nothing; since no live server can be
 * reached, start() reports ERROR_CODE_IO_ERROR to the error listener on the main thread.
 */
public class PLVideoTextureView extends FrameLayout {

    private PLOnErrorListener onErrorListener;
    private String videoPath;
    private boolean playing;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    /** The stand-in never gets a stream ready, so this listener is never called. */
    public void setOnPreparedListener(PLOnPreparedListener listener) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void start() {
        playing = true;
        post(() -> {
            if (!playing) {
                return;
            }
            playing = false;
            if (onErrorListener != null) {
                onErrorListener.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
            }
        });
    }

    public void stopPlayback() {
        playing = false;
    }
}
