/*
 * Holds one red packet's sender name, avatar address and remark, all public fields filled by the
 * constructor.
 */
package com.velmevo.xyaq.school.ui.redpack;

/**
 * 红包内容：发放者名称、头像地址，remark 为红包金额
 */
public class RedPacketEntity {
    public String name;
    public String avatar;
    public String remark;

    public RedPacketEntity(String name, String avatar, String remark) {
        this.name = name;
        this.avatar = avatar;
        this.remark = remark;
    }
}
