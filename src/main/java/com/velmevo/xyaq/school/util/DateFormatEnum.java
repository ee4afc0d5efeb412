/*
 * Names the SimpleDateFormat patterns used across the app. Each constant carries one pattern
 * string that getType returns, and DateUtils passes these patterns to its formatters and parsers.
 */
package com.velmevo.xyaq.school.util;

/**
 * 常用日期格式，getType() 取 SimpleDateFormat 的 pattern
 */
public enum DateFormatEnum {
    /** 2024-05-17 */
    ymd("yyyy-MM-dd"),
    /** 2024-05 */
    ym("yyyy-MM"),
    /** 2024-05-17 08:30 */
    ymdhm("yyyy-MM-dd HH:mm"),
    /** 2024-05-17 08:30:15 */
    ymdhms("yyyy-MM-dd HH:mm:ss"),
    /** 2024年05月17日 08:30 */
    ymd_hm("yyyy年MM月dd日 HH:mm"),
    /** 08:30:15 */
    hms("HH:mm:ss"),
    /** 0830，可转成整数比较时刻 */
    hm_("HHmm"),
    /** 2024年05月 */
    yymm("yyyy年MM月"),
    /** 2024年05月17日 */
    yymmdd("yyyy年MM月dd日"),
    /** 2024年05月17日 08:30:15 */
    yymdhms("yyyy年MM月dd日 HH:mm:ss"),
    /** 2024年05月17日08时30分15秒，可直接做文件名 */
    yymdhmss("yyyy年MM月dd日HH时mm分ss秒");

    /**
     * Set once at declaration and never changed.
     */
    private final String type;

    DateFormatEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
