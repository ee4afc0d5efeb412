// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls.
package com.tencent;

/**
 * 群详细资料
 */
public class TIMGroupDetailInfo {
    private String groupId;
    private String groupName;
    private String groupOwner;
    private String groupIntroduction;
    private String groupNotification;
    private long memberNum;
    /**
     * 创建时间（毫秒）
     */
    private long createTime;

    public TIMGroupDetailInfo(String groupId, String groupName, String groupOwner, String groupIntroduction,
                              String groupNotification, long memberNum, long createTime) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.groupIntroduction = groupIntroduction;
        this.groupNotification = groupNotification;
        this.memberNum = memberNum;
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public long getCreateTime() {
        return createTime;
    }
}
