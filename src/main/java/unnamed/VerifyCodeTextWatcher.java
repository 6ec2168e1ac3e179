/*
 * Gathers the digit boxes of RegisterView2_InputVerifyCode into the view's code after each edit,
 * and hands a complete code to the view's listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.brasavia.xuejiebang.widgets.RegisterView2_InputVerifyCode;

public class VerifyCodeTextWatcher implements TextWatcher {
    final RegisterView2_InputVerifyCode view;

    public VerifyCodeTextWatcher(RegisterView2_InputVerifyCode view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.code = DigitTextWatcher.collect(view.digitInputs);
        // The code counts as complete when its length equals the number of boxes, for example 4
        // characters for 4 boxes; with no listener, nothing is checked.
        if (view.code.length() == view.digitInputs.length && view.listener != null) {
            view.listener.checkVerificationCode(view.code);
        }
    }
}
