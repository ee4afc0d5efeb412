/*
 * Detail of one goods receipt, split into a delivery part and a receipt part, each a nested static
 * class, plus the is_receiving flag as text. A screen reads delivery_info for what was sent and
 * receipt_info for what was recorded at receipt; nothing here fills the receipt part, so it may be
 * null or empty before goods are received.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 收货详情：送货信息、收货信息和是否已收货（"0" 未收货）
 */
public class GoodsDetailModel {

    /**
     * Compare with "0" as text; other values are not described by this class.
     */
    private String is_receiving;
    private DeliveryInfoBean delivery_info;
    private ReceiptInfoBean receipt_info;

    public String getIs_receiving() {
        return is_receiving;
    }

    public void setIs_receiving(String is_receiving) {
        this.is_receiving = is_receiving;
    }

    public DeliveryInfoBean getDelivery_info() {
        return delivery_info;
    }

    public void setDelivery_info(DeliveryInfoBean delivery_info) {
        this.delivery_info = delivery_info;
    }

    public ReceiptInfoBean getReceipt_info() {
        return receipt_info;
    }

    public void setReceipt_info(ReceiptInfoBean receipt_info) {
        this.receipt_info = receipt_info;
    }

    /**
     * 送货信息，delivery_img 为图片地址列表
     */
    public static class DeliveryInfoBean {
        private String delivery_time;
        /**
         * consignee appears in both nested classes as separate fields, so the delivery and the
         * receipt can name different people.
         */
        private String consignee;
        /**
         * delivery_img is stored as the list given and may be null or empty, in which case there
         * is nothing to show and no index to read.
         */
        private List<String> delivery_img;

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public List<String> getDelivery_img() {
            return delivery_img;
        }

        public void setDelivery_img(List<String> delivery_img) {
            this.delivery_img = delivery_img;
        }
    }

    /**
     * 收货信息，receiving_img 为收货时上传的图片地址列表
     */
    public static class ReceiptInfoBean {
        private String receiving_time;
        private String consignee;
        /**
         * supplier_name exists only on the receipt side, so a supplier shown on this page has to
         * come from receipt_info.
         */
        private String supplier_name;
        private String remark;
        /**
         * Like delivery_img, this list of address strings is stored exactly as passed to the
         * setter, without a copy.
         */
        private List<String> receiving_img;

        public String getReceiving_time() {
            return receiving_time;
        }

        public void setReceiving_time(String receiving_time) {
            this.receiving_time = receiving_time;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getReceiving_img() {
            return receiving_img;
        }

        public void setReceiving_img(List<String> receiving_img) {
            this.receiving_img = receiving_img;
        }
    }
}
