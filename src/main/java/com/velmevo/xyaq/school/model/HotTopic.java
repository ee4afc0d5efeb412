/*
 * Holds one topic name. The field is package-private, so same-package code can skip the accessors.
 */
package com.velmevo.xyaq.school.model;

public class HotTopic {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
