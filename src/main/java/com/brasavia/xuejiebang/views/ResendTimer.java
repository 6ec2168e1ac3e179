/*
 * Subclasses choose the TextView. After start(), each tick disables it and shows the whole seconds
 * left, and onFinish enables it again.
 */
package com.brasavia.xuejiebang.views;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 重发验证码倒计时：倒计时中按钮不可点，结束后可重新发送
 */
abstract class ResendTimer extends CountDownTimer {

    ResendTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    abstract TextView button();

    @Override
    public void onTick(long millisUntilFinished) {
        button().setEnabled(false);
        // Integer division truncates, so 59600 ms left shows 59.
        button().setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        button().setEnabled(true);
        button().setText("重新发送");
    }
}
