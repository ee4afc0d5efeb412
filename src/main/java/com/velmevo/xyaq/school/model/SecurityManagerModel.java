/*
 * Pairs a hazard status string and a dispose string with a LocalDangerModel record.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

public class SecurityManagerModel implements Serializable {
    private String status;//隐患状态：1未处置 2未闭环 3未复查 4完成'
    private String dispose;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDispose() {
        return dispose;
    }

    public void setDispose(String dispose) {
        this.dispose = dispose;
    }

    public LocalDangerModel getDanger() {
        return danger;
    }

    public void setDanger(LocalDangerModel danger) {
        this.danger = danger;
    }

    /**
     * This field is declared after its accessors but behaves like the other fields. Because the
     * class is Serializable, serializing an instance with a non-null danger needs LocalDangerModel
     * to be Serializable too; otherwise NotSerializableException is thrown.
     */
    private LocalDangerModel danger;
}
