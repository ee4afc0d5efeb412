/*
 * Exposes a native decode method over raw image bytes and loads the zbar library when the class
 * initialises.
 */
package com.velmevo.xyaq.school.ui;

public class ZbarManager {

    public native String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight);

    static {
        System.loadLibrary("zbar");
    }
}
