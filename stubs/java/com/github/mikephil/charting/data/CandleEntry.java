// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Only the members the app calls
// (the app's marker views test for it and read its high); the stand-in draws no candle charts.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
