// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets of one chart. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getXValCount() {
        return xVals.size();
    }

    /** Largest value over all sets (0 when empty). */
    public float getYMax() {
        float max = 0;
        for (T set : dataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : dataSets) {
            n += set.getYVals().size();
        }
        return n;
    }
}
