/*
 * First step of password recovery: an account field with a clear button, and a next button that
 * hands the entered account to a ForgetPasswordCallback. The next button starts disabled, and
 * enableSubmit turns it back on. Pressing it disables it again until enableSubmit is called. The
 * keyboard is requested for the account field as soon as the view is built.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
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

public class ForgetPasswordView extends LinearLayout implements View.OnClickListener
{
    ImageButton clearButton = null;
    Button submitButton = null;
    private EditText accountEdit = null;
    private TextView errorText = null;
    private ForgetPasswordCallback callback = null;

    public ForgetPasswordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView(context);
    }

    public ForgetPasswordView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.forget_password_view, null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        clearButton = (ImageButton)root.findViewById(R.id.btn_clear_edit);

        submitButton = (Button)root.findViewById(R.id.btn_next);
        this.accountEdit = (EditText)root.findViewById(R.id.account_edit);
        this.errorText = (TextView)root.findViewById(R.id.error_text);

        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        this.accountEdit.addTextChangedListener(textWatcher);
        // Disabled at start, so the account cannot be sent until enableSubmit runs.
        this.submitButton.setClickable(false);
        this.submitButton.setEnabled(false);

        accountEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, even if the field later
        // loses focus.
        imm.showSoftInput(this.accountEdit, InputMethodManager.SHOW_FORCED);

    }
    public void enableSubmit()
    {
        this.submitButton.setEnabled(true);
        this.submitButton.setClickable(true);
    }
    /**
     * The watcher receives this view so it can reach its members; its logic lives in
     * PhoneTextWatcher.
     */
    TextWatcher textWatcher = new PhoneTextWatcher(this);

    public void setCallback(ForgetPasswordCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btn_back:
            {
                // Each callback case does nothing when no callback has been set.
                if(callback != null)
                {
                    callback.onBack();
                }
                break;
            }
            case R.id.btn_clear_edit:
            {
                // Empties the field and fires the watcher like a typed edit.
                this.accountEdit.setText("");
                break;
            }
            case R.id.btn_next:
            {
                if(this.callback != null)
                {
                    // Disabling before the callback stops a second tap from sending the account
                    // again; the caller must call enableSubmit to allow another try.
                    this.submitButton.setEnabled(false);
                    this.submitButton.setClickable(false);
                    // The account text is sent untrimmed.
                    this.callback.onSubmitAccount(this.accountEdit.getText().toString());
                }
                break;
            }
            case R.id.btn_resend_hint:
            {
                if(this.callback != null)
                {
                    this.callback.onResendCode();
                }
                break;
            }
            default:
            {
                break;
            }
        }

    }
    public void showError(String errorString)
    {
        this.errorText.setText(errorString);
    }
}
