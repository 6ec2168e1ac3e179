/*
 * Final registration step: collects a user name and password, the licence agreement and, for a
 * senior user, a student card photo, then submits registration. The finish button checks for empty
 * fields and agreement, then calls UserRetrofitUtil.verifyUserName with a UserNameCheckCallback.
 * getUserInfo(name, password) stores the credentials and runs submitRegister, which calls
 * registerForSenior or registerForStudent depending on isSenior. Photos arrive through
 * onActivityResult: a picker result with code 1991 is cropped into photoPath, and results with
 * code 1993 or 10311 are decoded off the main thread by PhotoDecodeTask and shown on
 * choosePicView.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;

import retrofit.mime.TypedFile;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.RegisterFourthTitleBarListener;
import unnamed.PasswordFocusListener;
import unnamed.FaceButtonClickListener;
import unnamed.UserNameCheckCallback;
import unnamed.SeniorRegisterCallback;
import unnamed.StudentRegisterCallback;
import unnamed.LoginUserInfoCallback;
import unnamed.RegisterResultRunnable;

/**
 * Handles clicks for the finish, photo, eye, licence text and licence icon views; the title bar
 * and face button have their own listeners.
 */
public class NewRegisterStepFourthActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 标题栏
	 */
	private TitleBar titleBar = null;
	/**
	 * 身分状态：在读高校
	 */
	public static final int CATEGORY_SENIOR = 1;
	/**
	 * 身分状态：实习生
	 */
	public static final int CATEGORY_STUDENT = 0;
    
	/**
	 * 身分状态
	 */
    private boolean isSenior=false;
    /**
	 * 注册使用的账户名
	 */
    private String regUserName=null;
    /**
	 * 注册使用的密码
	 */
    private String regPassword=null;
    /**
     * 用户身份类型
     */
    private String categoryForRegister=null;
    /**
     * 学生的年级，高校的学校及专业
     */
    private String gradeForStudent=null;
    /**
     * Filled by setUserStatus from the intent: school and major only for seniors, grade only for
     * students, and the fields of the other kind stay null.
     */
    private String schoolForSenior=null;
    private String majorForSenior=null;
    /**
     * 邀请码
     */
    private String inviteCode=null;
    
    /**
     * 用户注册的手机号
     * */
	   private String phoneNum="";
	   /**
	    * 输入的手机验证码
	    * */
	   private String verifyCode="";
	   /**
	    * 学生证文件
	    * */
	   private TypedFile studentCardFile=null;
	   /**
	    * 压缩后的学生证信息所在路径
	    * */
	   private String compressedPhotoPath=null;

	/**
	 * 填写用户名、密码的输入框
	 */
	private EditText userNameInput = null;
	private EditText passwordInput = null;
	/**
	 * 阅读服务协议的文本及对应选择ICON
	 */
	private TextView readLicenceView = null;
	private ImageView agreeLicenceIcon = null;
	/**
	 * 密码明文图标
	 */
	private ImageView eyePasswordIcon = null;
	/**
	 * 选择照片图标按钮
	 */
	private ImageView choosePicView = null;

	/**
	 * Target file for the student card photo; onCreate sets it to the app image folder plus the
	 * current milliseconds and .jpg.
	 */
	private String photoPath;
	/**
	 * Returned by getPhotoPath; it tracks photoPath, except that the 10311 result changes only
	 * photoPath.
	 */
	private String imagePath;
	/**
	 * Decoded preview bitmap, recycled in onDestroy.
	 */
	private Bitmap photoBitmap;
	/**
	 * 填写完成提交按钮
	 */
	private TextView finishButton = null;
	private TextView faceButton;
	private String userName = "";
	private String password = "";
	/**
	 * 是否同意服务协议
	 */
	private boolean agreedLicence = true;
	private ProgressDialogUtil progressDialog = null;
	 /**
	  * Shared with the photo picker: chooseStudentCard passes it in, and the 1991 result replaces
	  * its contents.
	  */
	 private ArrayList<String> selectedPhotos=new ArrayList<String>();

	public static EditText getUserNameInput(NewRegisterStepFourthActivity activity) {
		return activity.userNameInput;
	}

	public static String setUserName(NewRegisterStepFourthActivity activity, String userName) {
		activity.userName = userName;
		return userName;
	}

	/**
	 * Forwards a network result to the private onRegisterResult, which handles it on a new thread.
	 */
	public static void handleNetworkResult(NewRegisterStepFourthActivity activity, NetWorkResult result) {
		activity.onRegisterResult(result);
	}

	public static String getUserName(NewRegisterStepFourthActivity activity) {
		return activity.userName;
	}

	public static String getPhotoPath(NewRegisterStepFourthActivity activity) {
		return activity.imagePath;
	}

	public static String getPassword(NewRegisterStepFourthActivity activity) {
		return activity.password;
	}

	public static ProgressDialogUtil getProgressDialog(NewRegisterStepFourthActivity activity) {
		return activity.progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		setContentView(R.layout.view_register_input_user_name_and_password);
		// The target path is built before initViews, so it is set before any click can start the
		// picker or submitRegister.
		this.photoPath = (ImageUtils.getImageFolderPath(this)+ File.separator + System.currentTimeMillis() + ".jpg");
		imagePath = photoPath;
		initViews();
		bindListeners();
	}

	private void initViews() {
		// Extras missing from the intent become null, and isSenior falls back to false.
		isSenior = getIntent().getBooleanExtra("isSenior", false);
		phoneNum = getIntent().getStringExtra("phoneNum");
		verifyCode = getIntent().getStringExtra("verifyCode");
		inviteCode = getIntent().getStringExtra("inviteCode");
		categoryForRegister = getIntent().getStringExtra("categoryForRegister");
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		if(isSenior){
			titleBar.initTitleBarInfo("注册", R.drawable.back_arrow, -1, getString(R.string.back),"");
		} else {
			titleBar.initTitleBarInfo("注册", R.drawable.back_arrow, -1, getString(R.string.back),"");
		}
		progressDialog = new ProgressDialogUtil(this);
		userNameInput = (EditText) findViewById(R.id.input_user_name);
		passwordInput = (EditText) findViewById(R.id.input_user_password);
		choosePicView = (ImageView) findViewById(R.id.choose_pic);
		eyePasswordIcon = (ImageView) findViewById(R.id.eye_password);
		finishButton = (TextView) findViewById(R.id.finish_btn);
		faceButton = (TextView) findViewById(R.id.face_btn);
		readLicenceView = (TextView) findViewById(R.id.read_licence_tv);
		agreeLicenceIcon = (ImageView) findViewById(R.id.agree_licence_icon);
		// Must follow the view lookups, because setUserStatus changes the visibility of
		// choosePicView and faceButton.
		setUserStatus(isSenior);
	}
	
	private void bindListeners() {
		titleBar.setOnTitleBarClickListener(new RegisterFourthTitleBarListener(this));
		finishButton.setOnClickListener(this);
		choosePicView.setOnClickListener(this);
		eyePasswordIcon.setOnClickListener(this);
		readLicenceView.setOnClickListener(this);
		agreeLicenceIcon.setOnClickListener(this);
		userNameInput.requestFocus();
		UIUtils.showSoftInput(this, userNameInput);
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		faceButton.setOnClickListener(new FaceButtonClickListener(this));
	}

	public void setUserStatus(boolean senior) {
		isSenior = senior;
		// Seniors keep the photo view visible, and the face button stays as the layout sets it
		// until showPhoto reveals it after a successful decode; students have both views hidden.
		if(isSenior){
			this.schoolForSenior = getIntent().getStringExtra("schoolForSenior");
			this.majorForSenior = getIntent().getStringExtra("majorForSenior");
			choosePicView.setVisibility(View.VISIBLE);
		} else {
			this.gradeForStudent = getIntent().getStringExtra("gradeForStudent");
			choosePicView.setVisibility(View.GONE);
			faceButton.setVisibility(View.GONE);
		}
	}

	public void setStudentCard(String photoPath) {
		try {
			ImageLoader.getInstance().displayImage("file://" + photoPath, choosePicView);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_pic:
			chooseStudentCard();
			break;
		case R.id.finish_btn:

			// Values are copied into fields before validation; the checks run in the order name,
			// password, licence, and the first failure shows a toast and stops.
			this.userName = userNameInput.getText().toString();
			this.password = passwordInput.getText().toString();
			if (TextUtils.isEmpty(userName)) {
				UIUtils.showSuperToast(this, "请输入用户名！");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				UIUtils.showSuperToast(this, "请输入密码！");
				return;
			}
			// A second guard alongside the disabled state the licence icon case gives the button.
			if (!agreedLicence) {
				UIUtils.showSuperToast(this, "请同意服务协议！");
				return;
			}
			// Only checks the name here; registration itself starts later through
			// getUserInfo(String, String).
			UserRetrofitUtil.verifyUserName(this, userNameInput.getText().toString(), new UserNameCheckCallback(this, this));
			break;

		case R.id.eye_password:
			// The icon's tag records the current mode: open means the text is visible, so a tap
			// hides it and flips the tag to close, and a tap in close mode does the reverse.
			if (view.getTag().equals(getString(R.string.tag_open))) {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Moves the cursor back to the end of the text after the input type changes.
				passwordInput.setSelection(passwordInput.getText().length());
				eyePasswordIcon.setImageResource(R.drawable.eye_close);
				eyePasswordIcon.setTag(getString(R.string.tag_close));
				return;
			}
			if (view.getTag().equals(getString(R.string.tag_close))) {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().length());
				eyePasswordIcon.setImageResource(R.drawable.eye_open);
				eyePasswordIcon.setTag(getString(R.string.tag_open));
			}
			break;
		case R.id.agree_licence_icon:
			// Toggles agreement, and the finish button's look and enabled state follow it: turning
			// agreement off greys the button and disables it, turning it on restores both.
			if (!agreedLicence) {
				agreedLicence = true;
				agreeLicenceIcon.setImageResource(R.drawable.agreed_licence);
				finishButton.setBackgroundResource(R.drawable.btn_select_darkgreen_oval);
			} else {
				agreedLicence = false;
				agreeLicenceIcon.setImageResource(R.drawable.unagreed_licence);
				finishButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
			}
			finishButton.setEnabled(agreedLicence);
			break;
		case R.id.read_licence_tv:
			BrowserActivity.startActivity(this, true);
			break;
		}
	}

	public void setButtonEnable(boolean enabled) {
		this.finishButton.setEnabled(enabled);
	}

	public void chooseStudentCard() {
		// Starts the picker with the shared selectedPhotos list; its result returns through
		// onActivityResult.
		ImageUtils.startPickPhoto(this, this.selectedPhotos, 1, false);
	}

	/**
	 * These stored values, not the userName and password read from the inputs, are what
	 * submitRegister sends.
	 */
	public void getUserInfo(String regUserName, String regPassword) {
		this.regUserName = regUserName;
		this.regPassword = regPassword;
		submitRegister();
	}

	private void submitRegister() {
		progressDialog.show("正在注册");
		// photoPath is set in onCreate, so it is empty only if a 10311 result carried no
		// extra_path; otherwise the image is compressed, saved and wrapped as an image/jpg
		// TypedFile.
		if(!TextUtils.isEmpty(photoPath)){
			try {
			    Bitmap srcBitmap = ImageUtils.compressImage(this, photoPath);
			    this.compressedPhotoPath = ImageUtils.saveBitmap2file(this, srcBitmap);
			    File imgFile= new File(compressedPhotoPath);
			    studentCardFile = new TypedFile("image/jpg",imgFile);
			} catch (Exception e) {
			    progressDialog.hide();
			}
		} else {
			UIUtils.showSuperToast(this, "选取图片时出现错误");
		}
		// Clears the stored uid and access token before either request is sent.
		PreferenceUtil.save(this,"user_uid", 0);
		PreferenceUtil.save(this,"user_access_token", "");
		if(isSenior){
			// Only senior registration needs the card: without a file it shows a toast, hides the
			// dialog and sends nothing.
			if(studentCardFile==null){
				UIUtils.showSuperToast(this, "请选择学生证照片");
				progressDialog.hide();
				return;
			}
			// The literal 1 here and the 0 used for students equal CATEGORY_SENIOR and
			// CATEGORY_STUDENT.
			UserRetrofitUtil.registerForSenior(this, 1, regUserName, regPassword, phoneNum, verifyCode, categoryForRegister, schoolForSenior, majorForSenior, compressedPhotoPath, studentCardFile, inviteCode, new SeniorRegisterCallback(this, this));
		} else {
			UserRetrofitUtil.registerForStudent(this, 0, regUserName, regPassword, phoneNum, verifyCode, gradeForStudent, categoryForRegister, inviteCode, new StudentRegisterCallback(this, this));
		}		
	}

	public void getUserInfo(int uid) {
		// Fetches user info for the given uid; this overload is separate from getUserInfo(String,
		// String), which submits registration.
		UserRetrofitUtil.getLoginUserInfo(this, uid, "", new LoginUserInfoCallback(this, this));
	}

	/**
	 * Hands the result to RegisterResultRunnable on a new thread, so that work runs off the main
	 * thread.
	 */
	private void onRegisterResult(NetWorkResult<Register> result) {
		(new Thread(new RegisterResultRunnable(this,result))).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are dispatched, and the super call follows in every case.
		if (resultCode == RESULT_OK) {
			handlePickStudentCardCallback(this,this.selectedPhotos, requestCode, data, this.photoPath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void handlePickStudentCardCallback(Activity activity,ArrayList<String> selectedPhotos,
			int requestCode, Intent data, String photoPath) {
		switch (requestCode) {
		// Decodes the file at the given path and makes imagePath match it.
		case 1993:
			this.photoPath = photoPath;
			imagePath = photoPath;
			PhotoDecodeTask localPhotoDecodeTask2 = new PhotoDecodeTask();
			String[] arrayOfString2 = { photoPath };
			localPhotoDecodeTask2.execute(arrayOfString2);
			break;
			// Takes the path from the extra_path extra; imagePath is left unchanged.
			case 10311:
			this.photoPath = data.getStringExtra("extra_path");
			PhotoDecodeTask localPhotoDecodeTask3 = new PhotoDecodeTask();
			String[] arrayOfString3 = { this.photoPath };
			localPhotoDecodeTask3.execute(arrayOfString3);
			break;
			// The picker's list replaces selectedPhotos, and the first entry is cropped into
			// photoPath with both sizes zero; an empty list crops nothing.
			case 1991:
			{
				ArrayList<String> results=data.getStringArrayListExtra("select_result");
				selectedPhotos.clear();
				selectedPhotos.addAll(results);
				if(selectedPhotos.size()>0){
					Uri srcUri = Uri.fromFile(new File(selectedPhotos.get(0)));
					ImageUtils.cropImage(activity, srcUri, photoPath,0,0);
				}
				break;
			}
		}
	}

	/**
	 * Decodes a path on a background thread and shows the result on the main thread; only the
	 * first path is used.
	 */
	class PhotoDecodeTask extends
			AsyncTask<String, Bitmap, Bitmap> {
		PhotoDecodeTask() {
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showPhoto(bitmap);
		}

		protected Bitmap decodeBitmap(String... paths) {
			try {
				
				// A full 640 by 640 bitmap in RGB_565, two bytes per pixel, takes 640*640*2 =
				// 819,200 bytes; any exception yields null.
				Bitmap bitmap=ImageUtils.decodeSampledBitmapFromPath(
						paths[0], 640,
						640, Bitmap.Config.RGB_565);
				
				return bitmap;
			} catch (Exception e) {
			}
			return null;
		}

		protected void showPhoto(Bitmap bitmap) {
			// A decoded bitmap replaces the preview and reveals the face button; null leaves the
			// view as it was and asks the user to pick again.
			NewRegisterStepFourthActivity.this.photoBitmap = bitmap;
			if (photoBitmap != null) {
				NewRegisterStepFourthActivity.this.choosePicView.setImageBitmap(photoBitmap);
				NewRegisterStepFourthActivity.this.faceButton.setVisibility(View.VISIBLE);
			} else {
				UIUtils.showSuperToast(NewRegisterStepFourthActivity.this, "好像出了点什么问题，你试试重新选择照片呐");
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the preview's pixel memory, and clearing the field keeps later code from
		// using the recycled bitmap.
		if (photoBitmap != null) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		ActivityCollector.removeActivity(this);
	}
}
