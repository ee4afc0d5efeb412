package com.velmevo.xyaq.school.view.alertview;

/**
 * AlertView 关闭时的回调：o 为弹框本身
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
