/*
 * Reacts to each edit of the mobile number box by recomputing the input view's shared mobileValid
 * flag and the state of its clear and next buttons; the flag it writes is the one the next-page
 * click handler checks before asking for a code.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brasavia.xuejiebang.widgets.RegisterView1_InputMobileNumber;

// the next button works only for a full-length mobile number; the clear button shows when there is text
public class MobileNumberTextWatcher implements TextWatcher {
    final RegisterView1_InputMobileNumber view;

    public MobileNumberTextWatcher(RegisterView1_InputMobileNumber view) {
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
        // The clear button follows the raw length, so a box holding only spaces still shows it,
        // while validity below uses the trimmed text.
        view.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Exact equality after trimming: one character short or one over gives false, and leading
        // or trailing spaces don't count.
        view.mobileValid = s.toString().trim().length() == RegisterView1_InputMobileNumber.MOBILE_NUMBER_LENGTH;
        // Clickable and enabled both follow the flag, so the button looks disabled and ignores
        // taps together.
        view.nextButton.setClickable(view.mobileValid);
        view.nextButton.setEnabled(view.mobileValid);
    }
}
