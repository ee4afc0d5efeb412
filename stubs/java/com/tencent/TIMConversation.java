// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; there is no IM server: a sent message is kept in its conversation, in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话：单聊或群聊
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /**
     * 会话中的消息，按发送先后
     */
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        messages.add(msg);
        callBack.onSuccess(msg);
    }

    /**
     * 取消息：lastMsg 之前（为 null 时从最新一条起）的至多 count 条，新的在前
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) {
            list.add(messages.get(i));
        }
        callBack.onSuccess(list);
    }
}
