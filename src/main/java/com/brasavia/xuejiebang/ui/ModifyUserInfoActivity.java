/*
 * Lets the user change one profile setting (password, nickname, signature, college, major, grade,
 * subject or province), picked by a mode code passed in the launching intent. initViews reads the
 * mode and the cached profile values from preferences, chooses the category labels, and shows only
 * the widgets that mode needs. bindListeners wires the OK button, the category labels and the
 * province wheel so that each sends one request through UserRetrofitUtil. When the request
 * succeeds, the activity writes the new value back to preferences, returns RESULT_OK and finishes.
 * The field modifyType is shared state that every handler branches on, so it must be set before
 * initViews and bindListeners run.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.Wheel.WheelView;
import com.brasavia.xuejiebang.widgets.floatlabelededittext.FloatLabeledEditText;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改各种用户资料
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both input rows start hidden in initViews. The switch there makes one or both visible for
	 * the text-entry modes.
	 */
	private View inputGroup1 = null;
	private View inputGroup2 = null;

	EmojiconEditText firstInput = null;
	EmojiconEditText secondInput = null;
	private FloatLabeledEditText firstFloatInput = null;
	private FloatLabeledEditText secondFloatInput = null;

	/**
	 * The container for the seven choice labels. Their text depends on whether the user counts as
	 * a senior or has status 3, and the subject mode overwrites the first three labels and hides
	 * the rest.
	 */
	private View categoryView = null;
	private TextView category1 = null;
	private TextView category2 = null;
	private TextView category3 = null;
	private TextView category4 = null;
	private TextView category5 = null;
	private TextView category6 = null;
	private TextView category7 = null;

	Button clearButton1 = null;
	private Button clearButton2 = null;
	private Button okButton = null;

	/**
	 * Mode code read from the intent. It selects the layout, the server key sent by updateSetting,
	 * and the preference keys written on success. The default of -1 matches no case, so every
	 * group stays hidden and OK does nothing.
	 */
	int modifyType = -1;
	private String userName = null;
	private String collage = null;
	private String major = null;
	/**
	 * Starts as the cached province and is overwritten by each wheel selection. The OK handler
	 * compares it with the stored value to decide whether a request is needed.
	 */
	String province = null;

	private List<String> options = new ArrayList<>();
	/**
	 * gradeLevel and subject are both assigned on every category click, whatever the mode. Only
	 * the value matching modifyType is sent.
	 */
	String gradeLevel = null;//年级
	String subject = null;//分科，文理综合

	private boolean isSenior = false;//是否是高三或者大学生

	private String signature;
	ProgressDialogUtil progressDialog = null;
	private TitleBar titleBar;

	private WheelView provinceWheel;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_info);
		// The launching intent must carry an extras bundle. The mode is stored under the key
		// "modify_user_name", even for modes that change other settings.
		modifyType = getIntent().getExtras().getInt("modify_user_name", -1);
		initViews();
		bindListeners();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo("", R.drawable.ic_action_back, -1, getString(R.string.back), "");

		inputGroup1 = findViewById(R.id.modify_input_group1);
		inputGroup2 = findViewById(R.id.modify_input_group2);
		firstFloatInput = (FloatLabeledEditText)findViewById(R.id.float_et1);
		secondFloatInput = (FloatLabeledEditText)findViewById(R.id.float_et2);
		firstInput = (EmojiconEditText)findViewById(R.id.input_et1);
		secondInput = (EmojiconEditText)findViewById(R.id.input_et2);
		okButton = (Button) findViewById(R.id.btn_ok);
		clearButton1 = (Button)findViewById(R.id.clear_text_tv1);
		clearButton2 = (Button)findViewById(R.id.clear_text_tv2);

		progressDialog = new ProgressDialogUtil(this);

		categoryView = findViewById(R.id.choose_category_view);
		category1 = (TextView) findViewById(R.id.choose_category_1);
		category2 = (TextView) findViewById(R.id.choose_category_2);
		category3 = (TextView) findViewById(R.id.choose_category_3);
		category4 = (TextView) findViewById(R.id.choose_category_4);
		category5 = (TextView) findViewById(R.id.choose_category_5);
		category6 = (TextView) findViewById(R.id.choose_category_6);
		category7 = (TextView) findViewById(R.id.choose_category_7);

		// Everything is hidden first, so the switch below only has to reveal what its mode uses.
		inputGroup1.setVisibility(View.GONE);
		inputGroup2.setVisibility(View.GONE);
		categoryView.setVisibility(View.GONE);

		// The cached profile values are loaded once here. The text cases below read preferences
		// again when they prefill the input.
		userName = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_name", "");
		signature = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_signature", "");
		collage = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_collage", "");
		major = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_major", "");
		gradeLevel = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_gradle_level", "");
		subject = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_subject", "");
		province = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_province", "");

		//显示省份
		showProvinceWheel();

		// The labels are set before the mode switch because the subject case overwrites them and
		// highlightSelected compares against their final text. Seniors and users with status 3 get
		// the setSeniorGroup labels; everyone else gets six labels, and the seventh is hidden.
		if (UserUtil.isSenior(this)) {
			isSenior = true;
			setSeniorGroup();
		} else {
			isSenior = false;
			if (UserUtil.getUserStatus(this) == 3) {//用户状态为3时也显示大一大二这么几类
				setSeniorGroup();
			} else {//其他显示高一高二高三
				category1.setText("高一");
				category2.setText("高二");
				category3.setText("高三");
				category4.setText("复读生");
				category5.setText("初中生");
				category6.setText("其他");
				category7.setVisibility(View.GONE);
			}
		}

		// Each case sets the title, hints and visible widgets for one mode. Text modes also
		// prefill the current value and move the cursor to its end.
		switch (modifyType) {
			case 1002: {//更改密码
				titleBar.updateTitle("修改密码");
				firstFloatInput.setHint("输入旧密码");
				secondFloatInput.setHint("输入新密码");
				inputGroup1.setVisibility(View.VISIBLE);
				inputGroup2.setVisibility(View.VISIBLE);
				break;
			}
			case 1003: {//更改昵称
				titleBar.updateTitle("修改昵称");
				firstFloatInput.setHint("输入新的昵称");
				inputGroup1.setVisibility(View.VISIBLE);
				firstInput.setText(PreferenceUtil.load(ModifyUserInfoActivity.this, "user_name", ""));
				setEditextSelect(firstInput, clearButton1);
				UIUtils.showSoftInput(this, firstInput);
				break;
			}
			case 1004: {//更改签名
				titleBar.updateTitle("修改签名");
				inputGroup1.setVisibility(View.VISIBLE);
				firstFloatInput.setHint("输入新的签名");
				firstInput.setText(PreferenceUtil.load(ModifyUserInfoActivity.this, "user_signature", ""));
				setEditextSelect(firstInput, clearButton1);
				UIUtils.showSoftInput(this, firstInput);
				break;
			}
			case 1005: {//更改大学名称
				titleBar.updateTitle("修改大学名称");
				firstFloatInput.setHint("输入新的大学名称");
				inputGroup1.setVisibility(View.VISIBLE);
				firstInput.setText(PreferenceUtil.load(ModifyUserInfoActivity.this, "user_collage", ""));
				setEditextSelect(firstInput, clearButton1);
				UIUtils.showSoftInput(this, firstInput);
				break;
			}
			case 1006: {//更改专业
				titleBar.updateTitle("修改专业");
				firstFloatInput.setHint("输入新的专业名称");
				inputGroup1.setVisibility(View.VISIBLE);
				firstInput.setText(PreferenceUtil.load(ModifyUserInfoActivity.this, "user_major", ""));
				setEditextSelect(firstInput, clearButton1);
				break;
			}
			case 1007: {//更改年级
				titleBar.updateTitle("修改年级");
				categoryView.setVisibility(View.VISIBLE);
				// OK is hidden for grade and subject because tapping a category sends the update
				// directly from onClick.
				okButton.setVisibility(View.GONE);
				break;
			}
			case 1009: {//更改分科
				titleBar.updateTitle("修改分科");
				categoryView.setVisibility(View.VISIBLE);
				category1.setText("文综");
				category2.setText("理综");
				category3.setText("大综合");
				category4.setVisibility(View.GONE);
				category5.setVisibility(View.GONE);
				category6.setVisibility(View.GONE);
				category7.setVisibility(View.GONE);
				okButton.setVisibility(View.GONE);
				break;
			}
			case 1010: {//更改城市
				titleBar.updateTitle("修改城市");
				// Only the province mode shows the wheel, with the cached province as its starting
				// item.
				provinceWheel.setVisibility(View.VISIBLE);
				provinceWheel.setDefaultProvinceName(province);
				break;
			}
		}

		// This has to run after the labels are final, since matching is done by label text.
		highlightSelected(modifyType);
	}

	/**
	 * Overwrites all seven labels, so category7 is visible and used in this group.
	 */
	public void setSeniorGroup() {
		category1.setText("大一");
		category2.setText("大二");
		category3.setText("大三");
		category4.setText("大四");
		category5.setText("大五");
		category6.setText("研究生");
		category7.setText("其他");
	}

	/**
	 * Highlights the label whose text equals the stored grade or subject, with the first match
	 * winning. For example, a stored grade of "大二" in the senior group matches category2, which
	 * turns dark green with white text. Other modes return at once, and if nothing matches, no
	 * label is highlighted.
	 */
	private void highlightSelected(int modifyPart) {
		String categoryText = null;
		if (modifyPart == 1007) {
			categoryText = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_gradle_level", "");
		} else if (modifyPart == 1009) {
			categoryText = PreferenceUtil.load(ModifyUserInfoActivity.this, "user_subject", "");
		} else {
			return;
		}
		if (category1.getText().toString().equals(categoryText)) {
			category1.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category1.setTextColor(getResources().getColor(R.color.white_color));
		} else if (category2.getText().toString().equals(categoryText)) {
			category2.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category2.setTextColor(getResources().getColor(R.color.white_color));
		} else if (category3.getText().toString().equals(categoryText)) {
			category3.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category3.setTextColor(getResources().getColor(R.color.white_color));
		} else if (category4.getText().toString().equals(categoryText)) {
			category4.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category4.setTextColor(getResources().getColor(R.color.white_color));
		} else if (category5.getText().toString().equals(categoryText)) {
			category5.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category5.setTextColor(getResources().getColor(R.color.white_color));
		} else if (category6.getText().toString().equals(categoryText)) {
			category6.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category6.setTextColor(getResources().getColor(R.color.white_color));
		} else if (category7.getText().toString().equals(categoryText)) {
			category7.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			category7.setTextColor(getResources().getColor(R.color.white_color));
		}
	}

	/**
	 * Fills the wheel from the area_name_simple string array. Its listener copies each selected
	 * item into province, which the OK handler later sends.
	 */
	public void showProvinceWheel () {
        String[] provinces = getResources().getStringArray(R.array.area_name_simple);
		provinceWheel = (WheelView) findViewById(R.id.wheel_view);
		provinceWheel.setOffset(2);
		provinceWheel.setItems(Arrays.asList(provinces));
		provinceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				province = item;
			}
		});
		// Kept hidden here; initViews shows it only in the province mode.
		provinceWheel.setVisibility(View.GONE);
	}

	/**
	 * Must run after initViews, because every listener targets views and fields that initViews
	 * assigns.
	 */
	private void bindListeners() {
		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				//back
				ModifyUserInfoActivity.this.finish();
			}

			@Override
			public void onRightButtonClick(View v) {
				//nothing to do
			}
		});

		// Both inputs share one watcher, which only checks firstInput. Typing in the second field
		// never changes clearButton2.
		firstInput.addTextChangedListener(textWatcher);
		secondInput.addTextChangedListener(textWatcher);
		clearButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstInput.setText("");
			}
		});
		clearButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				secondInput.setText("");
			}
		});

		category1.setOnClickListener(this);
		category2.setOnClickListener(this);
		category3.setOnClickListener(this);
		category4.setOnClickListener(this);
		category5.setOnClickListener(this);
		category6.setOnClickListener(this);
		category7.setOnClickListener(this);

		// Text modes send the trimmed contents of firstInput. The server key passed here (for
		// example "college") differs from the local preference key that handleResult writes (for
		// example "user_collage").
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (modifyType) {
					case 1002: {//更改密码
						changePassword(ModifyUserInfoActivity.this);
						break;
					}
					case 1003: {//更改昵称
						updateSetting(ModifyUserInfoActivity.this, "user_name", firstInput.getText().toString().trim());
						break;
					}
					case 1004: {//更改签名
						updateSetting(ModifyUserInfoActivity.this, "signature", firstInput.getText().toString().trim());
						break;
					}
					case 1005: {//更改大学名称
						updateSetting(ModifyUserInfoActivity.this, "college", firstInput.getText().toString().trim());
						break;
					}
					case 1006: {//更改专业
						updateSetting(ModifyUserInfoActivity.this, "major", firstInput.getText().toString().trim());
						break;
					}
					case 1007: {//更改年级
						updateSetting(ModifyUserInfoActivity.this, "grade", gradeLevel);
						break;
					}
					case 1009: {//更改分科
						updateSetting(ModifyUserInfoActivity.this, "subject", subject);
						break;
					}
					case 1010: {//更改城市
						// An empty province shows a warning and sends nothing. If the stored
						// province is "A" and the wheel still shows "A", the screen just closes
						// without a request. Choosing "B" sends "B" under the key "province".
						if (TextUtils.isEmpty(province)) {
							UIUtils.showSuperToast(ModifyUserInfoActivity.this, "请选择地区！", SuperCardToast.ToastBackground.TOAST_ORANGE);
						} else {
							if (province.equals(PreferenceUtil.load(ModifyUserInfoActivity.this, "user_province", ""))) {
								finish();
							} else {
								updateSetting(ModifyUserInfoActivity.this, "province", province);
							}
						}
						break;
					}
				}
			}
		});
	}

	/**
	 * Sends the trimmed old and new passwords while the progress dialog is showing. On success the
	 * reply body is not examined: the dialog is hidden, RESULT_OK is set and the screen closes. On
	 * failure only the dialog is hidden, so the user stays here and can retry.
	 */
	private void changePassword(final Context context) {
		String oldPass = firstInput.getText().toString().trim();
		String newPass = secondInput.getText().toString().trim();
		progressDialog.show(getString(R.string.network_request));
		UserRetrofitUtil.modifyPassword(context, oldPass, newPass, new NetCallback (context) {
			@Override
			public void onSuccess(Object data, Response response) {
				handleResult((NetWorkResult<String>) data, response);
			}

			@Override
			public void onFailure(RetrofitError error) {
				progressDialog.hide();
			}

			public void handleResult(NetWorkResult<String> data, Response response) {
				progressDialog.hide();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Shared by all non-password modes. providedType is the server field name and inputContent is
	 * its new value. The progress dialog stays up until one of the two callbacks hides it.
	 */
	final void updateSetting(final Context context, final String providedType, final String inputContent) {
		progressDialog.show(getString(R.string.network_request));
		UserRetrofitUtil.updateSetting(context, providedType, inputContent, new NetCallback (context) {
			@Override
			public void onSuccess(Object data, Response response) {
				handleResult((NetWorkResult<String>) data, response);
			}

			@Override
			public void onFailure(RetrofitError error) {
				progressDialog.hide();
			}

			public void handleResult(NetWorkResult<String> data, Response response) {
				progressDialog.hide();
				// Preferences change only after the server accepts the update, so a failed request
				// leaves the cached profile untouched.
				switch (modifyType) {
					case 1003: {//更改昵称
						PreferenceUtil.save(context, "user_name", firstInput.getText().toString().trim());
						// The nickname is saved under two keys, the profile name and the
						// remembered login name.
						PreferenceUtil.save(context, "remember_user_name", firstInput.getText().toString().trim());
						break;
					}
					case 1004: {//更改签名
                        PreferenceUtil.save(context, "user_signature", firstInput.getText().toString().trim());
						break;
					}
					case 1005: {//更改大学名称
						// For college, major, grade, subject and province, the reply's data string
						// is also cached under user_education.
						PreferenceUtil.save(context, "user_education", data.getData());
						PreferenceUtil.save(context, "user_collage", firstInput.getText().toString().trim());
						break;
					}
					case 1006: {//更改专业
						PreferenceUtil.save(context, "user_education", data.getData());
						PreferenceUtil.save(context, "user_major", firstInput.getText().toString().trim());
						break;
					}
					case 1007: {//更改年级
						PreferenceUtil.save(context, "user_education", data.getData());
						PreferenceUtil.save(context, "user_gradle_level", gradeLevel);
						break;
					}
					case 1009: {//更改分科
						PreferenceUtil.save(context, "user_education", data.getData());
						PreferenceUtil.save(context, "user_subject", subject);
						break;
					}
					case 1010: {//更改城市
						PreferenceUtil.save(context, "user_province", province);
						PreferenceUtil.save(context, "user_education", data.getData());
						break;
					}
				}
				// Runs for every mode, so the caller receives RESULT_OK after any successful
				// update.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Clears all highlights, highlights the tapped label, and copies its text into both gradeLevel
	 * and subject. In grade or subject mode the update is sent immediately, so one tap both
	 * selects and submits. In other modes the click only changes the highlight.
	 */
	@Override
	public void onClick(View v) {
		resetCategoryStyles();
		switch (v.getId()) {
			case R.id.choose_category_1: {
				category1.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category1.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category1.getText().toString();
				subject = category1.getText().toString();
				break;
			}
			case R.id.choose_category_2: {
				category2.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category2.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category2.getText().toString();
				subject = category2.getText().toString();
				break;
			}
			case R.id.choose_category_3: {
				category3.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category3.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category3.getText().toString();
				subject = category3.getText().toString();
				break;
			}
			case R.id.choose_category_4: {
				category4.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category4.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category4.getText().toString();
				subject = category4.getText().toString();
				break;
			}
			case R.id.choose_category_5: {
				category5.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category5.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category5.getText().toString();
				subject = category5.getText().toString();
				break;
			}
			case R.id.choose_category_6: {
				category6.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category6.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category6.getText().toString();
				subject = category6.getText().toString();
				break;
			}
			case R.id.choose_category_7: {
				category7.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
				category7.setTextColor(getResources().getColor(R.color.white_color));
				gradeLevel = category7.getText().toString();
				subject = category7.getText().toString();
				break;
			}
		}
		if (modifyType == 1007) {
			updateSetting(ModifyUserInfoActivity.this, "grade", gradeLevel);
		} else if (modifyType == 1009) {
			updateSetting(ModifyUserInfoActivity.this, "subject", subject);
		}

	}

	/**
	 * Restores every label to the unselected white background and gray text, so that at most one
	 * label appears selected after each click.
	 */
	private void resetCategoryStyles() {
		category1.setBackgroundResource(R.drawable.btn_select_white);
		category1.setTextColor(getResources().getColor(R.color.black_gray_color));
		category2.setBackgroundResource(R.drawable.btn_select_white);
		category2.setTextColor(getResources().getColor(R.color.black_gray_color));
		category3.setBackgroundResource(R.drawable.btn_select_white);
		category3.setTextColor(getResources().getColor(R.color.black_gray_color));
		category4.setBackgroundResource(R.drawable.btn_select_white);
		category4.setTextColor(getResources().getColor(R.color.black_gray_color));
		category5.setBackgroundResource(R.drawable.btn_select_white);
		category5.setTextColor(getResources().getColor(R.color.black_gray_color));
		category6.setBackgroundResource(R.drawable.btn_select_white);
		category6.setTextColor(getResources().getColor(R.color.black_gray_color));
		category7.setBackgroundResource(R.drawable.btn_select_white);
		category7.setTextColor(getResources().getColor(R.color.black_gray_color));
	}

	/**
	 * Keeps clearButton1 visible only while firstInput contains text. The college case and the
	 * default case apply the same rule.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch (modifyType) {
				case 1005: {//更改大学名称
					if (firstInput.getText().toString().length() > 0) {
						clearButton1.setVisibility(View.VISIBLE);
					} else {
						clearButton1.setVisibility(View.GONE);
					}
					break;
				}
				default: {
					if (firstInput.getText().toString().length() > 0) {
						clearButton1.setVisibility(View.VISIBLE);
					} else {
						clearButton1.setVisibility(View.GONE);
					}
					break;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Moves the cursor to the end of the prefilled text and shows the clear button only when there
	 * is text. For example, "abc" has length 3, so the selection is set to 3 and the button is
	 * shown; empty text hides it.
	 */
	public void setEditextSelect(EmojiconEditText editText, Button clearBtn) {
		int len = editText.getText().length();
		if (len > 0) {
			editText.setSelection(len);
			clearBtn.setVisibility(View.VISIBLE);
		} else {
			clearBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Reports the start of this page to the TCAgent analytics under a fixed name. onPause ends the
	 * page under the same name, so the two calls stay paired.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "修改用户信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "修改用户信息");
    }
}
