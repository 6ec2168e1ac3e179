/*
 * Collects a user name, password and user type for signup, and passes them to an EnterInfoListener
 * once they pass validate. The radio group keeps userType current, and the clear buttons empty
 * their field. On failure, the submit button shows the error text and scrolls the form to the top
 * so the message can be seen. Both text fields share one TextWatcher that is built with this view.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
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

public class SignupEnterInfoView extends LinearLayout implements
		android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private Button submitButton = null;
	EditText nameInput = null;
	EditText passwordInput = null;
	private RadioGroup typeGroup = null;
	private EnterInfoListener submitListener = null;
	Button clearNameButton = null;
	Button clearPasswordButton = null;
	private TextView errorView = null;
	private Context context = null;
	/**
	 * Holds the string resource text for the chosen type, not the radio button id.
	 */
	private String userType = "";
	private ScrollView scrollView = null;
	
	/**
	 * Field initializers run before the constructor bodies, so the watcher already exists when
	 * init attaches it.
	 */
	TextWatcher watcher = new SignupEnterInfoTextWatcher(this);

	public SignupEnterInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public SignupEnterInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public SignupEnterInfoView(Context context) {
		super(context);

		init(context);
	}

	/**
	 * 验证输入信息是否合法
	 * @return 可以提交时，return ""，不合法时return 错误信息
	 */
	private String validate(){
		// Both values are trimmed, so an input of only spaces counts as empty.
		String name = nameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// The name must be 1 to 20 characters after trimming, so a 21-character name returns this
		// message. The name is checked first, so only one message comes back at a time.
		if(name.length() <= 0 || name.length() > 20) return context.getString(R.string.xuejiebang_register_info_short);
		// The password must be 4 to 20 characters: "abc" fails and "abcd" passes.
		if(password.length() < 4 || password.length() > 20) return context.getString(R.string.xuejiebang_input_password_tip);
		return "";
	}
	
	private void init(Context context) {
		this.context = context;
		// Inflated without a parent, then added with MATCH_PARENT params so the form fills this
		// layout.
		scrollView = (ScrollView) LayoutInflater.from(context).inflate(
				R.layout.xuejiebang_singup_enter_info_view, null);
		this.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		submitButton = (Button) scrollView.findViewById(R.id.button_ok_info);
		nameInput = (EditText) scrollView.findViewById(R.id.input_name);
		passwordInput = (EditText) scrollView
				.findViewById(R.id.input_password);
		typeGroup = (RadioGroup) scrollView.findViewById(R.id.radio_group_type);
		errorView = (TextView) scrollView.findViewById(R.id.text_error);
		clearNameButton = (Button) scrollView
				.findViewById(R.id.button_clear_name);
		clearPasswordButton = (Button) scrollView
				.findViewById(R.id.button_clear_password);
		
		submitButton.setOnClickListener(this);
		clearNameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		

		nameInput.addTextChangedListener(watcher);
		passwordInput.addTextChangedListener(watcher);
		
		// The default type stays in place until a radio option is checked.
		userType = context.getString(R.string.xuejiebang_user_type_default);
	}

	public void setSubmitListener(EnterInfoListener listener) {
		submitListener = listener;
	}

	public void setListener(EnterInfoListener listener) {
		// Same as setSubmitListener.
		setSubmitListener(listener);
	}
	public void showError(String error){
		errorView.setText(error);
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.radio_type_student:
			userType = context.getString(R.string.xuejiebang_user_type_student);
			break;
		case R.id.radio_type_teacher:
			userType = context.getString(R.string.xuejiebang_user_type_teacher);
			break;
		case R.id.radio_type_parents:
			userType = context.getString(R.string.xuejiebang_user_type_parents);
			break;
		// Covers ids outside the three options, including -1, which RadioGroup reports when the
		// selection is cleared.
		default:
			userType = context.getString(R.string.xuejiebang_user_type_default);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_clear_name:
			nameInput.setText("");
			break;
		case R.id.button_clear_password:
			passwordInput.setText("");
			break;
		case R.id.button_ok_info:
			String error = validate();
			// An empty string from validate means every check passed.
			if(error.equals("")){
				errorView.setText("");
				if (submitListener != null) {
					// The values are trimmed again here, so the listener gets exactly the text
					// that was validated.
					submitListener.onSubmit(nameInput.getText().toString().trim(),
							passwordInput.getText().toString().trim(), userType);
				}
			}else{
				errorView.setText(error);
				// The error line sits at the top of the scroll view, so the form jumps back there.
				scrollView.scrollTo(0, 0);
			}
			break;
		default:
			break;
		}
	}
}
