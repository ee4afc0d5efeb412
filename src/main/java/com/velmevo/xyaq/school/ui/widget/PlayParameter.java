/*
 * Holds playback parameters as public static, non-final strings, so they act as process-wide
 * defaults that code can read or reassign at run time.
 */
package com.velmevo.xyaq.school.ui.widget;

/**
 * 用于做播放参数设置
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "vidsts";
    public static String PLAY_PARAM_VID = "9fb028c29acb421cb634c77cf4ebe078";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
