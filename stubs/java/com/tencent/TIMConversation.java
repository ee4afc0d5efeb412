// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; the IM service cannot be reached, so sending reports an error to its callback.
package com.tencent;

/**
 * 一个会话：单聊或群聊
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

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
        callBack.onError(TIMFriendshipManager.ERR_UNREACHABLE, "IM service unavailable");
    }
}
