/*
 * First step of resetting a password: the user types a phone number and asks for a verify code.
 * initView inflates the layout, wires the clear and next buttons, disables next, and forces the
 * soft keyboard onto the number field. A shared TextWatcher enables next only at exactly 11
 * characters. A tap on next disables it again before calling the OnEnterPhoneNumberClickLisenter,
 * so the caller must re-enable it through setEnable or enableNextBtn.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class ForgetPasswordEnterPhoneNumberView extends LinearLayout implements View.OnClickListener {

    /**
     * Exact length required before the next button is enabled; the characters themselves are not
     * checked here.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;
    ImageButton clearButton = null;
    Button nextButton = null;
    private EditText phoneInput = null;
    private TextView descriptionView = null;
    private Context context = null;
    private OnEnterPhoneNumberClickLisenter clickListener = null;

    public ForgetPasswordEnterPhoneNumberView(Context context) {
        super(context);
        initView(context);
    }

    public ForgetPasswordEnterPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ForgetPasswordEnterPhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnEnterPhoneNumberListener(OnEnterPhoneNumberClickLisenter listener) {
        this.clickListener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.forget_password_view, null);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clearButton = (ImageButton) view.findViewById(R.id.text_clear);
        nextButton = (Button) view.findViewById(R.id.go_next_page);
        phoneInput = (EditText) view.findViewById(R.id.input);
        descriptionView = (TextView) view.findViewById(R.id.description);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(textWatcher);
        nextButton.setClickable(false);
        nextButton.setEnabled(false);
        // Focus is taken first so that the forced soft input that follows targets this field.
        phoneInput.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(phoneInput, InputMethodManager.SHOW_FORCED);
    }

    public void showError(String message) {
        descriptionView.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                if (clickListener != null) {
                    clickListener.goLoginPage();
                }
                break;
            case R.id.text_clear:
                phoneInput.setText("");
                break;
            case R.id.go_next_page:
                if (clickListener != null) {
                    // Disabled before the request so further taps cannot ask for another code
                    // until the caller re-enables the button.
                    nextButton.setEnabled(false);
                    nextButton.setClickable(false);
                    // The raw text is passed without trimming.
                    clickListener.getVerifyCode(phoneInput.getText().toString());
                }
                break;
            case R.id.close:
                if (clickListener != null) {
                    clickListener.cancleSignup();
                }
                break;
        }
    }

    /**
     * Sets the enabled and clickable state of next together, as every other path in this view
     * does.
     */
    public void setEnable(boolean enable) {
        nextButton.setEnabled(enable);
        nextButton.setClickable(enable);
    }

    public void enableNextBtn() {
        nextButton.setEnabled(true);
        nextButton.setClickable(true);
    }

    /**
     * Assigned by a field initializer, which runs before the constructor body reaches initView, so
     * it is not null when added to the input.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Worked cases: 5 characters show the clear button and disable next. Exactly 11 enable
            // next and leave the clear button as it was. 0, or more than 11, hide the clear button
            // and disable next.
            if (s.length() > 0 && (s.length() < PHONE_NUMBER_LENGTH)) {
                clearButton.setVisibility(View.VISIBLE);
                nextButton.setClickable(false);
                nextButton.setEnabled(false);
            } else if (s.length() == PHONE_NUMBER_LENGTH) {
                nextButton.setClickable(true);
                nextButton.setEnabled(true);
            } else {
                clearButton.setVisibility(View.GONE);
                nextButton.setClickable(false);
                nextButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public interface OnEnterPhoneNumberClickLisenter {
        void goLoginPage();

        void cancleSignup();

        void getVerifyCode(String phoneNumber);
    }

    public void showSoftInput() {
    }

    public void hideSoftInput() {
        UIUtils.setHideSoftInput(context, phoneInput);
    }
}
