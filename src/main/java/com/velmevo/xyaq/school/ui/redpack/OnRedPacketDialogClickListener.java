/*
 * Click callbacks for a red-packet dialog: open, close and the revealed-amount button.
 */
package com.velmevo.xyaq.school.ui.redpack;

/**
 * 红包领取界面回调
 */
public interface OnRedPacketDialogClickListener {

    void onOpenClick();

    void onCloseClick();

    void onOpenClickGold();
}
