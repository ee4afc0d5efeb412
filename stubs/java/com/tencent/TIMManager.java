// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; the IM service cannot be reached, so signing in reports an error to its callback.
package com.tencent;

/**
 * IM 入口：登录、取会话
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * 以帐号和 UserSig 登录 IM
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        callBack.onError(TIMFriendshipManager.ERR_UNREACHABLE, "IM service unavailable");
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
