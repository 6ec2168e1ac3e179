/*
 * Drives the personal-center screen: onCreateView binds the menu rows to one click handler and
 * shows the logged-in or logged-out layout from UserManager's stored login state. refreshUserInfo
 * starts UserInfoTask, which fills the shared userBean from the server or the local store off the
 * UI thread; an empty-string status counts as success, and then the labels are updated and
 * AvatarLoadTask decodes the cached avatar file, downloading it first if needed. Avatar uploads go
 * through AvatarUploadTask, which reloads the avatar on success. QQ login runs through the Tencent
 * SDK: loginQQ starts authorization, onActivityResult forwards results to the callbacks,
 * initOpenidAndToken keeps the token fields, and LoginTask sends them to the server. onResume
 * registers updateReceiver; onDestroyView unregisters it and cancels the stored tasks.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aow.android.DAOW;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.MyFollowActivity;
import com.brasavia.xuejiebang.ui.MyQuestionActivity;
import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.ui.RequestAsSeniorActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import unnamed.DaowCloseListener;
import unnamed.LogoutThread;
import unnamed.AvatarUpdateReceiver;
import unnamed.QQLoginCallback;
import unnamed.QQUserInfoListener;
import unnamed.FragmentHandler;

/**
 * 个人中心Fragment
 * 
 */
public class MePageFragment extends BaseFragment implements View.OnClickListener {

	private TitleBar titleBar = null;
	private MainUsedInterface.MainButtonClickListener mainClickListener = null;
	private View unloginLayout = null;
	private View loginLayout = null;
	private View myQuestionsItem = null;
	private View myFocusItem = null;
	private View requestSeniorItem = null;
	private View qqItem = null;
	private View weixinItem = null;
	private View zijirenItem = null;
	private View quickSignupItem = null;
	private View exitLoginItem = null;
	private View collectItem = null;
	private View earnCoinsItem= null;
	private UserManager userManager = null;
	private UserBean userBean = null;
	private ImageView avatar = null;
	private TextView nameText = null;
	private TextView requestSeniorText = null;
	private TextView descriptionText = null;
	private TextView coinsCountText = null;
	private Bitmap avatarBitmap = null;
	private Tencent tencent = null;
	/**
	 * Passed to Tencent.createInstance in onResume, so the SDK instance only exists once the
	 * fragment has resumed.
	 */
	private final String qqAppId = "YOUR_QQ_APP_ID";
	/**
	 * Static, so it is shared by every instance of this fragment; only QQLoginListener.onCancel
	 * reads and resets it.
	 */
	private static boolean loginCancelled = false;

	// 是否正在加载道具网页
	private boolean earnCoinsPending = false;
	private TextView earnCoinsText = null;

	private ProgressBar progressBar = null;

	// 用于用户信息登陆QQ用的
	private String avatarUrl = null;
	/**
	 * These QQ profile and token fields are filled by the static set* helpers and by
	 * initOpenidAndToken, and LoginTask copies them into loginParams; any field never set is sent
	 * as null.
	 */
	private String gender = null;
	private String nickname = null;
	private String openId = null;
	private String expiresIn = null;
	private String accessToken = null;
	private String extraInfo = null;

	/**
	 * Reused across LoginTask runs; each run overwrites the same seven keys.
	 */
	HashMap<String, String> loginParams = new HashMap<String, String>();

	public Handler handler = new FragmentHandler(this);

	public MePageFragment() {

	}

	// 供外部回调类访问本页面状态的方法
	public static UserManager getUserManager(MePageFragment fragment) {
		// These static helpers read or write private fields directly with no null checks, so the
		// fragment argument must be non-null and, for the view getters, its view must already be
		// created.
		return fragment.userManager;
	}

	/**
	 * Each set* helper stores its argument in the matching field and returns that same value
	 * unchanged.
	 */
	public static String setAvatarUrl(MePageFragment fragment, String url) {
		fragment.avatarUrl = url;
		return url;
	}

