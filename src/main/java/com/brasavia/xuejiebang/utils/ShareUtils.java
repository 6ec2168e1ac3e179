/*
 * Shows a share panel for a message and link, and sends the chosen share as plain text through the
 * system chooser. openShare and the platform shortcuts all cast the given Context to Activity, so
 * each needs an Activity.
 */
package com.brasavia.xuejiebang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享: 弹出分享面板, 选中平台后以系统分享发出文字和链接
 */
public class ShareUtils {

    public static void openShare(Context context, String message, String link, String thumbnail, int shareType) {
        Activity activity = (Activity) context;
        new ShareAllPopWindow(activity, message, link, thumbnail, shareType)
                .show(activity.getWindow().getDecorView());
    }

    public static void shareToOne(Activity activity, String message, String link, String thumbnail,
                                  SHARE_MEDIA media, int shareType) {
        // Example: message "Hi" with link "L" gives "Hi L"; an empty or null link leaves just
        // "Hi".
        String text = TextUtils.isEmpty(link) ? message : message + " " + link;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The platform's name only titles the chooser; the user still picks the receiving app.
        activity.startActivity(Intent.createChooser(intent, media.toString()));
    }

    public static void shareQZone(Context context, String title, String link, String thumbnail) {
        shareToOne((Activity) context, title, link, thumbnail, SHARE_MEDIA.QZONE, 0);
    }

    public static void shareWeChat(Context context, String title, String link, String thumbnail) {
        shareToOne((Activity) context, title, link, thumbnail, SHARE_MEDIA.WEIXIN, 0);
    }
}
