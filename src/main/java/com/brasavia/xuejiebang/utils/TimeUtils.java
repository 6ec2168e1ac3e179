/*
 * Formats server timestamps, given in seconds as numbers or numeric strings, into relative or
 * calendar labels in the device time zone. String inputs go through toSeconds, which turns null or
 * unparseable text into 0.
 */
package com.brasavia.xuejiebang.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具, 服务器时间均为秒
 */
public class TimeUtils {

    /**
     * 一周内显示"N 分钟/小时/天前", 更早显示日期
     */
    public static String getUpdateTimeStringAddTime(long addTime) {
        long dis = System.currentTimeMillis() / 1000 - addTime;
        // Example: a time 8 days ago is 691200 seconds old, past 604800, so it shows as
        // yyyy-MM-dd. Zero or negative times and anything newer go to AppUtils.
        if (addTime > 0 && dis >= 7 * 24 * 3600) {
            return parseTime("yyyy-MM-dd", addTime);
        }
        return AppUtils.getUpdateTimeString(addTime);
    }

    public static String getUpdateTimeStringAddTime(String addTime) {
        return getUpdateTimeStringAddTime(toSeconds(addTime));
    }

    /**
     * 按天显示: 今天 / 昨天 / M月d日 (不是今年时带年份)
     */
    public static String getUpdateTimeStr(String addTime) {
        if (TextUtils.isEmpty(addTime)) {
            return "";
        }
        long seconds = toSeconds(addTime);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        // A different calendar year takes this branch first, which also makes a Dec 31 time seen
        // on Jan 1 show a full date rather than 昨天.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return parseTime("yyyy年M月d日", seconds);
        }
        // A future time gives a negative difference and falls through to M月d日.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return parseTime("M月d日", seconds);
    }

    public static String getUpdateTimeStr(int addTime) {
        return getUpdateTimeStr(String.valueOf(addTime));
    }

    /**
     * 聊天消息的时间: 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm
     */
    public static String getChatTimeStr(long timestamp) {
        String day = getUpdateTimeStr(String.valueOf(timestamp));
        String hm = parseTime("HH:mm", timestamp);
        if ("今天".equals(day)) {
            // Today shows only the time. Every other day, in any year, shows MM-dd HH:mm without
            // the year.
            return hm;
        } else if ("昨天".equals(day)) {
            return day + " " + hm;
        }
        return parseTime("MM-dd HH:mm", timestamp);
    }

    private static long toSeconds(String time) {
        try {
            return Long.parseLong(time.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String parseTime(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
