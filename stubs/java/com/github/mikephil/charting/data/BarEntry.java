// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Only the members the app calls.
package com.github.mikephil.charting.data;

/** One bar (also used by the app for pie slices). */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
