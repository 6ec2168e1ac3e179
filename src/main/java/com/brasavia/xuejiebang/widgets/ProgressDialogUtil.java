/*
 * Wraps one platform progress dialog per instance. show and showDialog set the message and display
 * it. hide, dismiss and dismissDialog pass straight through to that dialog.
 */
package com.brasavia.xuejiebang.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求等耗时操作时显示的等待对话框
 */
public class ProgressDialogUtil {
    private final ProgressDialog dialog;

    public ProgressDialogUtil(Context context) {
        dialog = new ProgressDialog(context);
        // Touches outside the dialog do not close it, so it stays up until hide or dismiss is
        // called.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public void showDialog(String message) {
        show(message);
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
