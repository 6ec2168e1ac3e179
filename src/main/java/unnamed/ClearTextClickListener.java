/*
 * Clears the mobile number field of the register view it was built with on every click; the
 * clicked view passed in is not used.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.widgets.RegisterView1_InputMobileNumber;

public class ClearTextClickListener implements View.OnClickListener {
    final RegisterView1_InputMobileNumber view;

    public ClearTextClickListener(RegisterView1_InputMobileNumber view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.mobileInput.setText("");
    }
}
