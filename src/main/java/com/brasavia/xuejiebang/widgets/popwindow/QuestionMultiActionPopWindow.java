/*
 * Multi-action popup whose content comes from popwindow_multi_action and which closes when any
 * touch ends. configurePopupWindow adds this behavior on top of the base setup: it wraps content,
 * sets its own animation style, and installs two touch handlers that call dismiss on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brasavia.xuejiebang.R;

public class QuestionMultiActionPopWindow extends BasePopupWindowUtil {

    public QuestionMultiActionPopWindow(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(final Object m) {
        View v = LayoutInflater.from(activity).inflate(R.layout.popwindow_multi_action, null, false);

        return v;
    }

    @Override
    protected void configurePopupWindow(PopupWindow pw) {
        super.configurePopupWindow(pw);
        pw.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setAnimationStyle(R.style.multi_action_anim_style);
        // Returning true for every event consumes the touch here, so a press ends in dismissal
        // once it lifts or is cancelled.
        pw.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dismiss();
                        break;
                }
                return true;
            }
        });
        // Catches the same release on the content view itself, whichever of the two handlers
        // receives it.
        pw.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dismiss();
                        break;
                }
                return true;
            }
        });

        // Making the popup focusable with outside touches off keeps input directed at the popup
        // while it is shown.
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(false);
    }
}
