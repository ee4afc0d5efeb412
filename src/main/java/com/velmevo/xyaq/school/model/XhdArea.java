/*
 * Groups a controller name and id with a list of ControllerBean entries. Each entry gives a box
 * number, a box name and an electric source, all as Strings.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class XhdArea {

    /**
     * The fields start with capitals while the accessors follow JavaBeans style, so
     * getControllername maps to the property controllername. A binder that reads fields directly
     * sees different names from one that uses the accessors.
     */
    private String Controllername;
    private String Controllerid;
    /**
     * Stays null until setController is called.
     */
    private List<ControllerBean> Controller;

    public String getControllername() {
        return Controllername;
    }

    public void setControllername(String Controllername) {
        this.Controllername = Controllername;
    }

    public String getControllerid() {
        return Controllerid;
    }

    public void setControllerid(String Controllerid) {
        this.Controllerid = Controllerid;
    }

    public List<ControllerBean> getController() {
        return Controller;
    }

    public void setController(List<ControllerBean> Controller) {
        this.Controller = Controller;
    }

    public static class ControllerBean {

        private String box_num;
        private String box_name;
        private String electric_source;

        public String getBox_name() {
            return box_name;
        }

        public void setBox_name(String box_name) {
            this.box_name = box_name;
        }

        public String getBox_num() {
            return box_num;
        }

        public void setBox_num(String box_num) {
            this.box_num = box_num;
        }

        public String getElectric_source() {
            return electric_source;
        }

        public void setElectric_source(String electric_source) {
            this.electric_source = electric_source;
        }
    }
}
