/*
 * Runs the verification-code step. Four single-digit fields share one text watcher and this view's
 * key listener, a countdown runs while the user waits, and a retry button, a shake on failure and
 * a callback interface connect the step to the rest of registration. resetInputFocus starts each
 * round: it stores the number, shows it in the notice, clears the fields, starts a fresh countdown
 * and focuses the first field with the keyboard up. code, digitInputs, phoneNumber, timerText,
 * retryButton and listener are public; the watcher, timer and listener objects are each built with
 * this view.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

import unnamed.RetryClickListener;
import unnamed.ShakeAnimationListener;
import unnamed.VerifyCodeCountDownTimer;
import unnamed.VerifyCodeTextWatcher;

/**
 *
 * this is the Input Verify Code Page for user register
 *
 */
public class RegisterView2_InputVerifyCode extends LinearLayout implements View.OnKeyListener {

    private ViewGroup inputGroup = null;
    private EditText digitInput1 = null;
    private EditText digitInput2 = null;
    private EditText digitInput3 = null;
    private EditText digitInput4 = null;
    public TextView timerText;
    private TextView notifyText;
    public TextView retryButton;
    /**
     * Kept for string lookup, animation loading and the keyboard helpers.
     */
    private Context context = null;

    public OnInputVerifyCodeLisenter listener = null;
    private CountDownTimer countDownTimer;

    /**
     * Holds the fields in on-screen order, so index 0 is the first digit; reset walks it in that
     * order.
     */
    public EditText[] digitInputs = null;
    /**
     * Starts empty and is emptied again by every reset.
     */
    public String code = "";
    public String phoneNumber = null;
    private TextView descriptionText = null;

    public RegisterView2_InputVerifyCode(Context context) {
        super(context);
        initView(context);
    }

    public RegisterView2_InputVerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterView2_InputVerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // A null root drops the XML root's layout params, so MATCH_PARENT params are given
        // explicitly on addView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_register_input_verify_code, null);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        timerText = (TextView)contentView.findViewById(R.id.timer_count);
        notifyText = (TextView)contentView.findViewById(R.id.notify);
        digitInput1 = (EditText) contentView.findViewById(R.id.input1);
        digitInput2 = (EditText) contentView.findViewById(R.id.input2);
        digitInput3 = (EditText) contentView.findViewById(R.id.input3);
        digitInput4 = (EditText) contentView.findViewById(R.id.input4);
        inputGroup = (ViewGroup) contentView.findViewById(R.id.input_group);
        digitInputs = new EditText[]{digitInput1, digitInput2, digitInput3, digitInput4};
        // These two are looked up on this view rather than on contentView; that finds them because
        // contentView was already added as a child above.
        retryButton = (TextView)findViewById(R.id.btn_retry);
        descriptionText=(TextView)findViewById(R.id.description);


        // One watcher instance serves all four fields.
        digitInput1.addTextChangedListener(textWatcher);
        digitInput2.addTextChangedListener(textWatcher);
        digitInput3.addTextChangedListener(textWatcher);
        digitInput4.addTextChangedListener(textWatcher);

        digitInput1.setOnKeyListener(this);
        digitInput2.setOnKeyListener(this);
        digitInput3.setOnKeyListener(this);
        digitInput4.setOnKeyListener(this);

        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     *
     * @param phoneNumber
     * @param timeout unit seconds
     */
    public void resetInputFocus(String phoneNumber,  int timeout) {
        // The notice reads the sign_up_verify_notify string, a space, then the number.
        this.phoneNumber = phoneNumber;
        notifyText.setText(this.context.getString(R.string.sign_up_verify_notify)+" "+ this.phoneNumber);
        // Clearing first makes sure no digits left from an earlier round count toward the new
        // code.
        reset();

        // timeout is in seconds and is multiplied as an int, so 60 gives 60000 ms with a tick
        // every 1000 ms; values above 2147483 seconds would overflow.
        countDownTimer = new VerifyCodeCountDownTimer(this, timeout * 1000, 1000L);
        countDownTimer.start();
        digitInput1.requestFocus();
        UIUtils.showSoftInput(context, digitInput1);
    }

    public void setInputVerifyCodeViewClickLisenter(OnInputVerifyCodeLisenter listener) {
        this.listener = listener;
    }


    public interface OnInputVerifyCodeLisenter {
        void checkVerificationCode(String code);
        void backPreviousPage();
        void retryCode(String mobileNum);
    }

    /**
     * The shake runs on the whole group of four fields. Any exception while loading or starting it
     * is printed and swallowed, leaving the fields still.
     */
    public void verificationFailed() {
        try {
            Animation shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);
            inputGroup.startAnimation(shakeAnimation);
            shakeAnimation.setAnimationListener(shakeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing before the first resetInputFocus; afterwards it cancels the timer and hides the
     * retry button.
     */
    public void finishCountTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            retryButton.setVisibility(GONE);
        }
    }


    /**
     * Like textWatcher below, this field initializer runs after super() and before initView, so it
     * already exists whenever it is used.
     */
    Animation.AnimationListener shakeListener = new ShakeAnimationListener(this);


    TextWatcher textWatcher = new VerifyCodeTextWatcher(this);


    /**
     * Called for each key event, down and up alike, so one delete press can reset twice. Returning
     * false lets the field still handle the key itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL)
            reset();
        return false;
    }

    /**
     * code is emptied before the texts, because setText fires the shared text watcher for each
     * field. Focus is cleared from every field and then returned to the first, so the next digit
     * always lands in field 1.
     */
    public void reset(){
        code = "";
        for(int i=0; i<digitInputs.length; i++){
            digitInputs[i].setText("");
            digitInputs[i].clearFocus();
        }

        digitInput1.requestFocus();
    }


}
