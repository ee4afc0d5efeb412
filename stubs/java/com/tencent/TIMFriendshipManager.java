// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; there is no IM server: the user's friends and own profile are kept in memory for the app's
// process (the app's one user: it logs in to IM only on the chat screen, after adding friends).
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 资料管理：昵称、头像、好友
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    /**
     * 好友：帐号 -> 加好友时给的备注，按添加先后
     */
    private final Map<String, String> friends = new LinkedHashMap<>();
    /**
     * 自己的昵称、头像
     */
    private String nickName = "";
    private String faceUrl = "";

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        this.nickName = nickName;
        callBack.onSuccess();
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        this.faceUrl = faceUrl;
        callBack.onSuccess();
    }

    /**
     * 好友列表：帐号和备注；别人的昵称、头像这里无从得知，为空
     */
    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (Map.Entry<String, String> friend : friends.entrySet()) {
            list.add(new TIMUserProfile(friend.getKey(), "", "", "", friend.getValue()));
        }
        callBack.onSuccess(list);
    }

    /**
     * 加好友：对方帐号、备注、分组、验证语；对方帐号为空时报错，否则直接成为好友
     */
    public void addFriend(String identifier, String remark, String group, String wording,
                          TIMValueCallBack<TIMFriendStatus> callBack) {
        if (identifier == null || identifier.length() == 0) {
            callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        friends.put(identifier, remark == null ? "" : remark);
        callBack.onSuccess(TIMFriendStatus.TIM_FRIEND_STATUS_SUCC);
    }
}
