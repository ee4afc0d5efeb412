package com.haibin.calendarview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.haibin.calendarview.CalendarView (CalendarView library, not served here): a
 * plain month grid of TextViews. Tapping a day selects it (onCalendarSelect with isClick true);
 * moving to another month selects its first day, or today in the current month (isClick false),
 * as the library's default mode does; setting the select listener reports the current selection
 * at once. showYearSelectLayout offers a list of years. Inside a CalendarLayout the grid can fold
 * to the selected week.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private Calendar selected;
    /** year and month (1-12) of the page shown */
    private int showYear, showMonth;
    private boolean weekMode;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    private int selectedThemeColor = 0xff2f9bf0;
    private int selectedTextColor = Color.WHITE;
    private int currentDayTextColor = 0xff2f9bf0;
    private int schemeColor, schemeTextColor, schemeLunarTextColor;

    private final LinearLayout weekBar;
    private final LinearLayout[] rows = new LinearLayout[6];
    private final TextView[] cells = new TextView[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        showYear = today.getYear();
        showMonth = today.getMonth();
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        weekBar = new LinearLayout(context);
        for (String w : WEEKS) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff666666);
            weekBar.addView(tv, new LayoutParams(0, cellHeight * 3 / 4, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < 6; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xff333333);
                final int index = r * 7 + c;
                tv.setOnClickListener(v -> onCellClick(index));
                cells[index] = tv;
                rows[r].addView(tv, new LayoutParams(0, cellHeight, 1));
            }
            addView(rows[r], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        render();
    }

    /** day of the month shown in cell index, or 0 for the blank cells around the month */
    private int dayAt(int index) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int day = index - offset + 1;
        return day >= 1 && day <= c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) ? day : 0;
    }

    private void render() {
        int selectedRow = 0;
        for (int i = 0; i < cells.length; i++) {
            int day = dayAt(i);
            TextView tv = cells[i];
            tv.setText(day == 0 ? "" : String.valueOf(day));
            tv.setEnabled(day != 0);
            Calendar cal = new Calendar(showYear, showMonth, day);
            if (day != 0 && cal.isSameDay(selected)) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(selectedThemeColor);
                tv.setBackground(bg);
                tv.setTextColor(selectedTextColor);
                selectedRow = i / 7;
            } else {
                tv.setBackground(null);
                tv.setTextColor(day != 0 && cal.isSameDay(today) ? currentDayTextColor : 0xff333333);
            }
        }
        for (int r = 0; r < 6; r++) {
            boolean empty = dayAt(r * 7) == 0 && dayAt(r * 7 + 6) == 0;
            rows[r].setVisibility(empty || (weekMode && r != selectedRow) ? GONE : VISIBLE);
        }
    }

    private void onCellClick(int index) {
        int day = dayAt(index);
        if (day == 0) {
            return;
        }
        select(new Calendar(showYear, showMonth, day), true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** shows another month and selects its first day (today for the current month) */
    private void showMonth(int year, int month) {
        int oldYear = showYear;
        showYear = year;
        showMonth = month;
        if (oldYear != year && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        Calendar target = year == today.getYear() && month == today.getMonth() ? today : new Calendar(year, month, 1);
        select(target, false);
    }

    public void scrollToPre() {
        if (showMonth == 1) {
            showMonth(showYear - 1, 12);
        } else {
            showMonth(showYear, showMonth - 1);
        }
    }

    public void scrollToNext() {
        if (showMonth == 12) {
            showMonth(showYear + 1, 1);
        } else {
            showMonth(showYear, showMonth + 1);
        }
    }

    public void scrollToCurrent() {
        showMonth(today.getYear(), today.getMonth());
    }

    /** the year of today's date */
    public int getCurYear() {
        return today.getYear();
    }

    /** the month (1-12) of today's date */
    public int getCurMonth() {
        return today.getMonth();
    }

    /** the day selected last */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** offers the years around year in a list; picking one shows the same month of that year */
    public void showYearSelectLayout(int year) {
        final String[] years = new String[21];
        for (int i = 0; i < years.length; i++) {
            years[i] = (year - 10 + i) + "年";
        }
        new AlertDialog.Builder(getContext())
                .setItems(years, (dialog, which) -> showMonth(year - 10 + which, showMonth))
                .show();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** background of the grid, the week bar, and (unused here) the dividing line */
    public void setBackground(int yearViewBackground, int weekBackground, int lineBg) {
        setBackgroundColor(yearViewBackground);
        weekBar.setBackgroundColor(weekBackground);
    }

    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        this.selectedThemeColor = selectedThemeColor;
        this.selectedTextColor = selectedTextColor;
        render();
    }

    /** marked days are not drawn by this stand-in; the colours are kept */
    public void setSchemeColor(int schemeColor, int schemeTextColor, int schemeLunarTextColor) {
        this.schemeColor = schemeColor;
        this.schemeTextColor = schemeTextColor;
        this.schemeLunarTextColor = schemeLunarTextColor;
    }

    public void setThemeColor(int selectedThemeColor, int schemeColor) {
        this.selectedThemeColor = selectedThemeColor;
        this.currentDayTextColor = selectedThemeColor;
        this.schemeColor = schemeColor;
        render();
    }

    /** folded by CalendarLayout: only the selected day's week is shown */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        render();
    }
}
