/*
 * Sets up one timeline row. The top connector line is hidden for the first item, and the month and
 * day labels show only when the post starts a new day compared with the post before it.
 */
package com.brasavia.xuejiebang.utils;

import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.model.TimeLinePost;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 用户主页时间轴: 每天的第一条显示日期, 第一条上方不画连线
 */
public class UserTimelineUtil {

    public static void adjustTimelineView(Calendar calendar, int position, List<TimeLinePost> posts,
                                          View topLine, TextView monthTv, TextView dayTv) {
        if (position < 0 || position >= posts.size()) {
            return;
        }
        topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The shared Calendar is reused and overwritten. Multiplying by 1000L keeps the product a
        // long even if add_time is an int.
        calendar.setTimeInMillis(posts.get(position).getAdd_time() * 1000L);
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        monthTv.setText(String.format(Locale.CHINA, "%d月", calendar.get(Calendar.MONTH) + 1));
        dayTv.setText(String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        boolean firstOfDay = true;
        if (position > 0) {
            calendar.setTimeInMillis(posts.get(position - 1).getAdd_time() * 1000L);
            // Example: for two posts both on 5 March, the second hides its date labels.
            firstOfDay = calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.DAY_OF_YEAR) != dayOfYear;
        }
        int visibility = firstOfDay ? View.VISIBLE : View.INVISIBLE;
        monthTv.setVisibility(visibility);
        dayTv.setVisibility(visibility);
    }
}
