/*
 * Describes one controller and its partitions: a name plus a list of entries. Each entry gives a
 * partition number, a partition name and a power source, all as strings with no checks.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 广播盒子的控制器：名称及其各分区（分区号、分区名、所接电源）
 */
public class ControllerModel {
    private String controllername;//控制器名称
    /**
     * Null when absent. The list keeps the order received and is not sorted by partition number.
     */
    private List<ControllerBean> controller;//分区

    public String getControllername() {
        return controllername;
    }

    public void setControllername(String controllername) {
        this.controllername = controllername;
    }

    public List<ControllerBean> getController() {
        return controller;
    }

    public void setController(List<ControllerBean> controller) {
        this.controller = controller;
    }

    public static class ControllerBean {
        /**
         * The 1–16 range is not enforced here. The value arrives as text and needs parsing before
         * any numeric use.
         */
        private String box_num;//分区号 1-16
        private String box_name;//分区名称
        /**
         * Being a String, the "no source" case is compared as the text "0". Null is a separate
         * case from "0".
         */
        private String electric_source;//电源编号，0 为无

        public String getBox_num() {
            return box_num;
        }

        public void setBox_num(String box_num) {
            this.box_num = box_num;
        }

        public String getBox_name() {
            return box_name;
        }

        public void setBox_name(String box_name) {
            this.box_name = box_name;
        }

        public String getElectric_source() {
            return electric_source;
        }

        public void setElectric_source(String electric_source) {
            this.electric_source = electric_source;
        }
    }
}
