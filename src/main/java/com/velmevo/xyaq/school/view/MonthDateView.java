/*
 * Draws a seven-column month grid in which row 0 holds weekday headers and rows 1 to 6 hold the
 * days, placed from the weekday of the 1st. selYear, selMonth and selDay are the only shared
 * state. Moving months, returning to today and tapping a cell each update that state, refresh the
 * optional text views through updateText, and redraw. A tap is a down and an up within 20 pixels
 * on each axis; it is mapped back to a day by reversing the drawing formula before DateClick
 * receives getDay().
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 月历：按周一行画出一个月的日期，点选某天回调 DateClick（日期格式 yyyy-MM-dd），
 * onLeftClick / onRightClick 切换上/下月，setTodayToView 回到今天
 */
public class MonthDateView extends View {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * onMeasure requests 36dp times this, and both onDraw and clickAt divide the height by it, so
     * the three must agree.
     */
    private static final int ROWS = 7; //星期标题 + 最多 6 周

    private int selYear, selMonth, selDay; //选中的日期，selMonth 从 0 起
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView tvDate, tvWeek, tvToday;
    private DateClick dateClick;
    private float downX, downY;

    public interface DateClick {
        void onClickOnDate(String date);
    }

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        Calendar c = Calendar.getInstance();
        selYear = c.get(Calendar.YEAR);
        selMonth = c.get(Calendar.MONTH);
        selDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /** 显示年月、星期和“今天”的文字控件（可为 null，可相同） */
    public void setTextView(TextView tvDate, TextView tvWeek, TextView tvToday) {
        this.tvDate = tvDate;
        this.tvWeek = tvWeek;
        this.tvToday = tvToday;
        // When tvToday shares a view with tvDate or tvWeek, updateText owns that view's text, so
        // the label is not written.
        if (tvToday != null && tvToday != tvDate && tvToday != tvWeek) {
            tvToday.setText("今天");
        }
        updateText();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    /** 上一月 */
    public void onLeftClick() {
        moveMonth(-1);
    }

    /** 下一月 */
    public void onRightClick() {
        moveMonth(1);
    }

    /** 回到今天 */
    public void setTodayToView() {
        Calendar c = Calendar.getInstance();
        selYear = c.get(Calendar.YEAR);
        selMonth = c.get(Calendar.MONTH);
        selDay = c.get(Calendar.DAY_OF_MONTH);
        updateText();
        invalidate();
    }

    /** 选中的日期，yyyy-MM-dd */
    public String getDay() {
        // selMonth is zero-based, so one is added; for example, selMonth 0 with selDay 5 prints
        // month 01 and day 05.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", selYear, selMonth + 1, selDay);
    }

    private void moveMonth(int step) {
        Calendar c = Calendar.getInstance();
        // Clearing drops the current time fields, so only year, month and day 1 decide the result.
        c.clear();
        c.set(selYear, selMonth, 1);
        c.add(Calendar.MONTH, step);
        selYear = c.get(Calendar.YEAR);
        selMonth = c.get(Calendar.MONTH);
        // Clamping keeps the day valid: day 31 moved into a 30-day month becomes 30.
        selDay = Math.min(selDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        updateText();
        invalidate();
    }

    private void updateText() {
        if (tvDate != null) {
            tvDate.setText(selYear + "年" + (selMonth + 1) + "月");
        }
        if (tvWeek != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(selYear, selMonth, selDay);
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEKS, whose entry
            // 0 is Sunday.
            tvWeek.setText("星期" + WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        }
    }

    /** 本月 1 号是星期几（0 为周日） */
    private int firstWeekDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selYear, selMonth, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selYear, selMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Seven 36dp rows ask for 252dp, and resolveSize lets an exact or smaller parent spec
        // override that request.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        paint.setTextSize(cellH * 0.4f);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKS[i], cellW * (i + 0.5f), cellH * 0.65f, paint);
        }
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == selYear && today.get(Calendar.MONTH) == selMonth;
        int first = firstWeekDay();
        for (int day = 1; day <= daysInMonth(); day++) {
            // Cell index counted from the first week cell: if the 1st falls in column 3, day 10 is
            // cell 12, which gives column 5 and week row 1, so cy sits 2.5 rows down once the
            // header row is counted.
            int cell = first + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            // Selection is tested first, so the selected day draws white on a filled circle even
            // when it is today; today in the shown month only gets the accent text color.
            if (day == selDay) {
                paint.setColor(Color.parseColor("#3F9AF7"));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.42f, paint);
                paint.setColor(Color.WHITE);
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                paint.setColor(Color.parseColor("#3F9AF7"));
            } else {
                paint.setColor(Color.DKGRAY);
            }
            // Lowers the baseline by 35% of the text size so the digits sit roughly centered on
            // cy.
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() * 0.35f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down keeps this view receiving the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // Movement under 20 pixels on both axes counts as a tap; larger moves select
                // nothing but are still consumed.
                if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    clickAt(event.getX(), event.getY());
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void clickAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int col = (int) (x / (getWidth() / 7f));
        // Subtracting 1 skips the header row, so a tap on the weekday labels gives row -1 and is
        // rejected.
        int row = (int) (y / (getHeight() / (float) ROWS)) - 1;
        // Inverse of the drawing formula: with the 1st in column 3, a tap in row 1, column 5 gives
        // 7 + 5 - 3 + 1 = 10.
        int day = row * 7 + col - firstWeekDay() + 1;
        // col reaches 7 only at the right edge, and blank leading or trailing cells give a day
        // outside 1 to daysInMonth, so both cases are ignored.
        if (row < 0 || col > 6 || day < 1 || day > daysInMonth()) {
            return;
        }
        selDay = day;
        updateText();
        invalidate();
        if (dateClick != null) {
            dateClick.onClickOnDate(getDay());
        }
    }
}
