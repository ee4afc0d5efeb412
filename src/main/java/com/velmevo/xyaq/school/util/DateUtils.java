/*
 * Formats, parses and compares date strings using patterns from DateFormatEnum. Every call goes
 * through a fresh Locale.CHINA SimpleDateFormat from sdf. Parse failures do not throw; each method
 * returns its own fallback instead, such as 0, false, "", the input string or the current date.
 * Relative descriptions are measured against the device clock at the moment of the call.
 */
package com.velmevo.xyaq.school.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化、解析与比较
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 距上次登录验证超过该天数需重新短信验证
     */
    private static final int LOGIN_VALID_DAYS = 30;

    /**
     * A new instance per call because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 当前时间按 pattern 格式化；pattern 为空时为 yyyy-MM-dd
     */
    public static String getToDate(String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DateFormatEnum.ymd.getType();
        }
        return sdf(pattern).format(new Date());
    }

    /**
     * 毫秒时间戳格式化
     */
    public static String format(long millis, String pattern) {
        return sdf(pattern).format(new Date(millis));
    }

    /**
     * 按 pattern 解析为毫秒时间戳，解析失败返回 0
     */
    public static long dateToStamp(String date, String pattern) {
        try {
            return sdf(pattern).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把 yyyy-MM-dd 的日期改用 pattern 输出，如 "2024-05-17" + "yyyy-MM" -> "2024-05"
     */
    public static String parses(String date, String pattern) {
        try {
            // On a parse failure the input comes back unchanged; for example, "2024/05/17" is
            // returned as is.
            return sdf(pattern).format(sdf(DateFormatEnum.ymd.getType()).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * "2024年05月" -> "2024-05"（"日" 同样去掉）
     */
    public static String formatDates(String date) {
        if (date == null) {
            return null;
        }
        // "2024年05月" becomes "2024-05-" and the trailing dash is removed; "2024年05月17日" becomes
        // "2024-05-17".
        return date.replace("年", "-").replace("月", "-").replace("日", "")
                .replaceAll("-$", "");
    }

    /**
     * 以 pattern 解析 date，加 index 天后按同一格式返回
     */
    public static String getNextDate(String date, String pattern, int index) {
        SimpleDateFormat format = sdf(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the result is today
            // shifted by index.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add handles rollover; for example, "2024-01-31" plus 1 gives "2024-02-01", and
        // a negative index moves backward.
        calendar.add(Calendar.DAY_OF_MONTH, index);
        return format.format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd 对应的星期，如 "星期一"
     */
    public static String getDayWeeks(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf(DateFormatEnum.ymd.getType()).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // For example, "2024-05-20" is a Monday, DAY_OF_WEEK 2, which maps to index 1.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 比较两个 yyyy-MM-dd HH:mm 时间，开始不晚于结束时返回 true（多余的秒忽略）
     */
    public static boolean compare_date(String start, String end) {
        return compare(start, end, DateFormatEnum.ymdhm.getType());
    }

    /**
     * 比较两个 yyyy-MM-dd 日期，开始不晚于结束时返回 true
     */
    public static boolean compare_dates(String start, String end) {
        return compare(start, end, DateFormatEnum.ymd.getType());
    }

    private static boolean compare(String start, String end, String pattern) {
        try {
            SimpleDateFormat format = sdf(pattern);
            // Uses "not after", so equal times return true.
            return !format.parse(start).after(format.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 两个 yyyy-MM-dd 日期相差超过 LOGIN_VALID_DAYS 天时返回 true
     */
    public static boolean getDateCha(String start, String end) {
        try {
            SimpleDateFormat format = sdf(DateFormatEnum.ymd.getType());
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            // Integer division truncates: 30 days and 23 hours counts as 30 and returns false,
            // while 31 days returns true.
            return diff / (24L * 60 * 60 * 1000) > LOGIN_VALID_DAYS;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 日期描述：今天、昨天、前天，其余为 MM-dd（非今年为 yyyy-MM-dd）
     */
    public static String getDateDetail(String date) {
        Calendar target = Calendar.getInstance();
        try {
            target.setTime(sdf(DateFormatEnum.ymd.getType()).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        Calendar today = Calendar.getInstance();
        // Today is set to midnight to match the midnight that a parsed yyyy-MM-dd date gets.
        // Future dates give negative days and fall through to the formatted date.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = (today.getTimeInMillis() - target.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return sdf("MM-dd").format(target.getTime());
        }
        return sdf(DateFormatEnum.ymd.getType()).format(target.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为相对时间：刚刚、x分钟前、x小时前、x天前，超过 30 天显示日期
     */
    public static String convertTimeToFormat(String time) {
        Date date;
        try {
            date = sdf(DateFormatEnum.ymdhm.getType()).parse(time);
        } catch (Exception e) {
            return TextUtil.isEmptyText(time);
        }
        // Future times give negative seconds and show "刚刚". For example, 5400 s is at least 3600,
        // so it becomes "1小时前".
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30L * 24 * 60 * 60) {
            return seconds / (24 * 3600) + "天前";
        }
        return sdf(DateFormatEnum.ymd.getType()).format(date);
    }

    /**
     * 秒数转时长，如 75 -> "01:15"，3675 -> "01:01:15"
     */
    public static String secToTime(int time) {
        // Zero and negative values both give "00:00".
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return TextUtil.getMonth(hour) + ":" + TextUtil.getMonth(minute) + ":" + TextUtil.getMonth(second);
        }
        return TextUtil.getMonth(minute) + ":" + TextUtil.getMonth(second);
    }
}
