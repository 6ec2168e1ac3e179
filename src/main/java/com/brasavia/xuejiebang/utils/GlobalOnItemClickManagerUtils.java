/*
 * Lazily created singleton that holds the last emoji-panel choice: either the delete key or one
 * emoji, never both.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

/**
 * 表情面板的输入状态: 最近一次点选的是删除键还是某个表情 (插入由收到 ExpressionEvent 的页面完成)
 */
public class GlobalOnItemClickManagerUtils {
    private static GlobalOnItemClickManagerUtils instance;
    private boolean deleteClicked;
    private String emoji;

    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void setmEditTextEmoji(boolean deleteClicked, String emoji) {
        this.deleteClicked = deleteClicked;
        // A delete press clears any stored emoji, so emoji is null whenever deleteClicked is true.
        this.emoji = deleteClicked ? null : emoji;
    }

    public void clearEditText() {
        deleteClicked = false;
        emoji = null;
    }
}
