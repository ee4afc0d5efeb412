/*
 * Holds one patrol submission as stored locally: text fields plus up to three images as raw byte
 * arrays. It is not Serializable, unlike many of the models beside it, so it cannot go into a
 * Bundle as-is.
 */
package com.velmevo.xyaq.school.model;

/**
 * 本地保存的一条巡查提交（表 tb_safe_patrol）：提交失败时由 DBHandler.AddSafePatrol 存下，
 * 首页再次显示时 postData 补传，成功后按 id 删除。图片为 PNG 字节，未拍的为 null。
 */
public class SafePatrolModel {

    /**
     * Key of the stored row; deleting by it after a successful resend keeps the same submission
     * from being sent twice.
     */
    private String id;
    private String insp_id;
    private String arr_id;
    private String remark;
    private String longitude;
    private String latitude;
    private String position;
    /**
     * Any slot can be null, so callers must check each of the three before encoding or uploading.
     * The getters and setters hand over the array reference without copying it.
     */
    private byte[] img1;
    private byte[] img2;
    private byte[] img3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsp_id() {
        return insp_id;
    }

    public void setInsp_id(String insp_id) {
        this.insp_id = insp_id;
    }

    public String getArr_id() {
        return arr_id;
    }

    public void setArr_id(String arr_id) {
        this.arr_id = arr_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public byte[] getImg1() {
        return img1;
    }

    public void setImg1(byte[] img1) {
        this.img1 = img1;
    }

    public byte[] getImg2() {
        return img2;
    }

    public void setImg2(byte[] img2) {
        this.img2 = img2;
    }

    public byte[] getImg3() {
        return img3;
    }

    public void setImg3(byte[] img3) {
        this.img3 = img3;
    }
}
