/*
 * Shows a four-box verification code entry for the forgotten-password flow. showPhone puts the
 * phone number into the message, empties the boxes, starts a 60-second resend countdown that ticks
 * each second, and opens the keyboard on the first box. All four boxes share one CodeTextWatcher
 * and use this view as key listener, so a delete key in any box wipes the whole code. Tapping the
 * resend hint forwards to the VerifyCallback.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class ForgetPasswordVerifyView extends LinearLayout implements View.OnClickListener, View.OnKeyListener
{
    private ViewGroup codeContainer = null;
    private EditText codeDigit1 = null;
    private EditText codeDigit2 = null;
    private EditText codeDigit3 = null;
    private EditText codeDigit4 = null;
    Context context = null;
    VerifyCallback callback = null;
    TextView resendHint;

    private TextView messageText;

    public ForgetPasswordVerifyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ForgetPasswordVerifyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ForgetPasswordVerifyView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.forget_password_verify_view, null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        resendHint = (TextView)root.findViewById(R.id.txt_resend_hint);
        resendHint.setOnClickListener(this);
        messageText = (TextView)root.findViewById(R.id.txt_message);

        codeDigit1 = (EditText)root.findViewById(R.id.code_digit_1);
        codeDigit2 = (EditText)root.findViewById(R.id.code_digit_2);
        codeDigit3 = (EditText)root.findViewById(R.id.code_digit_3);
        codeDigit4 = (EditText)root.findViewById(R.id.code_digit_4);
        codeContainer = (ViewGroup)root.findViewById(R.id.code_textbox_container);
        // The array order sets the box order that clearCode walks through.
        this.codeDigits = new EditText[]{codeDigit1, codeDigit2, codeDigit3, codeDigit4};
        codeDigit1.addTextChangedListener(textWatcher);
        codeDigit2.addTextChangedListener(textWatcher);
        codeDigit3.addTextChangedListener(textWatcher);
        codeDigit4.addTextChangedListener(textWatcher);
        codeDigit1.setOnKeyListener(this);
        codeDigit2.setOnKeyListener(this);
        codeDigit3.setOnKeyListener(this);
        codeDigit4.setOnKeyListener(this);
        // The countdown is built once here and only begins when showPhone calls start().
        resendTimer = new ResendCountDownTimer(this, 60000L, 1000L);
    }

    private CountDownTimer resendTimer;
    /**
     * These initializers run before the constructor body, so the watcher exists by the time
     * initView registers it.
     */
    Animation.AnimationListener shakeListener = new ShakeAnimationListener(this);

    TextWatcher textWatcher = new CodeTextWatcher(this);

    /**
     * initView fills this array after its null initializer has run, since initializers come before
     * the constructor body.
     */
    EditText[] codeDigits = null;
    String code = "";

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // There is no action check, so a delete press clears the code on both key down and key up;
        // returning false lets the box handle the key as well.
        if (keyCode == KeyEvent.KEYCODE_DEL)
        {
            clearCode();
        }
        return false;
    }

    public void clearCode()
    {
        code = "";
        for (int i = 0; i < codeDigits.length; ++i)
        {
            codeDigits[i].setText("");
            // Focus is cleared from each box before the first box takes it, so typing restarts at
            // box 1.
            codeDigits[i].clearFocus();
        }
        codeDigit1.requestFocus();
    }
    public void setCallback(VerifyCallback callback)
    {
        this.callback = callback;
    }
    public void showPhone(String phone)
    {
        this.messageText.setText(this.context.getString(R.string.enter_verify_code_hint) + " " + phone);
        this.clearCode();
        resendTimer.start();
        codeDigit1.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than forcing it, the same way CommentInputView opens it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_resend_hint:
            {
                // The tap is ignored until a callback is set.
                if(this.callback != null)
                {
                    callback.onResendCode();
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
