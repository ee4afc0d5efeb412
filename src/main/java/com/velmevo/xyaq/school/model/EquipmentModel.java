/*
 * Detail of a device inspection task: who did it, up to three images, remarks, position and the
 * check items split into single and multi device groups. btn_status picks which action applies; as
 * an int it reads 0 when absent, which is neither described value. The nested Items holds only the
 * two lists, and the order they appear in depends on the reader.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 设备巡检任务详情（/Api/Inspection/new_detail 的 data）。btn_status：1 可提交，2 可补卡。
 */
public class EquipmentModel {

    private String user_id;
    private String user_name;
    private int btn_status;
    /**
     * The images are three separate fields rather than a list, so each slot may be empty on its
     * own and a fourth image has no place.
     */
    private String img1;
    private String img2;
    private String img3;
    /**
     * remark and sub_remark are two distinct texts; nothing here ties one to the other.
     */
    private String remark;
    private String sub_remark;
    private String position;
    private Items items;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getBtn_status() {
        return btn_status;
    }

    public void setBtn_status(int btn_status) {
        this.btn_status = btn_status;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSub_remark() {
        return sub_remark;
    }

    public void setSub_remark(String sub_remark) {
        this.sub_remark = sub_remark;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    /**
     * 检查项按设备分两类：单项设备与多项设备，界面先列单项再列多项。
     */
    public static class Items {

        private List<EquimentGroupModel> single_item;
        private List<EquimentGroupModel> multi_item;

        public List<EquimentGroupModel> getSingle_item() {
            return single_item;
        }

        public void setSingle_item(List<EquimentGroupModel> single_item) {
            this.single_item = single_item;
        }

        public List<EquimentGroupModel> getMulti_item() {
            return multi_item;
        }

        public void setMulti_item(List<EquimentGroupModel> multi_item) {
            this.multi_item = multi_item;
        }
    }
}
