/*
 * Resend timer whose button() gives the base class the signup verify view's resend button;
 * duration and tick interval go straight to the base timer.
 */
package com.brasavia.xuejiebang.views;

import android.widget.TextView;

class VerifyCountDownTimer extends ResendTimer {
    private final SignupVerifyView view;

    VerifyCountDownTimer(SignupVerifyView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    TextView button() {
        return view.resendButton;
    }
}
