/*
 * Platform progress dialog that switches itself to a horizontal bar when constructed, so callers
 * can set max and progress values.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;

/**
 * 下载进度对话框（横向进度条）
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
    }
}
