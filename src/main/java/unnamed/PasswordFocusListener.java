package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;

// when the password box takes the focus, the user name typed so far is kept
public class PasswordFocusListener implements View.OnFocusChangeListener {
    final NewRegisterStepFourthActivity host;

    public PasswordFocusListener(NewRegisterStepFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus stores the name, trimmed; losing focus leaves the stored name as it
        // was.
        if (hasFocus) {
            NewRegisterStepFourthActivity.setUserName(host, NewRegisterStepFourthActivity.getUserNameInput(host).getText().toString().trim());
        }
    }
}
