package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.widgets.RegisterView5_InputUserNameAndPassword;

// when the password box takes the focus, the user name typed so far is kept
public class RegisterViewPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterView5_InputUserNameAndPassword host;

    public RegisterViewPasswordFocusListener(RegisterView5_InputUserNameAndPassword host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus stores the name, trimmed; losing focus leaves the stored name
        // unchanged.
        if (hasFocus) {
            RegisterView5_InputUserNameAndPassword.setUserName(host, RegisterView5_InputUserNameAndPassword.getUserNameInput(host).getText().toString().trim());
        }
    }
}
