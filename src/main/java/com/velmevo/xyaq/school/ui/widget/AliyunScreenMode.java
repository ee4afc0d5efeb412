package com.velmevo.xyaq.school.ui.widget;

/**
 * 阿里云播放组件切屏模式
 */
public enum AliyunScreenMode {
    //小屏
    Small,
    //全屏
    Full
}
