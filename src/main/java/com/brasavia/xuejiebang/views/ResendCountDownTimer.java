/*
 * Binds ResendTimer to the verify view's resendHint, so that text view shows the countdown and
 * becomes tappable again when it ends.
 */
package com.brasavia.xuejiebang.views;

import android.widget.TextView;

class ResendCountDownTimer extends ResendTimer {
    private final ForgetPasswordVerifyView view;

    ResendCountDownTimer(ForgetPasswordVerifyView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    TextView button() {
        return view.resendHint;
    }
}
