/*
 * Sends a verification code again when clicked, in one of two modes fixed by the constructor used:
 * asking NewRegisterStepFirstActivity directly, or going through the listener of a
 * RegisterView2_InputVerifyCode.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;
import com.brasavia.xuejiebang.widgets.RegisterView2_InputVerifyCode;

// Two extracted listeners under one name (register code screen and register code view): send the code again.
public class RetryClickListener implements View.OnClickListener {
    /**
     * Exactly one of these two fields is non-null; onClick picks the mode by testing activity.
     */
    final NewRegisterStepFirstActivity activity;
    final RegisterView2_InputVerifyCode view;

    public RetryClickListener(NewRegisterStepFirstActivity activity) {
        this.activity = activity;
        this.view = null;
    }

    public RetryClickListener(RegisterView2_InputVerifyCode view) {
        this.activity = null;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.retryCode(NewRegisterStepFirstActivity.getPhoneNum(activity));
        } else if (view.listener != null) {
            view.listener.retryCode(view.phoneNumber);
        }
    }
}
