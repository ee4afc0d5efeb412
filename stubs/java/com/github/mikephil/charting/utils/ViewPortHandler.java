// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). The app only names this type in
// its value formatters; the stand-in keeps no view-port state (formatters receive null).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
