// Stand-in for the Aliyun player SDK's com.alivc.player.MediaPlayer (the SDK can't be had here).
package com.alivc.player;

public interface MediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerErrorListener {
        void onError(int what, String extra);
    }

    /** what: 3 首帧显示，101 开始缓冲，102 结束缓冲，100 其它 */
    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }
}
