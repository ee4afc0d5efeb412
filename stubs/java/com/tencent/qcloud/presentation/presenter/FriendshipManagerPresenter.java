// Stand-in for Tencent's IM demo library (com.tencent.qcloud.presentation), which is not to be had here.
// Only what the app calls; it hands on to the IM SDK stand-in.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipManageView;

/**
 * 好友关系操作：结果交给 FriendshipManageView
 */
public class FriendshipManagerPresenter {
    private final FriendshipManageView view;

    public FriendshipManagerPresenter(FriendshipManageView view) {
        this.view = view;
    }

    /**
     * 加好友
     *
     * @param id      对方帐号
     * @param remark  备注名
     * @param group   分组
     * @param message 验证语
     */
    public void addFriend(String id, String remark, String group, String message) {
        TIMFriendshipManager.getInstance().addFriend(id, remark, group, message, new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
                view.onAddFriend(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN);
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
                view.onAddFriend(status);
            }
        });
    }
}
