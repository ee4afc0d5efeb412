/*
 * Wraps a receipt list. The outer class holds a list of ReceiptListBean entries, and each entry
 * holds five string fields with plain accessors, so a parser can fill the nested structure by
 * property name.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class GoodsList {

    /**
     * Null until setReceipt_list runs, and the getter returns that same reference without copying
     * it.
     */
    private List<ReceiptListBean> receipt_list;

    public List<ReceiptListBean> getReceipt_list() {
        return receipt_list;
    }

    public void setReceipt_list(List<ReceiptListBean> receipt_list) {
        this.receipt_list = receipt_list;
    }

    /**
     * Declared static nested, so entries can be created without an outer GoodsList instance.
     */
    public static class ReceiptListBean {
        private String id;
        private String receiving_time;
        /**
         * is_receiving is a string rather than a boolean, so checks against it must use string
         * equality.
         */
        private String is_receiving;
        private String supplier_name;
        private String consignee;

        public String getIs_receiving() {
            return is_receiving;
        }

        public void setIs_receiving(String is_receiving) {
            this.is_receiving = is_receiving;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiving_time() {
            return receiving_time;
        }

        public void setReceiving_time(String receiving_time) {
            this.receiving_time = receiving_time;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }
    }
}
