// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; the IM service cannot be reached, so every call reports an error to its callback.
package com.tencent;

import java.util.List;

/**
 * IM 群组管理：我的群列表、群资料
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        callBack.onError(TIMFriendshipManager.ERR_UNREACHABLE, "IM service unavailable");
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        callBack.onError(TIMFriendshipManager.ERR_UNREACHABLE, "IM service unavailable");
    }
}
