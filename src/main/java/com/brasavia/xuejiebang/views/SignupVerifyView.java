/*
 * Shows a four-box verification code entry with a resend control and a countdown timer.
 * startCountdown shows where the code was sent, clears the boxes, starts the timer and focuses the
 * first box. All boxes share one TextWatcher and this view's key listener, and a delete key in any
 * box clears every box. shake animates the box container with a listener built on this view.
 * Resend taps are passed to the SignupInfoListener.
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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class SignupVerifyView extends LinearLayout implements
		android.view.View.OnClickListener, View.OnKeyListener {

	private CountDownTimer countDownTimer;
	TextView resendButton;
	private ViewGroup codeContainer = null;
	private EditText codeInput1 = null;
	private EditText codeInput2 = null;
	private EditText codeInput3 = null;
	private EditText codeInput4 = null;
	private TextView messageView;
	Context context = null;
	SignupInfoListener listener = null;
	/**
	 * Its order matches the boxes on screen, and clearCode walks it in that order.
	 */
	EditText[] codeInputs = null;
	/**
	 * Reset to empty whenever the boxes are cleared.
	 */
	String code = "";
	
	Animation.AnimationListener shakeListener = new SignupVerifyShakeListener(this);
	
	TextWatcher digitWatcher = new SignupVerifyCodeTextWatcher(this);

	public SignupVerifyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public SignupVerifyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public SignupVerifyView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.xuejiebang_singup_verify_view, null);
		this.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		resendButton = (TextView) view.findViewById(R.id.text_send_verify_code);
		resendButton.setOnClickListener(this);
		messageView = (TextView) view.findViewById(R.id.text_phone_number);
		codeInput1 = (EditText) view.findViewById(R.id.input_code_1);
		codeInput2 = (EditText) view.findViewById(R.id.input_code_2);
		codeInput3 = (EditText) view.findViewById(R.id.input_code_3);
		codeInput4 = (EditText) view.findViewById(R.id.input_code_4);
		codeContainer = (ViewGroup) view.findViewById(R.id.container_code);
		codeInputs = new EditText[] { codeInput1, codeInput2, codeInput3,
				codeInput4 };

		codeInput1.addTextChangedListener(digitWatcher);
		codeInput2.addTextChangedListener(digitWatcher);
		codeInput3.addTextChangedListener(digitWatcher);
		codeInput4.addTextChangedListener(digitWatcher);

		codeInput1.setOnKeyListener(this);
		codeInput2.setOnKeyListener(this);
		codeInput3.setOnKeyListener(this);
		codeInput4.setOnKeyListener(this);

		// Built once with 60000 ms and 1000 ms, so every startCountdown call restarts this same
		// timer.
		countDownTimer = new VerifyCountDownTimer(this, 60000L, 1000L);
	}

	public void shake() {
		try {
			Animation shake = AnimationUtils.loadAnimation(context, R.anim.xuejiebang_shake);
			codeContainer.startAnimation(shake);
			// startAnimation only schedules the animation for later frames, so a listener set
			// right after it is in place before the animation runs.
			shake.setAnimationListener(shakeListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(SignupInfoListener listener) {
		this.listener = listener;
	}
	

	/**
	 * 显示接收号码，清空验证码并开始倒计时
	 * 
	 * @param message 显示在提示文字后的内容
	 */
	public void startCountdown(String message) {
		messageView.setText(context.getString(R.string.xuejiebang_send_to)
				+ " " + message);
		// The boxes are cleared before the timer starts, so entry for the new code starts empty.
		clearCode();
		countDownTimer.start();
		// Focus goes to the first box before the keyboard is toggled, so typing lands there.
		codeInput1.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 清空所有验证码输入框
	 */
	public void clearCode() {
		code = "";
		for (int i = 0; i < codeInputs.length; i++) {
			// Setting the text fires digitWatcher for each box in turn.
			codeInputs[i].setText("");
			// Clearing focus from every box, then focusing the first box in the next step, puts
			// the cursor in box 1 wherever it was before.
			codeInputs[i].clearFocus();
		}
		codeInput1.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_send_verify_code:
			if(listener != null){
				listener.onResendCode();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			// Delete does not remove one digit; it wipes the whole code.
			clearCode();
		}
		// Returning false lets the EditText handle the key as well.
		return false;
	}
}
