/*
 * Handles the code screen inside RegisterActivity. An entered code is stored, the countdown is
 * stopped and the next step is shown; back and resend are handed on to the activity and to
 * MobileNumberClickListener.sendCode.
 */
package unnamed;

import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.widgets.RegisterView2_InputVerifyCode;

// the code is checked by the server with the register request itself
public class VerifyCodeClickListener implements RegisterView2_InputVerifyCode.OnInputVerifyCodeLisenter {
    /**
     * Seconds handed to the code view as its new limit after a resend.
     */
    static final int RETRY_SECONDS = 60;
    final RegisterActivity activity;

    public VerifyCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void checkVerificationCode(String code) {
        RegisterActivity.setVerifyCode(activity, code);
        // The timer is stopped before moving on, so it does not keep ticking on a page that has
        // been left.
        RegisterActivity.getVerifyCodeView(activity).finishCountTimer();
        RegisterActivity.goNextStep(activity);
    }

    @Override
    public void backPreviousPage() {
        activity.backPreviousPage();
    }

    @Override
    public void retryCode(final String mobileNum) {
        // The Runnable is given to sendCode; when sendCode runs it, the view restarts input for
        // the same number with RETRY_SECONDS.
        MobileNumberClickListener.sendCode(activity, mobileNum, new Runnable() {
            @Override
            public void run() {
                RegisterActivity.getVerifyCodeView(activity).resetInputFocus(mobileNum, RETRY_SECONDS);
            }
        });
    }
}
