/*
 * Collects a new password, its confirmation, an optional verification code and a reset reason for
 * the forgotten-password flow. The three edit fields share one text watcher that shows or hides
 * their clear buttons, and one click handler serves the clear buttons and submit. Submit checks
 * lengths through validateInput, then compares the two trimmed passwords and hands them with the
 * code text to the EnterInfoCallback. Length errors go to the inline error text, a mismatch to a
 * toast. The code field stays hidden until showCodeInput is called.
 */
package com.brasavia.xuejiebang.views;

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

public class ForgetPasswordEnterInfoView extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private Button submitButton = null;
    EditText newPasswordEdit = null;
    EditText confirmPasswordEdit = null;
    private RadioGroup reasonGroup = null;
    private EnterInfoCallback callback = null;
    Button clearNewButton = null;
    Button clearConfirmButton = null;
    private TextView errorText = null;
    private Context context = null;
    /**
     * Reason string kept in step with the radio group; it holds the custom reason from initView
     * until a radio button is picked.
     */
    private String selectedReason = "";
    private ScrollView scrollView = null;
    EditText codeEdit = null;
    Button clearCodeButton = null;
    public ForgetPasswordEnterInfoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ForgetPasswordEnterInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView(context);
    }

    public ForgetPasswordEnterInfoView(Context context)
    {
        super(context);
        initView(context);

    }

    private void initView(Context context)
    {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout root is a ScrollView, kept so a failed submit can scroll the form back to its
        // top.
        this.scrollView = (ScrollView)inflater.inflate(R.layout.forget_password_enter_info_view, null);
        addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.submitButton = (Button)scrollView.findViewById(R.id.btn_submit);
        this.codeEdit = (EditText)scrollView.findViewById(R.id.code_edit);
        this.newPasswordEdit = (EditText)scrollView.findViewById(R.id.password_new_edit);
        this.confirmPasswordEdit = (EditText)scrollView.findViewById(R.id.password_repeat_edit);
        this.reasonGroup = (RadioGroup)scrollView.findViewById(R.id.reason_group);

        this.errorText = (TextView)scrollView.findViewById(R.id.error_text);

        clearNewButton = (Button)scrollView.findViewById(R.id.btn_clear_edit);
        clearConfirmButton = (Button)scrollView.findViewById(R.id.btn_clear_edit_confirm);
        clearCodeButton = (Button)scrollView.findViewById(R.id.btn_clear_edit_code);

        submitButton.setOnClickListener(this);
        clearNewButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);

        this.reasonGroup.setOnCheckedChangeListener(this);

        this.newPasswordEdit.addTextChangedListener(textWatcher);
        this.confirmPasswordEdit.addTextChangedListener(textWatcher);
        this.codeEdit.addTextChangedListener(textWatcher);

        // Matches the default branch of onCheckedChanged, so an untouched group reads as the
        // custom reason.
        this.selectedReason = this.context.getString(R.string.forget_password_reason_custom);
        // Code entry and its clear button start hidden; showCodeInput reveals only the field.
        this.clearCodeButton.setVisibility(View.GONE);
        codeEdit.setVisibility(View.GONE);
    }

    TextWatcher textWatcher = new TextWatcher()
    {

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // All three checks run on any edit to any of the three fields. A clear button is
            // hidden only when its field has focus and is empty; an unfocused field, empty or not,
            // gets a visible button.
            if (newPasswordEdit.isFocused() && newPasswordEdit.getText().toString().equals(""))
            {
                clearNewButton.setVisibility(View.GONE);
            } else
            {
                clearNewButton.setVisibility(View.VISIBLE);
            }
            if (confirmPasswordEdit.isFocused() && confirmPasswordEdit.getText().toString().equals(""))
            {
                clearConfirmButton.setVisibility(View.GONE);
            } else
            {
                clearConfirmButton.setVisibility(View.VISIBLE);
            }
            if (codeEdit.isFocused() && codeEdit.getText().toString().equals(""))
            {
                clearCodeButton.setVisibility(View.GONE);
            } else
            {
                clearCodeButton.setVisibility(View.VISIBLE);
            }

        }

    };
    // Returns an error message, or "" when both password fields have valid lengths
    private String validateInput()
    {
        // Both values are trimmed first, so "  ab  " measures 2 characters.
        String password = newPasswordEdit.getText().toString().trim();
        String confirmedPassword = confirmPasswordEdit.getText().toString().trim();
        // The new password must be 1 to 20 characters; an empty or 21-character value returns the
        // length message.
        if (password.length() <= 0 || password.length() > 20) return context.getString(R.string.password_length_incorrect);
        // The confirmation must be 4 to 20 characters, else the mismatch message is returned;
        // whether the two texts are equal is checked later in onClick.
        if (confirmedPassword.length() < 4 || confirmedPassword.length() > 20) return context.getString(R.string.password_unmatch);
        return "";
    }

    public void showCodeInput()
    {
        this.codeEdit.setVisibility(View.VISIBLE);
        // Clears any earlier code each time the field is shown.
        this.codeEdit.setText("");
    }
    public void setCallback(EnterInfoCallback callback)
    {
        this.callback = callback;
    }

    public void showError(String errorString)
    {
        this.errorText.setText(errorString);
    }

    public void setCode(String code)
    {
        // Fills the code field, which fires the shared watcher like a typed edit.
        this.codeEdit.setText(code);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            // Each listed radio id maps to its own reason string; any other id, including -1 from
            // clearCheck, falls back to the custom reason.
            case R.id.radio_button_no_receive:
            {
                this.selectedReason = context.getString(R.string.forget_password_reason_no_receive);
                break;
            }
            case R.id.radio_button_no_valid:
            {
                this.selectedReason = context.getString(R.string.forget_password_reason_no_valid);
                break;
            }
            case R.id.radio_button_other:
            {
                this.selectedReason = context.getString(R.string.forget_password_reason_other);
                break;
            }
            default:
            {
                this.selectedReason = context.getString(R.string.forget_password_reason_custom);
                break;
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_clear_edit_code:
            {
                this.codeEdit.setText("");
                break;
            }
            case R.id.btn_clear_edit:
            {
                // Setting empty text fires the watcher, which hides this clear button if the field
                // has focus.
                this.newPasswordEdit.setText("");
                break;
            }
            case R.id.btn_clear_edit_confirm:
            {
                this.confirmPasswordEdit.setText("");
                break;
            }
            case R.id.btn_submit:
            {
                String errorStr = validateInput();
                if (errorStr.equals(""))
                {
                    // Clears a previous error before handing off.
                    this.errorText.setText("");

                    // With no callback set, a valid submit only clears the error text.
                    if (this.callback != null)
                    {
                        if(newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim()))
                        {
                            // The passwords are sent trimmed, but the code text is passed as
                            // typed.
                            this.callback.onSubmit(this.newPasswordEdit.getText().toString().trim(), this.confirmPasswordEdit.getText().toString().trim(), this.codeEdit.getText().toString());
                        }
                        else
                        {
                            AppUtils.showToastMessage(context,"两次输入的密码不匹配", 1000);
                        }

                    }

                }
                else
                {
                    this.errorText.setText(errorStr);
                    // Returns the form to its top scroll position after showing the error.
                    this.scrollView.scrollTo(0, 0);
                }
            }
        }

    }
}
