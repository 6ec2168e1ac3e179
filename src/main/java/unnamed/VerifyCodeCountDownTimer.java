/*
 * CountDownTimer that shows the remaining seconds in a timer text and swaps it for the retry
 * button when time is up. One constructor takes the two views from NewRegisterStepFirstActivity,
 * the other from a RegisterView2_InputVerifyCode.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;
import com.brasavia.xuejiebang.widgets.RegisterView2_InputVerifyCode;

// Counts down the wait for the code; when it runs out the retry button shows (register screen or view).
public class VerifyCodeCountDownTimer extends CountDownTimer {
    final TextView timerText;
    final TextView retryButton;

    public VerifyCodeCountDownTimer(NewRegisterStepFirstActivity activity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        // The views are looked up once here, so they must exist when the timer is built.
        this.timerText = NewRegisterStepFirstActivity.getTimerCountView(activity);
        this.retryButton = NewRegisterStepFirstActivity.getRetryButton(activity);
    }

    public VerifyCodeCountDownTimer(RegisterView2_InputVerifyCode view, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.timerText = view.timerText;
        this.retryButton = view.retryButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Hiding the retry button on each tick keeps it hidden even if it was showing when a new
        // count started.
        retryButton.setVisibility(View.GONE);
        timerText.setVisibility(View.VISIBLE);
        // Integer division drops the fraction, so 59999 ms left shows "59s".
        timerText.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        timerText.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }
}
