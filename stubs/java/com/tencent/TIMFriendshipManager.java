// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; the IM service cannot be reached, so every call reports an error to its callback.
package com.tencent;

import java.util.List;

/**
 * IM 资料管理：昵称、头像
 */
public class TIMFriendshipManager {
    /**
     * 未登录 IM 时的错误码
     */
    static final int ERR_UNREACHABLE = 6014;
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        callBack.onError(ERR_UNREACHABLE, "IM service unavailable");
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        callBack.onError(ERR_UNREACHABLE, "IM service unavailable");
    }

    /**
     * 好友列表
     */
    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> callBack) {
        callBack.onError(ERR_UNREACHABLE, "IM service unavailable");
    }

    /**
     * 加好友：对方帐号、备注、分组、验证语
     */
    public void addFriend(String identifier, String remark, String group, String wording,
                          TIMValueCallBack<TIMFriendStatus> callBack) {
        callBack.onError(ERR_UNREACHABLE, "IM service unavailable");
    }
}
