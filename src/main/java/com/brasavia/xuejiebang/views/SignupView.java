/*
 * The first signup step: the user enters a phone number and asks for a verification code. The send
 * button starts disabled. The shared TextWatcher, built with this view, can reach the
 * package-visible clear and submit buttons. Send clicks pass the raw field text to the
 * SignupListener, and showMessage fills the error line.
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

public class SignupView extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Package visible, unlike the other views here, so classes in this package can reach these
	 * buttons.
	 */
	ImageButton clearButton = null;
	Button submitButton = null;
	private EditText inputField = null;
	private TextView messageView = null;
	private SignupListener listener = null;
	
	/**
	 * Created as a field initializer, so it exists before initView attaches it to the input.
	 */
	TextWatcher watcher = new SignupTextWatcher(this);

	public SignupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public SignupView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public SignupView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
		        R.layout.xuejiebang_singup_view, null);
		this.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		clearButton = (ImageButton)view.findViewById(R.id.button_clear_name);
		submitButton = (Button)view.findViewById(R.id.button_send_verify_code);
		inputField = (EditText)view.findViewById(R.id.input_phone_number);
		messageView = (TextView)view.findViewById(R.id.text_error);
		
		clearButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputField.addTextChangedListener(watcher);
		
		// Both flags are off, so the send button ignores taps until something enables it again.
		submitButton.setClickable(false);
		submitButton.setEnabled(false);
		
		// The phone field gets focus first, so the keyboard opens for it.
		inputField.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputField, 2);
	}
	
	public void setListener(SignupListener listener){
		this.listener = listener;
	}
	
	public void showMessage(String message){
		messageView.setText(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_clear_name:
			inputField.setText("");
			break;
		case R.id.button_send_verify_code:
			if(listener != null){
				// The text is passed untrimmed and is not checked here.
				listener.onSendVerifyCode(inputField.getText().toString());
			}
			break;
		// initView registers this listener only on the clear and send buttons. These cases apply
		// to any other view whose clicks are routed here with these ids.
		case R.id.text_send_verify_code2:
			if(listener != null){
				listener.onResendCode();
			}
			break;
		case R.id.text_back_to_login:
			if(listener != null){
				listener.onBackToLogin();
			}
			break;
		default:
			break;
		}
	}
}
