// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; not the library's code.
package com.github.mikephil.charting.data;

/** One value of a data set at an x index. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The attached data is not used by the stand-in. */
    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
