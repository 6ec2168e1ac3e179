/*
 * Drives a three-step sign-up inside a ViewFlipper: phone entry, code check, then profile entry.
 * Each step view reports through a listener callback that starts an AsyncTask. A server reply of
 * "" counts as success and advances the flipper; any other reply is shown to the user. advanceStep
 * and goBackStep move stepIndex and the flipper together and choose the title-bar buttons by the
 * index, so the two must stay in step. A successful registration broadcasts
 * BROADCAST_LOGIN_SUCCEED and closes the screen.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.views.SignupEnterInfoView;
import com.brasavia.xuejiebang.views.SignupInfoListener;
import com.brasavia.xuejiebang.views.SignupListener;
import com.brasavia.xuejiebang.views.SignupVerifyView;
import com.brasavia.xuejiebang.views.SignupView;
import com.brasavia.xuejiebang.views.EnterInfoListener;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.HashMap;

public class SignupActivity extends BaseActivity implements SignupListener,
		EnterInfoListener, SignupInfoListener {
	/**
	 * Step shown in the flipper: 0 for phone, 1 for code, 2 for info. It is static, so onCreate
	 * resets it to 0 for each new screen.
	 */
	private static int stepIndex = 0;

	private ViewFlipper stepFlipper = null;

	SignupView signupView = null;

	SignupVerifyView verifyView = null;

	SignupEnterInfoView enterInfoView = null;

	private TitleBar titleBar = null;

	DeviceHelper sessionManager = null;

	/**
	 * phoneNumber and verifyCode are set by the first two tasks when they succeed, and
	 * RegisterTask reads them.
	 */
	String phoneNumber = "";
	String password = "";
	String verifyCode = "";

	private SendCodeTask sendCodeTask = null;
	private CheckPhoneTask checkPhoneTask = null;
	private RegisterTask registerTask = null;

	/**
	 * Moving to step 1 shows a back action and starts the code countdown for the saved phone
	 * number. Moving to step 2 switches the title bar to close and login.
	 */
	final void advanceStep() {
		stepIndex++;
		stepFlipper.showNext();
		if (stepIndex == 1) {
			titleBar.setListener(this, "back", "");
			titleBar.setButtons(getString(R.string.create_account), -1, -1,
					getString(R.string.send_code), "");
			verifyView.startCountdown(phoneNumber);
		}
		if (stepIndex == 2) {
			titleBar.setListener(this, "close", "login");
			titleBar.setButtons(getString(R.string.create_account), -1, -1,
					getString(R.string.done), getString(R.string.login));
		}
	}

	@Override
	public void onAction(String tag) {
		super.onAction(tag);
		if (tag.equals("close")) {
			this.finish();
		} else if (tag.equals("back")) {
			goBackStep();
		} else if (tag.equals("login")) {
			startActivity(new Intent(this, LoginPageActivity.class));
			this.finish();
		}
	}

	@Override
	public void onItemClick(String tag, int index, String data, Model userModel) {
		super.onItemClick(tag, index, data, userModel);
	}

	@Override
	public void onSubmitInfo(String name, String motto, String gender) {
		// A registration that is still running is cancelled, so only the newest submission reaches
		// onPostExecute.
		if (registerTask != null
				&& registerTask.getStatus() == AsyncTask.Status.RUNNING)
			registerTask.cancel(true);
		registerTask = new RegisterTask(this);
		registerTask.execute(new String[] { name, motto, gender });
	}

	@Override
	public void onClose() {
		this.finish();
	}

	/**
	 * Starts SendCodeTask, which sends the given string to checkVerifyCode.
	 */
	@Override
	public void onSendCode(String phone) {
		if (sendCodeTask != null
				&& sendCodeTask.getStatus() == AsyncTask.Status.RUNNING)
			sendCodeTask.cancel(true);
		sendCodeTask = new SendCodeTask(this);
		sendCodeTask.execute(new String[] { phone });
	}

	@Override
	public void onLogin() {
		startActivity(new Intent(this, LoginPageActivity.class));
		this.finish();
	}

	/**
	 * Starts CheckPhoneTask, which calls signupByPhone with the number.
	 */
	@Override
	public void onCheckPhone(String phone) {
		if (checkPhoneTask != null
				&& checkPhoneTask.getStatus() == AsyncTask.Status.RUNNING)
			checkPhoneTask.cancel(true);
		checkPhoneTask = new CheckPhoneTask(this);
		checkPhoneTask.execute(new String[] { phone });
	}

	/**
	 * Returning to step 0 restores the title bar set in onCreate, and returning to step 1 clears
	 * the entered code.
	 */
	public void goBackStep() {
		stepIndex--;
		stepFlipper.showPrevious();
		if (stepIndex == 0) {
			titleBar.setListener(this, "close", "login");
			titleBar.setButtons(getString(R.string.create_account), -1, -1,
					getString(R.string.done), getString(R.string.login));
		} else if (stepIndex == 1) {
			verifyView.clearCode();
		}
	}

	/**
	 * On step 1, back goes to the phone step; on step 0 or 2 it closes the screen. Returning false
	 * without calling super stops the default back handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (stepIndex == 1) {
				goBackStep();
			} else {
				this.finish();
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup1);
		signupView = new SignupView(this);
		signupView.setListener(this);
		verifyView = new SignupVerifyView(this);
		verifyView.setListener(this);
		enterInfoView = new SignupEnterInfoView(this);
		enterInfoView.setListener(this);

		stepFlipper = (ViewFlipper) findViewById(R.id.signup_step_flipper);
		stepFlipper.addView(signupView);
		stepFlipper.addView(verifyView);
		stepFlipper.addView(enterInfoView);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setListener(this, "close", "login");
		titleBar.setButtons(getString(R.string.create_account), -1, -1,
				getString(R.string.done), getString(R.string.login));

		stepIndex = 0;

		sessionManager = new DeviceHelper(this);
	}

	/**
	 * Cancelling the tasks means their onPostExecute, which touches these views, does not run
	 * after the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (registerTask != null) {
			registerTask.cancel(true);
			registerTask = null;
		}
		if (checkPhoneTask != null) {
			checkPhoneTask.cancel(true);
			checkPhoneTask = null;
		}
		if (sendCodeTask != null) {
			sendCodeTask.cancel(true);
			sendCodeTask = null;
		}
		if (sessionManager != null) {
			sessionManager = null;
		}
		if (titleBar != null) {
			titleBar = null;
		}
		if (enterInfoView != null) {
			enterInfoView = null;
		}
		if (verifyView != null) {
			verifyView = null;
		}
		if (signupView != null) {
			signupView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 把服务器返回的错误提示出来（"" 表示成功） */
	final void showResult(String result) {
		if (Constant.CONNECT_TO_SERVER_FAILED.equals(result)) {
			result = getString(R.string.toast_no_network);
		}
		AppUtils.showToastMessage(this, result, 2000);
	}

	/**
	 * 第一步：向手机号发送验证码，成功后进入输入验证码页
	 */
	static class CheckPhoneTask extends AsyncTask<String, Integer, String> {
		private final SignupActivity activity;
		private String phone;

		CheckPhoneTask(SignupActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			// The phone number is kept so that onPostExecute saves the same value that was
			// checked, not whatever the field holds later.
			phone = params[0];
			return new UserManager(activity).signupByPhone(phone);
		}

		@Override
		protected void onPostExecute(String result) {
			if ("".equals(result)) {
				activity.phoneNumber = phone;
				activity.advanceStep();
			} else {
				activity.showResult(result);
			}
		}
	}

	/**
	 * 第二步：校验验证码，正确则进入填写资料页，错误则抖动输入框
	 */
	static class SendCodeTask extends AsyncTask<String, Integer, String> {
		private final SignupActivity activity;
		private String code;

		SendCodeTask(SignupActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			code = params[0];
			return new UserManager(activity).checkVerifyCode(code);
		}

		@Override
		protected void onPostExecute(String result) {
			if ("".equals(result)) {
				activity.verifyCode = code;
				activity.advanceStep();
			} else {
				// A wrong code shakes the input and shows the message, and the screen stays on
				// step 1.
				activity.verifyView.shake();
				activity.showResult(result);
			}
		}
	}

	/**
	 * 第三步：提交用户名、密码和手机号完成注册
	 */
	static class RegisterTask extends AsyncTask<String, Integer, String> {
		private final SignupActivity activity;

		RegisterTask(SignupActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			activity.password = params[1];
			// Combines the submitted values with the phone number and code saved by the two
			// earlier steps, so those steps must have succeeded first.
			HashMap<String, Object> userInfo = new HashMap<String, Object>();
			userInfo.put("user_name", params[0]);
			userInfo.put("password", params[1]);
			userInfo.put("mobile", activity.phoneNumber);
			userInfo.put("code", activity.verifyCode);
			return new UserManager(activity).sendUserInfo(userInfo);
		}

		@Override
		protected void onPostExecute(String result) {
			if ("".equals(result)) {
				// MainActivity's login receiver handles this broadcast by refreshing its session
				// and the me page.
				activity.sendBroadcast(new Intent("BROADCAST_LOGIN_SUCCEED"));
				activity.finish();
			} else {
				// The error is shown inside the info view, and the screen stays on step 2 so the
				// user can resubmit.
				activity.enterInfoView.showError(result);
			}
		}
	}
}
