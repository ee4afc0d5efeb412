/*
 * One canteen food purchase line held as five strings with plain accessors.
 */
package com.velmevo.xyaq.school.model;

/**
 * 食堂采购清单中的一条食品采购
 */
public class FoodModel {

    private String id;//采购记录id
    private String food_name;//食品名称
    /**
     * kind is text, so mapping it to a type name needs parsing first, for example "3" becomes 3;
     * values outside 1 to 6 have no mapping described here.
     */
    private String kind;//食品种类 1-6 (CommonUtil.getFoodType 的序号)
    /**
     * vendor and vendor_user are separate strings, so a row can name a supplier with no contact
     * person.
     */
    private String vendor;//供应商
    private String vendor_user;//供应商联系人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor_user() {
        return vendor_user;
    }

    public void setVendor_user(String vendor_user) {
        this.vendor_user = vendor_user;
    }
}