	public static ProgressBar getProgressBar(MePageFragment fragment) {
		return fragment.progressBar;
	}

	public static String setNickname(MePageFragment fragment, String name) {
		fragment.nickname = name;
		return name;
	}

	public static View getRequestSeniorItem(MePageFragment fragment) {
		return fragment.requestSeniorItem;
	}

	public static String setGender(MePageFragment fragment, String value) {
		fragment.gender = value;
		return value;
	}

	public static TextView getRequestSeniorText(MePageFragment fragment) {
		return fragment.requestSeniorText;
	}

	public static String setExtraInfo(MePageFragment fragment, String value) {
		fragment.extraInfo = value;
		return value;
	}

	public static ImageView getAvatarView(MePageFragment fragment) {
		return fragment.avatar;
	}

	public static TextView getNameText(MePageFragment fragment) {
		return fragment.nameText;
	}

	public static void requestQQUserInfo(MePageFragment fragment) {
		// Exposes the private loadQQUserInfo to callback classes outside this class.
		fragment.loadQQUserInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.me_page_view, null);
		titleBar = (TitleBar) root.findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo(getString(R.string.me_list_title),
				-1, -1, "",
				getString(R.string.setting));
		// mainClickListener is read here, so setMainClickListener must be called before the view
		// is created or the title bar gets null.
		titleBar.setMainClickListener(mainClickListener, "",
				"setting");

		progressBar = (ProgressBar) root.findViewById(R.id.update_progress);

		unloginLayout = root.findViewById(R.id.btn_list_unlogin);
		loginLayout = root.findViewById(R.id.btn_list_login);

		myQuestionsItem = root.findViewById(R.id.my_questions_item);
		myQuestionsItem.setOnClickListener(this);
		myFocusItem = root.findViewById(R.id.my_focus_item);
		myFocusItem.setOnClickListener(this);
		requestSeniorItem = root.findViewById(R.id.request_xuejie_item);
		requestSeniorItem.setOnClickListener(this);
		// 学姐申请默认不能点击
		requestSeniorItem.setEnabled(false);
		// The row stays disabled until updateUserInfoViews reads a verify status for a non-senior
		// user.
		requestSeniorItem.setClickable(false);
		requestSeniorText = (TextView) root.findViewById(R.id.request_xuejie);
		qqItem = root.findViewById(R.id.qq_item);
		qqItem.setOnClickListener(this);
		weixinItem = root.findViewById(R.id.weixin_item);
		weixinItem.setOnClickListener(this);
		zijirenItem = root.findViewById(R.id.zijiren_item);
		zijirenItem.setOnClickListener(this);
		quickSignupItem = root.findViewById(R.id.quick_signup_item);
		quickSignupItem.setOnClickListener(this);
		exitLoginItem = root.findViewById(R.id.exit_login_item);
		exitLoginItem.setOnClickListener(this);
		collectItem = root.findViewById(R.id.collect_item);
		collectItem.setOnClickListener(this);

		nameText = (TextView) root.findViewById(R.id.name);
		descriptionText = (TextView) root.findViewById(R.id.description);
		coinsCountText = (TextView) root.findViewById(R.id.coins_count);
		earnCoinsItem=root.findViewById(R.id.earn_coins);
		avatar = (ImageView) root.findViewById(R.id.avatar);
		earnCoinsText = (TextView) root.findViewById(R.id.earn_coins_text);
		avatar.setOnClickListener(this);
		earnCoinsItem.setOnClickListener(this);

		// The first layout comes only from the stored login flag, before any server data has been
		// fetched.
		if (UserManager.checkIsLogin(getActivity())) {
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			if(UserManager.isSenior(getActivity())){
				avatar.setImageResource(R.drawable.avatar_login_xuejie);
			}else{
				avatar.setImageResource(R.drawable.avatar_login);
			}
			earnCoinsItem.setVisibility(View.VISIBLE);
		} else {
			unloginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			avatar.setImageResource(R.drawable.avatar_not_login);
			earnCoinsItem.setVisibility(View.GONE);
		}

