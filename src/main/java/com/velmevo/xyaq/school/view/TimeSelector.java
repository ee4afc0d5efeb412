/*
 * Wraps a bottom-anchored Dialog holding five NumberPickers for year, month, day, hour and minute.
 * The constructor parses the optional bounds, sets the picker ranges, starts the pickers at the
 * current time clamped into the bounds and wires the buttons; show only displays the dialog.
 * Changing year or month recomputes the day limit. The confirm button reads all five pickers,
 * including hidden ones, clamps the result into the bounds and passes it formatted to the
 * ResultHandler.
 */
package com.velmevo.xyaq.school.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.velmevo.xyaq.school.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框。范围与结果都是 "yyyy-MM-dd HH:mm"；模式只决定显示哪几列，
 * 未显示的列保留原值（初始为当前时间），结果总是完整的 "yyyy-MM-dd HH:mm"，并限制在范围内
 */
public class TimeSelector {

    public enum MODE {
        /** 年月 */
        YM,
        /** 年月日 */
        YMD,
        /** 年月日时分 */
        YMDHM,
        /** 时分 */
        HM
    }

    /**
     * 选好后回调
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    /**
     * Lower bound; parse falls back to the epoch when the start text is missing or unparsable.
     */
    private final Calendar start = Calendar.getInstance();
    /**
     * Upper bound; a missing or unparsable end text falls back to a far-future instant, so in that
     * case only start limits the range.
     */
    private final Calendar end = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    /**
     * @param startDate 可选的最早时间，"yyyy-MM-dd HH:mm"
     * @param endDate   可选的最晚时间，"yyyy-MM-dd HH:mm"
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        start.setTime(parse(startDate, 0));
        end.setTime(parse(endDate, Long.MAX_VALUE / 2));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_selector);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The year range comes from the bounds' years. The other pickers use full ranges, so an
        // out-of-range combination is corrected by clamp on confirm.
        year = picker(R.id.picker_year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), "年");
        month = picker(R.id.picker_month, 1, 12, "月");
        day = picker(R.id.picker_day, 1, 31, "日");
        hour = picker(R.id.picker_hour, 0, 23, "时");
        minute = picker(R.id.picker_minute, 0, 59, "分");

        // Clamping first guarantees the initial year lies within the year picker's range.
        Calendar now = clamp(Calendar.getInstance());
        year.setValue(now.get(Calendar.YEAR));
        month.setValue(now.get(Calendar.MONTH) + 1);
        // Runs before the day value is set so the day limit already matches the initial month,
        // e.g. 30 for April.
        updateDays();
        day.setValue(now.get(Calendar.DAY_OF_MONTH));
        hour.setValue(now.get(Calendar.HOUR_OF_DAY));
        minute.setValue(now.get(Calendar.MINUTE));
        year.setOnValueChangedListener((p, o, n) -> updateDays());
        month.setOnValueChangedListener((p, o, n) -> updateDays());

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_select).setOnClickListener(v -> {
            dialog.dismiss();
            Calendar picked = Calendar.getInstance();
            // Clearing zeroes seconds and milliseconds, matching bounds that were parsed at minute
            // precision. A pick one minute before start therefore comes back as start itself.
            picked.clear();
            picked.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
            // Formats the clamped value, so the handler always receives a full date-and-minute
            // string within the bounds.
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(clamp(picked).getTime()));
        });
        setMode(MODE.YMDHM);
    }

    private NumberPicker picker(int id, int min, int max, String unit) {
        NumberPicker picker = dialog.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Two-digit display, e.g. value 5 renders as 05 followed by the unit.
        picker.setFormatter(value -> String.format(Locale.CHINA, "%02d", value) + unit);
        // Blocks focus to the picker's inner text field, so values are chosen by scrolling only
        // and no keyboard opens.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * 日的上限跟着年月走（如 2 月 28/29 天）
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        // Lowering the maximum also pulls a larger current day down, e.g. 31 becomes 28 when a
        // non-leap February is picked.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) {
            // Returns a copy of the bound, so callers never alter start or end through the result.
            return (Calendar) start.clone();
        }
        if (c.after(end)) {
            return (Calendar) end.clone();
        }
        return c;
    }

    /**
     * NullPointerException is caught so a null text gets the fallback just like a malformed one.
     */
    private static java.util.Date parse(String text, long fallback) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new java.util.Date(fallback);
        }
    }

    /**
     * 显示哪几列
     */
    public void setMode(MODE mode) {
        // Only visibility changes; hidden pickers keep their values and still feed the result. YM
        // shows year and month, YMD adds the day, YMDHM shows all five columns, and HM shows only
        // hour and minute.
        boolean date = mode != MODE.HM;
        boolean time = mode == MODE.YMDHM || mode == MODE.HM;
        year.setVisibility(date ? View.VISIBLE : View.GONE);
        month.setVisibility(date ? View.VISIBLE : View.GONE);
        day.setVisibility(mode == MODE.YMD || mode == MODE.YMDHM ? View.VISIBLE : View.GONE);
        hour.setVisibility(time ? View.VISIBLE : View.GONE);
        minute.setVisibility(time ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }
}
