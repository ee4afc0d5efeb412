package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Stand-in for com.haibin.calendarview.Calendar (CalendarView library, not served here): one day
 * of the month view. Month is 1-based, as in the library.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;

    public Calendar() {
    }

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    boolean isSameDay(Calendar c) {
        return c != null && c.year == year && c.month == month && c.day == day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
