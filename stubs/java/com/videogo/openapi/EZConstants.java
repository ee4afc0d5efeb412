// Stand-in for the EZVIZ OpenSDK's com.videogo.openapi.EZConstants (the SDK can't be had here).
package com.videogo.openapi;

public class EZConstants {

    /** 清晰度 */
    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0),
        VIDEO_LEVEL_BALANCED(1),
        VIDEO_LEVEL_HD(2);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }

    /** 播放器发给 Handler 的消息 */
    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    }
}
