/*
 * Collects an application to become a senior across four pager steps and submits it in the
 * background. The pager adapter creates the four step fragments and stores them in this activity's
 * fields. When the title bar's send button fires, checkAllInput reads name, phone, school, major,
 * province, city and year from those fragments. Camera and gallery results both end up as one
 * image at the student card original path, which the fourth step displays; a valid submission
 * compresses it to the upload path and sends that path as the attach parameter. The attach path is
 * saved to shared preferences in onStop and read back in initUI, and every finish posts an
 * EventBus event.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep1;
import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep2;
import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep3;
import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep4;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.widgets.TitleBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestAsSeniorActivity extends BaseActivity implements
		View.OnClickListener {
	private final static String STATE_POSITION_KEY = "STATE_POSITION";
	/**
	 * Request codes tell camera and gallery results apart in onActivityResult, and are also passed
	 * to the fourth step with the chosen image.
	 */
	private final static int REQUEST_TAKE_PHOTO = 10001;
	private final static int REQUEST_GET_PHOTO = 10002;
	private static final String ATTACH_KEY = "ATTACH";

	/**
	 * Assigned by the StepPagerAdapter constructor, so these stay null until initUI has set the
	 * adapter.
	 */
	RequestAsSeniorFragmentStep1 step1Fragment;
	RequestAsSeniorFragmentStep2 step2Fragment;
	RequestAsSeniorFragmentStep3 step3Fragment;
	RequestAsSeniorFragmentStep4 step4Fragment;

	private ViewPager viewPager;
	private int currentPosition = 0;
	private File photoFile = null;
	private TitleBar titleBar = null;

	/**
	 * Rebuilt on each submission and read by RequestAsSeniorTask on its worker thread.
	 */
	List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
	private RequestAsSeniorTask requestTask = null;
	private UserManager userManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_senior_view);
		// Restores the page saved by onSaveInstanceState; a fresh start opens on the first step.
		currentPosition = savedInstanceState == null ? 0 : savedInstanceState
				.getInt(STATE_POSITION_KEY);
		initUI();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt(STATE_POSITION_KEY,
				viewPager.getCurrentItem());
	}

	@Override
	public void onClick(View arg0) {

	}

	public void initUI() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Constructing the adapter creates the step fragments, so this must run before anything
		// reads the step fields.
		viewPager.setAdapter(new StepPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(currentPosition);
		// A limit of 10 exceeds the 4 pages, so every step fragment is kept alive and its inputs
		// can still be read when checkAllInput runs.
		viewPager.setOffscreenPageLimit(10);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo(getString(R.string.request_senior_title),
				R.drawable.back, -1, "", getString(R.string.ask_view_send));
		// These tags come back through clickButtonListener to choose between closing and
		// submitting.
		titleBar.setMainClickListener(this, "back", "request_as_senior");
		getSavedVerifyApplyInputText();
	}

	private String name = null;
	private String college = null;
	private String major = null;
	private String contact = null;
	private String homeProvince = null;
	private String homeCity = null;
	private String years = null;
	private String attachPath = null;

	/**
	 * Checks the seven inputs in a fixed order and toasts about the first empty one, returning
	 * false; for example a filled name with an empty phone stops at the phone prompt. Only when
	 * all are filled is the card image compressed and the method returns true.
	 */
	public boolean checkAllInput() {
		boolean isOK = false;
		name = step1Fragment.getName();
		contact = step1Fragment.getPhone();
		college = step2Fragment.getSchool();
		major = step2Fragment.getMajor();
		homeProvince = step3Fragment.getProvince();
		homeCity = step3Fragment.getCity();
		years = step3Fragment.getTime();
		if (name.isEmpty()) {
			AppUtils.showToastMessage(this, "请输入你的真实姓名", 1000);
		} else if (contact.isEmpty()) {
			AppUtils.showToastMessage(this, "请输入你的手机号码", 1000);
		} else if (college.isEmpty()) {
			AppUtils.showToastMessage(this, "请输入你就读的大学", 1000);
		} else if (major.isEmpty()) {
			AppUtils.showToastMessage(this, "请输入你就读的专业", 1000);
		} else if (homeProvince.isEmpty()) {
			AppUtils.showToastMessage(this, "请选择你的家乡", 1000);
		} else if (homeCity.isEmpty()) {
			AppUtils.showToastMessage(this, "请选择你的家乡", 1000);
		} else if (years.isEmpty()) {
			AppUtils.showToastMessage(this, "请选择你的大学入学年份", 1000);
		} else {
			// The original image is compressed and written to the upload path, and attachPath is
			// overwritten with that path whatever value was loaded from preferences.
			Bitmap srcBmp=AppUtils.compressImage(400,Constant.RequestAsSenior_StudentCard_Original_PATH);
			AppUtils.saveMyBitmap(srcBmp, Constant.RequestAsSenior_StudentCard_Upload_PATH);
			attachPath = Constant.RequestAsSenior_StudentCard_Upload_PATH;
			isOK = true;
		}
		return isOK;
	}

	@Override
	public void clickButtonListener(String tag) {
		super.clickButtonListener(tag);
		if (tag.equals("back")) {
			finish();
		} else if (tag.equals("request_as_senior")) {
			if (checkAllInput()) {
				// Cleared first so repeated submissions do not pile up duplicate pairs.
				requestParams.clear();
				requestParams.add(new BasicNameValuePair("name", name));
				requestParams.add(new BasicNameValuePair("college", college));
				requestParams.add(new BasicNameValuePair("major", major));
				requestParams.add(new BasicNameValuePair("contact", contact));
				requestParams.add(new BasicNameValuePair("home_province",
						homeProvince));
				requestParams.add(new BasicNameValuePair("home_city", homeCity));
				requestParams.add(new BasicNameValuePair("years", years));
				requestParams.add(new BasicNameValuePair("attach", attachPath));
				// A still-running earlier request is cancelled before a new one starts, since both
				// read the same requestParams list.
				if (requestTask != null
						&& requestTask.getStatus() == AsyncTask.Status.RUNNING) {
					requestTask.cancel(true);
				}
				requestTask = new RequestAsSeniorTask();
				requestTask.execute("");
			}
		} else if (tag.equals("take_photo")) {
			// The camera writes to a fixed path whose parent folder is created first so the
			// capture has somewhere to save.
			photoFile = new File(Constant.RequestAsSenior_StudentCard_Original_PATH);
			File photoDir = new File(photoFile.getParent());
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(captureIntent, REQUEST_TAKE_PHOTO);
		} else if (tag.equals("get_photo")) {
			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			getAlbum.setType("image/*");
			startActivityForResult(getAlbum, REQUEST_GET_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than a cancel is handled, including custom result codes.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_TAKE_PHOTO:
				// photoFile can be null if the activity was recreated while the camera was open,
				// so it is rebuilt from the same fixed path.
				if (photoFile == null) {
					photoFile = new File(Constant.RequestAsSenior_StudentCard_Original_PATH);
				}
				if (!photoFile.exists()) {
					AppUtils.showToastMessage(this, "拍照选择图片失败,请重新选择！", 1000);
				} else {
					if (step4Fragment != null) {
						step4Fragment.setStudentCard(Constant.RequestAsSenior_StudentCard_Original_PATH,
								REQUEST_TAKE_PHOTO);
					}
				}
				break;
			case REQUEST_GET_PHOTO:
				if (data != null) {
					Uri uri = data.getData();
					// Resolves the returned content URI to a file path through the media DATA
					// column.
					String[] proj = { MediaStore.Images.Media.DATA };
					CursorLoader loader = new CursorLoader(this, uri, proj,
							null, null, null);
					Cursor actualimagecursor = loader.loadInBackground();
					String picturePath = null;
					if (actualimagecursor != null) {
						int actual_image_column_index = actualimagecursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						// A missing column (index -1) or an empty cursor leaves picturePath null,
						// which leads to the failure toast below.
						if (actual_image_column_index >= 0
								&& actualimagecursor.moveToFirst()) {
							picturePath = actualimagecursor
									.getString(actual_image_column_index);
						}
						actualimagecursor.close();
					}
					if (picturePath == null || picturePath.isEmpty()) {
						AppUtils.showToastMessage(this, "选择图片失败，请重新选择",
								1000);
					} else {
						if (step4Fragment != null) {
							// The picked file is copied onto the camera's path, so both sources
							// leave one image for checkAllInput to compress.
							AppUtils.copyFile(picturePath,
									Constant.RequestAsSenior_StudentCard_Original_PATH);
							step4Fragment.setStudentCard(
									Constant.RequestAsSenior_StudentCard_Original_PATH,
									REQUEST_GET_PHOTO);
						}
					}
				}
				break;
			}

			if (data != null) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (photoFile != null) {
			photoFile = null;
		}
	}

	/**
	 * getItem returns the instances built in the constructor, so the activity's step fields point
	 * at the fragments actually shown; positions outside 0 to 3 yield null.
	 */
	class StepPagerAdapter extends FragmentPagerAdapter {
		StepPagerAdapter(FragmentManager fm) {
			super(fm);
			step1Fragment = new RequestAsSeniorFragmentStep1();
			step2Fragment = new RequestAsSeniorFragmentStep2();
			step3Fragment = new RequestAsSeniorFragmentStep3();
			step4Fragment = new RequestAsSeniorFragmentStep4();
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			switch (position) {
			case 0:
				f = step1Fragment;
				break;
			case 1:
				f = step2Fragment;
				break;
			case 2:
				f = step3Fragment;
				break;
			case 3:
				f = step4Fragment;
				break;
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			switch (position) {
			case 0:
				title = getString(R.string.step1);
				break;
			case 1:
				title = getString(R.string.step2);
				break;
			case 2:
				title = getString(R.string.step3);
				break;
			case 3:
				title = getString(R.string.step4);
				break;
			}
			return title;
		}

	}

	class RequestAsSeniorTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... paramArrayOfParams) {
			return doRequest(paramArrayOfParams);
		}

		@Override
		protected void onPostExecute(String result) {
			onRequestFinished(result);
		}

		/**
		 * Runs on the worker thread, creating the UserManager lazily, and returns whatever string
		 * requestAsSenior produces.
		 */
		protected String doRequest(String... paramArrayOfParams) {
			showNormalDialog(10003);
			if (userManager == null) {
				userManager = new UserManager(RequestAsSeniorActivity.this);
			}
			return userManager.requestAsSenior(requestParams);
		}

		/**
		 * An empty result means success: a toast, a "RequestAsSenior" broadcast, then the activity
		 * closes. Any other string is shown as the error message and the form stays open.
		 */
		protected void onRequestFinished(String result) {
			super.onPostExecute(result);
			dismissNormalDialog();
			if (result.equals("")) {
				userManager.showToastMessage(
						getString(R.string.request_senior_succeed),
						2000);
				Intent intent = new Intent("RequestAsSenior");
				RequestAsSeniorActivity.this.sendBroadcast(intent);
				RequestAsSeniorActivity.this.finish();
			} else {
				userManager.showToastMessage(result, 2000);
			}
			System.gc();
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Posted on every finish, whether from the back tag or after a successful request.
		EventBus.getDefault().post(new IntEvent(1014));
	}

	/**
	 * Only the attach path is persisted; when it is null nothing is written, so the previously
	 * saved value remains.
	 */
	private boolean saveVerifyApplyInput() {
		SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.remember_verify_apply),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (attachPath != null) {
			editor.putString(ATTACH_KEY, attachPath);
		}

		return editor.commit();
	}

	/**
	 * 取得保存的验证申请信息
	 */
	public void getSavedVerifyApplyInputText() {
		SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.remember_verify_apply),
				Activity.MODE_PRIVATE);
		// Falls back to an empty string when nothing has been saved yet.
		attachPath = sharedPreferences.getString(ATTACH_KEY, "");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saving on every stop keeps the attach path across leaving and reopening this screen.
		saveVerifyApplyInput();
	}
}
