// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls.
package com.tencent;

/**
 * 一条消息；这里只有文本
 */
public class TIMMessage {
    private String text = "";

    public void addText(String text) {
        this.text = this.text + text;
    }

    public String getText() {
        return text;
    }
}
