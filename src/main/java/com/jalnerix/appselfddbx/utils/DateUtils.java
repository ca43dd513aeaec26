/*
 * Converts between DateVO millisecond values, Date objects and yyyy-MM-dd strings, treating a
 * missing date as an empty string, and supplies the current time as a string. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between threads. The string overload falls back
 * to returning its input unchanged.
 */
package com.jalnerix.appselfddbx.utils;

import com.jalnerix.appselfddbx.bean.DateVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，服务器日期以DateVO（毫秒值time）传递
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";

    public static Date parseDateVO(DateVO dateVO) {
        // A null DateVO gives a null Date, which formatDate then turns into "".
        return dateVO == null ? null : new Date(dateVO.getTime());
    }

    /**
     * 格式化为yyyy-MM-dd，无日期时为""
     */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    public static String formatDate(DateVO dateVO) {
        return formatDate(parseDateVO(dateVO));
    }

    /**
     * 以yyyy-MM-dd开头的日期串只取日期部分，其余原样返回
     */
    public static String formatDate(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd, so any time after it is dropped; null or
            // text without that prefix ends in the catch and is returned unchanged.
            return formatDate(new SimpleDateFormat(DATE, Locale.CHINA).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 保单是否在有效期内（止期晚于当前时间）
     */
    public static boolean isInDate(DateVO endDate) {
        // A null end date counts as expired, and so does an end time exactly equal to now.
        return endDate != null && endDate.getTime() > System.currentTimeMillis();
    }

    /**
     * 当前时间，格式同SQLite的datetime('now','localtime')
     */
    public static String getSqliteDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getSysDate() {
        return getSqliteDateTime();
    }
}
