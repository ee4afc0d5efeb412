/*
 * Lists the transition animations that screens pass to skip and defaultFinish when opening or
 * closing.
 */
package com.velmevo.xyaq.school.ui;

/**
 *     描述：定义一个动画常量用于界面的跳转动画
 */
public enum SkipType {
    RIGHT_IN,RIGHT_OUT,BOTTOM_IN,BOTTOM_OUT,OTHER
}
