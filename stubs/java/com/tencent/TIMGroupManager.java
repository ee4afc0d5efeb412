// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls; there is no IM server: it answers from the groups it holds, none until one is made (the app
// makes none).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 群组管理：我的群列表、群资料
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    /**
     * 持有的群
     */
    private final List<TIMGroupDetailInfo> groups = new ArrayList<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (TIMGroupDetailInfo group : groups) {
            list.add(new TIMGroupBaseInfo(group.getGroupId(), group.getGroupName(), ""));
        }
        callBack.onSuccess(list);
    }

    /**
     * 所给群号中持有的群的资料
     */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        for (TIMGroupDetailInfo group : groups) {
            if (groupIds.contains(group.getGroupId())) list.add(group);
        }
        callBack.onSuccess(list);
    }
}
