/*
 * Builds and shows a confirmation AlertDialog in one call. The shorter overload passes a null
 * title to the full one, which adds each button only when its label is non-empty, so a null or
 * empty negativeText gives a dialog with a single button.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 通用的确认对话框
 */
public class DialogUtil {

    public static AlertDialog showDialog(Context context, boolean cancelable, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        return showDialog(context, cancelable, null, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    public static AlertDialog showDialog(Context context, boolean cancelable, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        // An empty or null label skips the button, so the matching listener is never attached.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // show() creates and displays the dialog; the returned instance lets callers dismiss it
        // later.
        return builder.show();
    }
}
