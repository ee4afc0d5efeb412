package com.velmevo.xyaq.school.im.model;

import com.velmevo.xyaq.school.util.LogUtils;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表缓存：按分组存放，未分组的好友在 "" 下
 */
public class FriendshipInfo {
    private static FriendshipInfo instance;

    private final Map<String, List<FriendProfile>> friends = new HashMap<>();

    private FriendshipInfo() {
        refresh();
    }

    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) instance = new FriendshipInfo();
        return instance;
    }

    /**
     * 从 IM 重新取好友列表
     */
    public void refresh() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.i("好友列表onError", desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                List<FriendProfile> list = new ArrayList<>();
                for (TIMUserProfile p : profiles) list.add(new FriendProfile(p));
                synchronized (friends) {
                    friends.clear();
                    friends.put("", list);
                }
            }
        });
    }

    /**
     * 分组名 -> 好友（读取前先向 IM 取一次，加好友后即可见）
     */
    public Map<String, List<FriendProfile>> getFriends() {
        refresh();
        return friends;
    }

    public boolean isFriend(String identify) {
        return getProfile(identify) != null;
    }

    /**
     * 好友资料，不是好友时为 null
     */
    public FriendProfile getProfile(String identify) {
        refresh();
        synchronized (friends) {
            for (List<FriendProfile> list : friends.values()) {
                for (FriendProfile p : list) {
                    if (p.getIdentify().equals(identify)) return p;
                }
            }
        }
        return null;
    }
}
