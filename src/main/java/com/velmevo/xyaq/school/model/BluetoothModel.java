/*
 * Describes one beacon attendance point as strings. The uuid, major and minor together identify
 * the beacon, and the point also has an id and a display name. Only accessors are present, and
 * nothing checks the format of any value.
 */
package com.velmevo.xyaq.school.model;

/**
 * 学校的蓝牙考勤点（iBeacon）
 */
public class BluetoothModel {
    private String id;
    private String uuid;
    /**
     * Major and minor are kept as text, so they compare as strings unless converted to numbers
     * first.
     */
    private String major;
    private String minor;
    private String attendance_name;//考勤点名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getAttendance_name() {
        return attendance_name;
    }

    public void setAttendance_name(String attendance_name) {
        this.attendance_name = attendance_name;
    }
}
