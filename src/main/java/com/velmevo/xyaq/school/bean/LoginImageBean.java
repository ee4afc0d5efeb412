/*
 * Mutable holder for two image strings, one for iOS and one for Android, with the same fields as
 * LoginBean.LoginImage.
 */
package com.velmevo.xyaq.school.bean;

public class LoginImageBean {

    private String ios_img;
    private String android_img;

    public String getIos_img() {
        return ios_img;
    }

    public void setIos_img(String ios_img) {
        this.ios_img = ios_img;
    }

    public String getAndroid_img() {
        return android_img;
    }

    public void setAndroid_img(String android_img) {
        this.android_img = android_img;
    }
}
