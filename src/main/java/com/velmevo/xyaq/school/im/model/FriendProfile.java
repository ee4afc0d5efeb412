package com.velmevo.xyaq.school.im.model;

import com.tencent.TIMUserProfile;

/**
 * 好友资料
 */
public class FriendProfile {
    private final TIMUserProfile profile;

    public FriendProfile(TIMUserProfile profile) {
        this.profile = profile;
    }

    /**
     * IM 帐号
     */
    public String getIdentify() {
        return profile.getIdentifier();
    }

    /**
     * 显示名：备注，无备注时用昵称，都没有时用帐号
     */
    public String getName() {
        String remark = profile.getRemark();
        if (remark != null && remark.length() > 0) return remark;
        String nick = profile.getNickName();
        return nick == null || nick.length() == 0 ? profile.getIdentifier() : nick;
    }

    /**
     * 头像地址，无头像时为 ""
     */
    public String getAvatarUrl() {
        return profile.getFaceUrl() == null ? "" : profile.getFaceUrl();
    }

    /**
     * 个性签名
     */
    public String getDescription() {
        return profile.getSelfSignature() == null ? "" : profile.getSelfSignature();
    }
}
