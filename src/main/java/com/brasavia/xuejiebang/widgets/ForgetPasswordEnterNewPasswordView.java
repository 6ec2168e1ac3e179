/*
 * Form for the last step of resetting a password: a name field, a password field, and a
 * verify-code field that starts hidden, each with a clear button, plus a submit button. initView
 * inflates a ScrollView layout, registers this view as the click and radio listener, and attaches
 * one shared TextWatcher to all three inputs. On submit, validateInput checks the fields; errors
 * go to the description text, and valid input reaches the registered
 * ForgetPasswordEnterInfoViewClickListener.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.AppUtils;

public class ForgetPasswordEnterNewPasswordView extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button loginButton = null;
    EditText nameInput = null;
    EditText passwordInput = null;
    private RadioGroup categoryGroup = null;
    private ForgetPasswordEnterInfoViewClickListener clickListener = null;
    Button clearNameButton = null;
    Button clearPasswordButton = null;
    private TextView descriptionView = null;
    private Context context = null;
    /**
     * Set to the gaoyi category string in initView and changed by onCheckedChanged.
     */
    private String category = "";
    private ScrollView scrollView = null;
    EditText verifyCodeInput = null;
    Button clearVerifyCodeButton = null;


    public ForgetPasswordEnterNewPasswordView(Context context) {
        super(context);
        initView(context);
    }

    public ForgetPasswordEnterNewPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ForgetPasswordEnterNewPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The textWatcher field initializer has already run when this is called, because instance
     * initializers run right after super() and before the rest of the constructor body.
     */
    private void initView(Context context) {
        this.context = context;
        scrollView = (ScrollView) LayoutInflater.from(context).inflate(R.layout.forget_password_enter_info_view, null);
        this.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loginButton = (Button) scrollView.findViewById(R.id.btn_login);
        verifyCodeInput = (EditText) scrollView.findViewById(R.id.input_verify_code);
        nameInput = (EditText) scrollView.findViewById(R.id.input_name);
        passwordInput = (EditText) scrollView.findViewById(R.id.input_password);
        categoryGroup = (RadioGroup) scrollView.findViewById(R.id.category_choose);
        descriptionView = (TextView) scrollView.findViewById(R.id.description);
        clearNameButton = (Button) scrollView.findViewById(R.id.text_clear);
        clearPasswordButton = (Button) scrollView.findViewById(R.id.text_clear_passowrd);
        clearVerifyCodeButton = (Button) scrollView.findViewById(R.id.text_clear_verify_code);
        loginButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        clearVerifyCodeButton.setOnClickListener(this);
        categoryGroup.setOnCheckedChangeListener(this);
        nameInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        // Starts with the gaoyi category, matching the default branch of onCheckedChanged.
        category = context.getString(R.string.sign_category_gaoyi);
        // The verify-code field and its clear button stay hidden until setVerifyCodeVisiable is
        // called.
        clearVerifyCodeButton.setVisibility(GONE);
        verifyCodeInput.setVisibility(GONE);

    }

    public void setForgetPasswordEnterInfoViewClickListener(ForgetPasswordEnterInfoViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns an empty string when the trimmed name is 1 to 20 characters and the trimmed password
     * is 4 to 20. Otherwise it returns the message for the first rule that fails, checking the
     * name first. For example, name "abc" with password "12" gives the password error, and an
     * empty name gives the name error whatever the password.
     */
    private String validateInput() {
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (name.length() > 0 && name.length() <= 20) {
            if (password.length() >= 4 && password.length() <= 20) {
                return "";
            }
            return context.getString(R.string.password_error_message_sign_up);
        }
        return context.getString(R.string.username_error_message_sign_up);

    }

    /**
     * Shows the verify-code field empty. Its clear button appears only once text is typed, since
     * the watcher checks this field's visibility.
     */
    public void setVerifyCodeVisiable() {
        verifyCodeInput.setVisibility(VISIBLE);
        verifyCodeInput.setText("");

    }
    public void setVerifyCode(String str){
        verifyCodeInput.setText(str);
    }

    public void signupUerInfoError(String message) {
        descriptionView.setText(message);
    }

    public void signupUserInfoFailed(String message) {
        descriptionView.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String error = validateInput();
                // The callback runs only when validation passes, a listener is set, and the
                // trimmed name and password texts are equal; if they differ, a toast is shown
                // instead.
                if (error.equals("")) {
                    descriptionView.setText("");
                    if (clickListener != null) {
                        if(nameInput.getText().toString().trim().equals(passwordInput.getText().toString().trim())){
                            // The first argument is the trimmed name text; the verify code is sent
                            // untrimmed.
                            clickListener.FinishFindPassword(nameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), verifyCodeInput.getText().toString());
                        }else {
                            AppUtils.showToastMessage(context,"两次输入的密码不匹配",1*1000);
                        }


                    }
                } else {
                    descriptionView.setText(error);
                    // Each validation error also resets the form to its top scroll position.
                    scrollView.scrollTo(0, 0);

                }
                break;
            case R.id.text_clear:
                nameInput.setText("");
                break;
            case R.id.text_clear_passowrd:
                passwordInput.setText("");
                break;
            case R.id.text_clear_verify_code:
                verifyCodeInput.setText("");
                break;
        }
    }


    /**
     * Shared by all three inputs. Whichever one changed, every clear button's visibility is
     * recomputed from its own field's current text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (nameInput.getText().toString().length() > 0) {
                clearNameButton.setVisibility(View.VISIBLE);
            } else {
                clearNameButton.setVisibility(View.GONE);
            }

            if (passwordInput.getText().toString().length() > 0) {
                clearPasswordButton.setVisibility(View.VISIBLE);
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }

            // The verify-code clear button also requires the field itself to be visible, so typing
            // in other fields never reveals it while the field is hidden.
            if (verifyCodeInput.getVisibility() == VISIBLE&&verifyCodeInput.getText().toString().length() > 0) {
                clearVerifyCodeButton.setVisibility(View.VISIBLE);
            } else {
                clearVerifyCodeButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the three radios falls back to gaoyi, including -1 when the group's
        // selection is cleared.
        switch (checkedId) {
            case R.id.radio_1:
                category = context.getString(R.string.sign_category_gaoer);
                break;
            case R.id.radio_2:
                category = context.getString(R.string.sign_category_gaosan);
                break;
            case R.id.radio_3:
                category = context.getString(R.string.sign_category_other);
                break;
            default:
                category = context.getString(R.string.sign_category_gaoyi);
                break;
        }
    }

    public interface ForgetPasswordEnterInfoViewClickListener {
        void FinishFindPassword(String phone, String password, String verifyCode);
    }
}
