// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; there is no IM server: it works in memory for the app's process.
package com.tencent;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 入口：登录、取会话
 */
public class TIMManager {
    /**
     * 参数无效（帐号、签名或对方帐号为空）时的错误码
     */
    static final int ERR_INVALID_PARAMETERS = 6017;
    private static final TIMManager instance = new TIMManager();

    /**
     * 会话：类型和对方帐号（或群号）-> 会话，同一对方总是同一个会话
     */
    private final Map<String, TIMConversation> conversations = new HashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * 以帐号和 UserSig 登录 IM：两者都不为空时成功
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            callBack.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        callBack.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }
}
