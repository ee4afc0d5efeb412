/*
 * Immutable value for one decoded iBeacon: the fields are final and set only in the constructor,
 * which stores the values as given without checking them.
 */
package com.velmevo.xyaq.school.service.beacon;

/**
 * 扫描到的一个 iBeacon：uuid（大写，8-4-4-4-12）、major、minor
 */
public class Beacon {
    private final String uuid;
    private final int major;
    private final int minor;

    public Beacon(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