		// 学姐不显示学姐申请
		if(UserManager.isSenior(getActivity())){
			requestSeniorItem.setVisibility(View.GONE);
		}else{
			requestSeniorItem.setVisibility(View.VISIBLE);
		}

		// Created after the layout branch because the checks above are static and need no
		// instance.
		userManager = new UserManager(getActivity());

		return root;
	}

	/**
	 * 初始化界面数据
	 * 
	 */
	public void initData(String title) {
		// Only valid after onCreateView, since titleBar is null until the view is inflated.
		titleBar.updateTitle(title);
	}

	/**
	 * 绑定监听器
	 * 
	 * @param clickListener
	 */
	public void setMainClickListener(MainUsedInterface.MainButtonClickListener clickListener) {
		this.mainClickListener = clickListener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 注册头像修改广播接收
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_UPDATE_USER_AVATAR");
		filter.addAction("RequestAsSenior");
		// The receiver is registered on every resume and unregistered in onDestroyView.
		getActivity().registerReceiver(updateReceiver, filter);
		if (userManager == null) {
			userManager = new UserManager(getActivity());
		}
		// Created lazily here; loginQQ and logoutQQ dereference tencent without a check, so they
		// rely on onResume having run.
		if (tencent == null) {
			tencent = Tencent.createInstance(qqAppId, getActivity());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
		}
		// 注销头像更新广播
		getActivity().unregisterReceiver(updateReceiver);
		// cancel(true) interrupts the background work and stops onPostExecute from touching views
		// that are being torn down; clearing the field lets later calls start fresh.
		if (userInfoTask != null) {
			userInfoTask.cancel(true);
			userInfoTask = null;
		}
		if (avatarUploadTask != null) {
			avatarUploadTask.cancel(true);
			avatarUploadTask = null;
		}
		if (avatarLoadTask != null) {
			avatarLoadTask.cancel(true);
			avatarLoadTask = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private UserInfoTask userInfoTask = null;

	public void updateUserInfoAfterLogin() {
		// The visible progress bar also serves as a busy flag: the avatar tap in onClick is
		// refused while it shows.
		progressBar.setVisibility(View.VISIBLE);
		// A running fetch is cancelled so only the newest task reaches onPostExecute and updates
		// the views.
		if (userInfoTask != null
				&& userInfoTask.getStatus() == UserInfoTask.Status.RUNNING) {
			userInfoTask.cancel(true);
			userInfoTask = null;
		}
		userInfoTask = new UserInfoTask();
		// The string argument is ignored by doInBackground.
		userInfoTask.execute("");
	}

	/**
	 * 更新用户信息.
	 * 
	 */
	public void refreshUserInfo(boolean checkLogin) {
		// 允许点击获取币
		earnCoinsPending=false;
		earnCoinsText.setText(getString(R.string.earn_coins));
		// With checkLogin false and a bean already loaded, only the earn-coins label is reset;
		// passing true, as the exit-login path does, forces the login state to be checked again.
		if (userBean == null || checkLogin) {
			if (UserManager.checkIsLogin(getActivity())) {
				// 学姐申请
				if(UserManager.isSenior(getActivity())){
					requestSeniorItem.setVisibility(View.GONE);
				}else{
					requestSeniorItem.setVisibility(View.VISIBLE);
				}
				unloginLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				earnCoinsItem.setVisibility(View.VISIBLE);
				updateUserInfoAfterLogin();
			} else {
				unloginLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				earnCoinsItem.setVisibility(View.GONE);
				updateUserInfoViews(false);
				// Clearing the bean makes the next refreshUserInfo(false) fetch again.
				userBean = null;
			}
		}
	}

	// 更新界面数值
	private void updateUserInfoViews(final boolean AfterGetServerUserInfo) {
		// Only UserInfoTask passes true; with false or a null bean the name, description and a
		// coin count of "0" fall back to placeholders.
		if (AfterGetServerUserInfo && userBean != null) {
			nameText.setText(userBean.getmUserName());
			if (userManager == null) {
				// If the fragment is not attached no manager can be made, so the method returns
				// having set only the name.
				if(isAdded() && !isDetached()){
					userManager = new UserManager(getActivity());
				}
				else return;				
			}
			descriptionText.setText(userManager.getLocalUserSignature());
			// A signature that is null, empty or the literal text "null" falls back to the
			// placeholder description.
			if (userBean.getmSignature() != null
					&& !userBean.getmSignature().equals("null")
					&& !userBean.getmSignature().equals("")) {
				descriptionText.setText(userBean.getmSignature());
			} else {
				descriptionText.setText(getString(R.string.me_has_no_avatar_des));
			}
			
			// The count is concatenated with the unit string, e.g. 25 becomes "25" followed by the
			// coins_count resource text.
			coinsCountText.setText(userBean.getmCoinsCount()
					+ getString(R.string.coins_count));
			// Only non-seniors (getmIsSenior() == 0) change the apply row; for example status -1
			// enables it with the retry text, 0 disables it in grey while under review, and any
			// other value such as 1 enables it with the plain apply text.
			if(userBean.getmIsSenior()==0){
				switch (userBean.getmVerifyApplyStatus()) {
				case -1:
					requestSeniorItem.setEnabled(true);
					requestSeniorItem.setClickable(true);
					requestSeniorText.setText("学姐认证失败，请重新提交申请");
					requestSeniorText.setTextColor(getResources().getColor(R.color.black_color));
					break;
				case 0:
					requestSeniorItem.setEnabled(false);
					requestSeniorItem.setClickable(false);
					requestSeniorText.setText("正在审核学姐认证申请");
					requestSeniorText.setTextColor(getResources().getColor(R.color.gray_color));
					break;
				default:
					requestSeniorItem.setEnabled(true);
					requestSeniorItem.setClickable(true);
					requestSeniorText.setText("申请学姐认证");
					requestSeniorText.setTextColor(getResources().getColor(R.color.black_color));
					break;
				}
			}
		} else {
			nameText.setText(getString(R.string.me_has_no_avatar));
			descriptionText.setText(getString(R.string.me_has_no_avatar_des));
			coinsCountText.setText("0");
		}
	}

	private AvatarLoadTask avatarLoadTask = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 更新头像
		case R.id.avatar:
			// The avatar tap only acts when attached and logged in; otherwise it falls through to
			// the break.
			if (isAdded() && !isDetached()
					&& UserManager.checkIsLogin(getActivity())) {
				// A visible bar means a fetch, upload or avatar load is still running, so the tap
				// is refused with a toast.
				if (progressBar.getVisibility()==View.VISIBLE) {
					AppUtils.showToastMessage(getActivity(),
							"正在更新数据,请稍后...", 1000);
					return;
				}
				((BaseActivity) getActivity())
						.reCreateIfDialogIsRemoved(getActivity(), (BaseActivity) getActivity());
				((BaseActivity) getActivity())
						.showNormalDialog(10004);
				break;
			}
			break;
		//领取币
		case R.id.earn_coins:
			// earnCoinsPending blocks repeated taps; it is cleared by refreshUserInfo or by the
			// catch below when a call fails.
			if(!earnCoinsPending){
				try {
					earnCoinsPending=true;
					earnCoinsText.setText(getString(R.string.earn_coins_waiting));
					// 设置用户ID
					DAOW.getInstance(getActivity()).setUserId(
							"" + UserManager.getUserId(getActivity()));
					DAOW.getInstance(getActivity()).show(getActivity());
					// The close listener is attached after show() and receives this fragment.
					DAOW.getInstance(getActivity()).setCloseListener(
							new DaowCloseListener(this));
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception resets the flag and label so the user can tap again.
					earnCoinsPending = false;
					earnCoinsText.setText(getString(R.string.earn_coins));
				}
			}
			break;
		case R.id.qq_item:
			loginQQ();
			break;
		case R.id.zijiren_item:
			startActivity(new Intent(getActivity(), LoginPageActivity.class));
			break;
		case R.id.quick_signup_item:
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		case R.id.request_xuejie_item:
			Intent intent = new Intent(getActivity(), RequestAsSeniorActivity.class);
			// userBean may still be null here if no fetch has finished; UserBean must be
			// Serializable or Parcelable for this putExtra call to compile.
			intent.putExtra("user_bean", userBean);
			startActivity(intent);
			break;
		case R.id.my_questions_item:
			Intent questionIntent = new Intent(getActivity(),
					MyQuestionActivity.class);
			// My-questions and favorites both open MyQuestionActivity, differing only in title and
			// url; the first page holds 12 items here and 10 for favorites.
			questionIntent.putExtra("title",
					getString(R.string.my_ask));
			questionIntent
					.putExtra("url",
							"http://www.app.example/?/api/users/myquestions/?page=1&per_page=12");
			startActivity(questionIntent);
			break;
		case R.id.my_focus_item:
			startActivity(new Intent(getActivity(), MyFollowActivity.class));
			break;
		case R.id.collect_item:
			Intent collectIntent = new Intent(getActivity(),
					MyQuestionActivity.class);
			collectIntent.putExtra("title",
					getString(R.string.my_collect));
			collectIntent.putExtra("url",
					"http://www.app.example/?/api/users/myfavorite/?page=1&per_page=10");
			startActivity(collectIntent);
			break;
		case R.id.exit_login_item:
			// Server logout and QQ logout only run with network, but the local clearing below runs
			// either way.
			if (UserManager.checkNetwork(getActivity())) {
				if (UserManager.isQQLogin(getActivity())) {
					logoutQQ();
				}
				new LogoutThread(this).start();
			}
			userManager.clearUserInfo();
			AppUtils.deleteFile(Constant.USER_AVATAR_LOCAL_PATH);
			// Re-checks the login state, which switches the layouts to the logged-out form.
			refreshUserInfo(true);
			// 状态切换后，设置成未登录的头像
			avatar.setImageResource(R.drawable.avatar_not_login);

			// Without a set listener the host activity is used and cached in the field; assigning
			// BaseActivity to this field type means BaseActivity implements
			// MainButtonClickListener.
			if (mainClickListener != null)
				mainClickListener.clickButtonListener("exit_login");
			else
			{
				mainClickListener = (BaseActivity) getActivity();
				mainClickListener.clickButtonListener("exit_login");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Prefers the avatar file already at USER_AVATAR_LOCAL_PATH; otherwise, when a server path is
	 * stored and the network is up, it downloads the image into that file and decodes it.
	 * avatarBitmap is written on the background thread and read in onPostExecute.
	 */
	class AvatarLoadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				if (AppUtils.existsImageFile(Constant.USER_AVATAR_LOCAL_PATH)) {
					if (avatarBitmap != null) {
						avatarBitmap = null;
					}
					avatarBitmap = AppUtils.loadImage(
							Constant.USER_AVATAR_LOCAL_PATH, 1, true);
					// When the first decode returns null, it runs System.gc() and retries once
					// with 2 as the second argument instead of 1.
					if (avatarBitmap == null) {
						System.gc();
						avatarBitmap = AppUtils.loadImage(
								Constant.USER_AVATAR_LOCAL_PATH, 2, true);
					}
				} else if (!UserManager.getUserAvatarServerPath(getActivity())
						.equals("")) {
					if (UserManager.checkNetwork(getActivity())) {
						AppUtils.saveServerImage(
								UserManager
										.getUserAvatarServerPath(getActivity()),
								Constant.USER_AVATAR_LOCAL_PATH);
						avatarBitmap = AppUtils.loadImage(
								Constant.USER_AVATAR_LOCAL_PATH, 1, true);
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				avatarBitmap = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Always hides the bar, ending the busy state set by UserInfoTask or AvatarUploadTask.
			progressBar.setVisibility(View.GONE);
			if (avatarBitmap != null) {
				try {
					avatar.setImageBitmap(avatarBitmap);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	class UserInfoTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// The shared bean is replaced before the fetch, so UI code reading it meanwhile sees
			// an empty bean.
			userBean = new UserBean();
			String status = "";
			// Fetches from the server when online, otherwise from the local store; an empty status
			// means success.
			if (UserManager.checkNetwork(getActivity())) {
				status = userManager.getUserInfoFromServer(userBean,
						UserManager.getUserId(getActivity()));
			} else {
				status = userManager.getUserInfoFromLocal(userBean);
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			// On a null or non-empty status the bar stays hidden and the labels are left as they
			// were.
			if (isAdded() && !isDetached() && result != null
					&& result.equals("")) {
				if (userManager == null)
					userManager = new UserManager(getActivity());
				// 设置验证状态
				if (userBean != null) {
					userManager.setVerifyCode(getActivity(),
							userBean.getmVerifyApplyStatus());
				}
				// The bar is shown again to cover the avatar load, whose onPostExecute hides it.
				progressBar.setVisibility(View.VISIBLE);
				updateUserInfoViews(true);
				// 获取头像路径的图片
				if (avatarLoadTask != null
						&& avatarLoadTask.getStatus() == AvatarLoadTask.Status.RUNNING) {
					avatarLoadTask.cancel(true);
					avatarLoadTask = null;
				}
				avatarLoadTask = new AvatarLoadTask();
				avatarLoadTask.execute("");
			}
		}

	}

	private AvatarUploadTask avatarUploadTask = null;

	public void updateAvatar() {
		// Shows the bar for the upload; AvatarUploadTask hides it when done.
		progressBar.setVisibility(View.VISIBLE);
		if (avatarUploadTask != null
				&& avatarUploadTask.getStatus() == AvatarUploadTask.Status.RUNNING) {
			avatarUploadTask.cancel(true);
			avatarUploadTask = null;
		}
		avatarUploadTask = new AvatarUploadTask();
		avatarUploadTask.execute("");
	}

	class AvatarUploadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String status = null;
			// Without a file at USER_AVATAR_INTERIM_PATH2 no upload happens and the status stays
			// null.
			if (AppUtils.existsImageFile(Constant.USER_AVATAR_INTERIM_PATH2)) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				// The pair carries the file path, not its bytes; uploadUserAvatar receives the
				// path.
				pairs.add(new BasicNameValuePair("user_avatar",
						Constant.USER_AVATAR_INTERIM_PATH2));
				status = userManager.uploadUserAvatar(pairs);
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			// On success the bar is shown again and the avatar is reloaded; any other result is
			// shown as a toast.
			if (result != null && result.equals("")) {
				progressBar.setVisibility(View.VISIBLE);
				// 重新获取头像
				new AvatarLoadTask().execute();
			} else {
				userManager.showToastMessage(result, 2000);
			}
		}
	}


	// 以确定新提交头像是否更新了
	private BroadcastReceiver updateReceiver = new AvatarUpdateReceiver(this);

	// QQ授权部分

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10100 with result 10101 hands the data to loginListener; request 10102 with
		// result 10101 loads the QQ profile; the superclass always gets the call afterwards.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				Tencent.handleResultData(data, loginListener);
			}
		} else if (requestCode == 10102) {
			if (resultCode == 10101) {
				loadQQUserInfo();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The same callback instance is passed to tencent.login and to Tencent.handleResultData.
	 */
	IUiListener loginListener = new QQLoginCallback(this);

	public void initOpenidAndToken(JSONObject jsonObject) {
		// A missing key makes getString throw, which the empty catch swallows, so the earlier
		// values stay; only when all three values are non-empty are the SDK session and the fields
		// used by LoginTask updated.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
				this.openId = openId;
				this.accessToken = token;
				this.expiresIn = expires;
			}
		} catch (Exception e) {
		}
	}

	private UserInfo qqUserInfo;

	private void loadQQUserInfo() {
		// Needs a resumed fragment and a valid session; otherwise the name label is cleared and
		// hidden.
		if (tencent != null && tencent.isSessionValid()) {
			QQUserInfoListener listener = new QQUserInfoListener(this);

			// Built from the current session token; QQUserInfoListener receives the profile
			// result.
			qqUserInfo = new UserInfo(getActivity(), tencent.getQQToken());
			qqUserInfo.getUserInfo(listener);

		} else {
			nameText.setText("");
			nameText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
		}
	}

	/**
	 * A null response shows a failure dialog, an empty JSON object is ignored, and any other
	 * object goes to onUserInfoParsed, which does nothing here; the public constructor does not
	 * use its argument.
	 */
	public class QQLoginListener implements IUiListener {
		private QQLoginListener() {
		}

		public QQLoginListener(DaowCloseListener ignored) {
			this();
		}

		@Override
		public void onCancel() {
			// Clears the static flag if a cancel finds it set.
			if (MePageFragment.loginCancelled) {
				MePageFragment.loginCancelled = false;
			}
		}

		@Override
		public void onComplete(Object response) {

			if (null == response) {
				AppUtils.showResultDialog(getActivity(), "QQ服务器无响应", "QQ登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}

			onUserInfoParsed((JSONObject) response);
		}

		public void onUserInfoParsed(JSONObject userInfo) {
		}

		@Override
		public void onError(UiError e) {
		}
	}

	public class LoginTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background step and shows dialog 10003, which
			// onPostExecute dismisses.
			super.onPreExecute();
			// 显示对话框
			((BaseActivity) getActivity())
					.showNormalDialog(10003);
		}

		@Override
		protected String doInBackground(String... params) {
			// 登陆服务器
			loginParams.put("nickname", nickname);
			loginParams.put("gender", gender);
			loginParams.put("figureurl", avatarUrl);
			loginParams.put("expires_in", expiresIn);
			loginParams.put("openid", openId);
			loginParams.put("refresh_token", "");
			loginParams.put("access_token", accessToken);
			String status = userManager.QQ_login(getActivity(),
					loginParams);
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// An empty result means success: push is registered and the login-succeeded broadcast
			// is sent; any other result is shown in the name label, and the dialog is dismissed
			// either way.
			if (result.equals("")) {
				UserManager.registerPush(getActivity());
				Intent brocastIntent = new Intent(
						"BROADCAST_QQ_LOGIN_SUCCEED");
				getActivity().sendBroadcast(brocastIntent);
			} else {
				nameText.setText(result);
			}

			((BaseActivity) getActivity()).dismissNormalDialog();
		}

	}

	private void loginQQ() {
		// A still-valid session is logged out first, so login runs a fresh authorization with the
		// get_simple_userinfo scope once the session is no longer valid.
		if (tencent.isSessionValid()) {
			tencent.logout(getActivity());
		}
		if (!tencent.isSessionValid()) {
			tencent.login(getActivity(), "get_simple_userinfo", loginListener);
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
		}
		// The QQ-login flag is saved whether or not login was started; logoutQQ clears it again.
		userManager.saveQQLoginSharedPreferenceFlag();
	}

	private void logoutQQ() {
		if (tencent.isSessionValid()) {
			tencent.logout(getActivity());
		}
		userManager.clearQQLoginSharedPreferenceFlag();
	}
	// QQ授权部分结束

}
