/*
 * Each 1001 message turns the page and reposts itself, so one send starts an endless 5-second
 * loop; a second send would run two loops.
 */
package com.brasavia.xuejiebang.views;

import android.os.Handler;
import android.os.Message;

/**
 * 顶部轮播：收到 1001 时翻到下一页，并在5秒后再次翻页
 */
class HeaderAutoScrollHandler extends Handler {
    private static final int MSG_SCROLL = 1001;
    private static final long INTERVAL = 5000;
    private final QuestionListPagerHeaderView view;

    HeaderAutoScrollHandler(QuestionListPagerHeaderView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == MSG_SCROLL) {
            view.showNextPage();
            sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL);
        }
    }
}
