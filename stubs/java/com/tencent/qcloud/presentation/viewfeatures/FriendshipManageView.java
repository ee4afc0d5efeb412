// Stand-in for Tencent's IM demo library (com.tencent.qcloud.presentation), which is not to be had here.
// Only what the app calls.
package com.tencent.qcloud.presentation.viewfeatures;

import com.tencent.TIMFriendStatus;

/**
 * 好友关系操作的结果回调
 */
public interface FriendshipManageView {
    void onAddFriend(TIMFriendStatus status);

    void onDelFriend(TIMFriendStatus status);

    void onChangeGroup(TIMFriendStatus status, String groupName);
}
