/*
 * After each edit, rebuilds the verification code from the activity's digit boxes and stores it on
 * the activity. Once every box has contributed and the fourth box holds text, it starts the check.
 * collect stops at the first empty box and focuses it, so the code only ever holds the leading
 * filled boxes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;

public class DigitTextWatcher implements TextWatcher {
    final NewRegisterStepFirstActivity activity;

    public DigitTextWatcher(NewRegisterStepFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = collect(NewRegisterStepFirstActivity.getDigitInputs(activity));
        NewRegisterStepFirstActivity.setInputCode(activity, code);
        // Example with four boxes holding one digit each: "1","2","","" gives "12", whose length 2
        // is not 4, so there is no check. When all four are filled, the code is "1234" and
        // checkVerificationCode runs.
        if (NewRegisterStepFirstActivity.getDigitInput4(activity).length() > 0
                && code.length() == NewRegisterStepFirstActivity.getDigitInputs(activity).length) {
            activity.checkVerificationCode(code);
        }
    }

    // the digits typed so far; the focus moves on to the first empty box
    static String collect(EditText[] inputs) {
        StringBuilder code = new StringBuilder();
        for (EditText input : inputs) {
            // The loop breaks at the first empty box, so a later filled box after a gap is not
            // counted.
            if (input.length() == 0) {
                input.requestFocus();
                break;
            }
            code.append(input.getText().toString());
        }
        return code.toString();
    }
}
