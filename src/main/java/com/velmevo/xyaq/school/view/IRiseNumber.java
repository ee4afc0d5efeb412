/*
 * Contract for an animated counting view: target number with suffix, duration, end callback and
 * start.
 */
package com.velmevo.xyaq.school.view;

public interface IRiseNumber {
    void setDuration(long base);

    void setOnEndListener(RiseNumberTextView.EndListener callback);

    void withNumber(int number, String suffix);

    void withNumber(float number, String suffix);

    void start();

}
