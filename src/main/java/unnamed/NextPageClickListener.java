/*
 * Sends the trimmed mobile number and invite code to the view's click listener to request a
 * verification code. This happens only when the number is marked valid and a listener is set.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.widgets.RegisterView1_InputMobileNumber;

public class NextPageClickListener implements View.OnClickListener {
    final RegisterView1_InputMobileNumber view;

    public NextPageClickListener(RegisterView1_InputMobileNumber view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // mobileValid is written by the mobile number text watcher on each edit.
        if (view.mobileValid && view.clickListener != null) {
            view.clickListener.getVerifyCode(view.mobileInput.getText().toString().trim(),
                    view.inviteCodeInput.getText().toString().trim());
        }
    }
}
