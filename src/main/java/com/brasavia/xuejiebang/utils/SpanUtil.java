/*
 * Builds highlighted rich text for list items. User names, reply targets, topic and tag labels,
 * and ad "more" text are appended with a green foreground color, then the plain content is
 * appended and the result is set on the TextView. Each decorate method passes its content through
 * nonNull, so null content shows as nothing.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.MomentTopic;
import com.brasavia.xuejiebang.model.User;

import java.util.List;
import java.util.Locale;

/**
 * 给列表中的文字加上用户名、话题、标签等高亮
 */
public class SpanUtil {

    /**
     * "用户名：内容", 用户名高亮; 没有用户名时只显示内容
     */
    public static void decorateTextView(TextView tv, String userName, String content) {
        SpannableUtil builder = new SpannableUtil();
        if (!TextUtils.isEmpty(userName)) {
            // Example: userName "u1" and content "hi" give "u1：hi", with only "u1" colored.
            builder.append(userName, highlight(tv)).append("：");
        }
        tv.setText(builder.append(nonNull(content)));
    }

    public static void decorateTextView(TextView tv, String content) {
        decorateTextView(tv, null, content);
    }

    /**
     * 动态内容前加上 "#标签#"
     */
    public static void decorateMomentContent(TextView tv, String content, List<Tag> tags) {
        SpannableUtil builder = new SpannableUtil();
        if (tags != null) {
            for (Tag tag : tags) {
                // Each tag adds its own colored "#title# " before the content, in list order; a
                // null list adds none.
                builder.append("#" + tag.getTag_title() + "# ", highlight(tv));
            }
        }
        tv.setText(builder.append(nonNull(content)));
    }

    public static void decorateMomentContent(TextView tv, String content, MomentTopic topic) {
        SpannableUtil builder = new SpannableUtil();
        if (topic != null && !TextUtils.isEmpty(topic.getTopic_title())) {
            // The title is trimmed inside the markers, so " math " becomes "#math# ".
            builder.append("#" + topic.getTopic_title().trim() + "# ", highlight(tv));
        }
        tv.setText(builder.append(nonNull(content)));
    }

    /**
     * 评论: "回复 被回复人：内容"
     */
    public static void decorateCommentTextView(TextView tv, User atUser, String content) {
        SpannableUtil builder = new SpannableUtil();
        if (atUser != null) {
            builder.append("回复 ").append(nonNull(atUser.getUser_name()), highlight(tv)).append("：");
        }
        tv.setText(builder.append(nonNull(content)));
    }

    /**
     * 动态评论: "评论人 回复 被回复人：内容"
     */
    public static void decorateTextViewToMomentComment(TextView tv, User user, User atUser, String content) {
        SpannableUtil builder = new SpannableUtil();
        if (user != null) {
            builder.append(nonNull(user.getUser_name()), highlight(tv));
        }
        if (atUser != null) {
            builder.append(" 回复 ").append(nonNull(atUser.getUser_name()), highlight(tv));
        }
        // The colon is always added, so with both users null the text is "：" plus the content;
        // with both set it reads "A 回复 B：content".
        tv.setText(builder.append("：").append(nonNull(content)));
    }

    /**
     * 广告内容后面接高亮的"查看更多"
     */
    public static void decorateMomentAd(TextView tv, String desc, String more) {
        SpannableUtil builder = new SpannableUtil(nonNull(desc));
        if (!TextUtils.isEmpty(more)) {
            builder.append(more, highlight(tv));
        }
        tv.setText(builder);
    }

    public static String byteToMBString(Context context, long bytes) {
        // Divides by 1024 twice and keeps two decimals, e.g. 1572864 bytes gives "1.50MB".
        return String.format(Locale.CHINA, "%.2fMB", bytes / 1024f / 1024f);
    }

    private static ForegroundColorSpan highlight(TextView tv) {
        // Creates a new span on each call, because one span object can mark only one range in a
        // Spannable.
        return new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.dark_green_color));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
