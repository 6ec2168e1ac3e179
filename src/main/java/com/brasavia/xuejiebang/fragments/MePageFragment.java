/*
 * Drives the "Me" tab: it picks the logged-in or logged-out layout from DeviceHelper, then loads
 * the current user in LoadUserTask and, on success, the avatar in LoadProfileTask. Clicks either
 * open other screens or run the share, QQ login and logout actions. QQ login is a chain of
 * callbacks: loginQq starts the SDK, onActivityResult hands the result to QqLoginListener, which
 * saves the token and calls loadQqUserInfo. QqUserInfoListener then records the nickname and
 * avatar and posts to uiHandler, which starts SyncTask to sign in to the app server and finally
 * calls updateLoginState(true). The nested classes are static and hold the fragment, so each one
 * checks isAdded before touching views. tencentAuth is created only in onResume, and sessionStore
 * in onCreateView or onResume, so the QQ and logout paths assume those ran first.
 */
package com.brasavia.xuejiebang.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aow.android.DAOW;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.ui.AboutActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.MyFollowActivity;
import com.brasavia.xuejiebang.ui.MyQuestionActivity;
import com.brasavia.xuejiebang.ui.RequestAsSeniorActivity;
import com.brasavia.xuejiebang.ui.SignupActivity;
import com.brasavia.xuejiebang.utils.AppConstants;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.HashMap;

import org.json.JSONObject;

public class MePageFragment extends BaseFragment implements View.OnClickListener {
	private final String qqAppId = "YOUR_QQ_APP_ID";

	static boolean isInitialized = false;
	private TitleBar titleBar = null;
	private FragmentListener listener = null;
	private View loggedOutView = null;
	private View loggedInView = null;
	private View myQuestionsView = null;
	private View myFocusView = null;
	View requestSeniorView = null;
	private View refreshView = null;
	private View aboutView = null;
	private View loginView = null;
	private View signupView = null;
	private View logoutView = null;
	private View myFavoritesView = null;
	private View feedbackView = null;
	DeviceHelper sessionStore = null;
	UserBean currentUser = null;
	ImageView avatarView = null;
	TextView nameView = null;
	TextView verifyStatusView = null;
	private TextView signatureView = null;
	private TextView coinsView = null;
	Bitmap avatarBitmap = null;
	private Tencent tencentAuth = null;
	private UserInfo qqConnect = null;
	/**
	 * True while the share screen is showing, so repeated taps do not open it again;
	 * DaowCloseListener, the failure catch in onClick and updateLoginState reset it.
	 */
	private boolean sharing = false;
	private TextView shareStatusView = null;
	String nickName = null;
	String avatarUrl = null;
	String shareTitle = null;
	String openId = null;
	String expiresIn = null;
	String accessToken = null;
	String cachedSignature = null;
	/**
	 * Request fields for the QQ server login, built up across two callbacks: QqUserInfoListener
	 * adds "gender" and SyncTask adds the token and profile fields before sending the map.
	 */
	HashMap<String, String> extraParams = new HashMap<String, String>();

	private LoadUserTask loadUserTask = null;
	SyncTask syncTask = null;
	private LoadProfileTask loadProfileTask = null;

	/**
	 * 签到页面刷新用户数据
	 */
	public void loadUserInfo() {
		// Only a RUNNING task is cancelled; a task still PENDING is simply replaced, so its
		// reference is dropped but it can still run and bind its result.
		if (loadUserTask != null) {
			if (loadUserTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadUserTask.cancel(true);
				loadUserTask = null;
			}
		}

		loadUserTask = new LoadUserTask(this);
		loadUserTask.execute("");
	}

	/**
	 * 将用户信息栏位数据显示出来
	 */
	final void bindUserInfo(boolean loggedIn) {
		// A missing currentUser is treated like logged out, so the placeholder texts show until
		// LoadUserTask delivers a bean.
		if (!loggedIn || currentUser == null) {
			nameView.setText(getString(R.string.not_login));
			signatureView.setText(getString(R.string.empty_signature));
			coinsView.setText("0");
			return;
		} else {
			// 若用户已登录则显示用户信息!
			nameView.setText(currentUser.getmUserName());
			// The literal text "null" counts as no signature, as do null and "", so any of these
			// shows the empty_signature placeholder.
			if (currentUser.getmSignature() != null
					&& !currentUser.getmSignature().equals("null")
					&& !currentUser.getmSignature().equals("")) {
				signatureView.setText(currentUser.getmSignature());
			} else {
				signatureView.setText(getString(R.string.empty_signature));
			}
			// The count is concatenated with the unit string, e.g. 25 coins gives "25" followed by
			// the unit_coin text.
			coinsView.setText(currentUser.getmCoinsCount() + getString(R.string.unit_coin));

			// Only non-senior users get the apply button updated: -1 re-enables it with red
			// resubmit text, 0 disables it while the review is pending, and any other status
			// enables it as a fresh application. For seniors these views keep whatever state they
			// had.
			if (currentUser.getmIsSenior() == 0) {
				switch (currentUser.getmVerifyApplyStatus()) {
					case -1:
						requestSeniorView.setEnabled(true);
						requestSeniorView.setClickable(true);
						verifyStatusView.setText("学姐认证失败，请重新提交申请");
						verifyStatusView.setTextColor(getResources().getColor(R.color.red));
						break;
					case 0:
						requestSeniorView.setEnabled(false);
						requestSeniorView.setClickable(false);
						verifyStatusView.setText("正在审核学姐认证申请");
						verifyStatusView.setTextColor(getResources().getColor(R.color.black));
						break;
					default:
						requestSeniorView.setEnabled(true);
						requestSeniorView.setClickable(true);
						verifyStatusView.setText("申请学姐认证");
						verifyStatusView.setTextColor(getResources().getColor(R.color.red));
						break;
				}
			}
		}
	}

	final void loadQqUserInfo() {
		// Profile fetch needs a valid SDK session; the reply arrives in QqUserInfoListener, not
		// here.
		if (tencentAuth != null && tencentAuth.isSessionValid()) {
			QqUserInfoListener userInfoListener = new QqUserInfoListener(this);
			qqConnect = new UserInfo(getActivity(), tencentAuth.getQQToken());
			qqConnect.getUserInfo(userInfoListener);
		} else {
			// Without a session the name field is blanked and hidden; UiHandler makes it visible
			// again once a nickname arrives.
			nameView.setText("");
			nameView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
		}
	}

	/**
	 * 登录
	 */
	private void loginQq() {
		// A still-valid session is logged out first, so the second check is then false-to-true and
		// a fresh login always starts with the "get_simple_userinfo" scope.
		if (tencentAuth.isSessionValid()) {
			// 若先前已经登录
			tencentAuth.logout(getActivity());
		}
		if (!tencentAuth.isSessionValid()) {
			tencentAuth.login(getActivity(),"get_simple_userinfo", loginListener);
			String sdkQQAgentPref = "SDKQQAgentPref";
			Log.d(sdkQQAgentPref, "FirstLaunch_SDK:"+ SystemClock.elapsedRealtime());
		}
		// QQ login is recorded in sessionStore as soon as the SDK login is started, before any
		// callback reports success.
		sessionStore.setQqLogin();
	}
	
	private void logoutQq() {
		if (tencentAuth.isSessionValid()) {
			// 若先前已经登录
			tencentAuth.logout(getActivity());
		}
		// The stored QQ flag is cleared whether or not the SDK session was still valid.
		sessionStore.clearQqLogin();
	}

	/**
	 * 设置传递数据的监听器
	 * 
	 * @param listener
	 */
	public void setListener(final FragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * 检查QQ远程服务器回应的数据
	 * 
	 * @param values
	 */
	public void saveLoginToken(JSONObject values) {
		// getString throws when a key is missing; the catch then leaves the SDK and the saved
		// fields unchanged.
		try {
			String access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String open_id = values.getString("openid");
			// The token is applied only when all three values are non-empty, so a partial reply
			// changes nothing.
			if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(open_id)) {
				tencentAuth.setAccessToken(access_token, expires_in);
				tencentAuth.setOpenId(open_id);
				openId = open_id;
				accessToken = access_token;
				expiresIn = expires_in;
			}
		} catch (Exception e) {}
	}

	/**
	 * 获取最新个人数据
	 * 
	 * @param forceUpdate 是否强制刷新
	 */
	public void updateLoginState(boolean forceUpdate) {
		// Any open share state is reset here, which also relabels the share button.
		sharing = false;
		shareStatusView.setText(getString(R.string.action_share));

		// Without forceUpdate an already loaded user is kept and nothing is refreshed.
		if (currentUser == null || forceUpdate) {
			if (DeviceHelper.isLoggedIn(this.getActivity())) {
				// The pending flag is cleared right after the command is sent, so that command
				// runs once per pending mark.
				if (sessionStore.isPending()) {
					((BaseActivity) this.getActivity()).handleCommand(10003);
					sessionStore.clearPending();
				}

				// Check if user has been verified
				if (DeviceHelper.isSeniorVerified(getActivity())) {
					requestSeniorView.setVisibility(View.GONE);
				} else {
					requestSeniorView.setVisibility(View.VISIBLE);
				}

				loggedOutView.setVisibility(View.GONE);
				loggedInView.setVisibility(View.VISIBLE);
				feedbackView.setVisibility(View.VISIBLE);
				// Fills the fields asynchronously; until LoadUserTask finishes, the previous
				// currentUser (or placeholders) stays on screen.
				loadUserInfo(); // 进行查找
			} else {
				loggedOutView.setVisibility(View.VISIBLE);
				loggedInView.setVisibility(View.GONE);
				feedbackView.setVisibility(View.GONE);
				bindUserInfo(false); // 不显示用户信息
				// currentUser is nulled after binding, and bindUserInfo(false) does not read it,
				// so the order does not matter there.
				currentUser = null;
			}
		}
	}

	public void loadProfile() {
		// Same cancel-then-replace rule as loadUserInfo: only a RUNNING avatar load is cancelled.
		if (loadProfileTask != null) {
			if (loadProfileTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadProfileTask.cancel(true);
				loadProfileTask = null;
			}
		}

		loadProfileTask = new LoadProfileTask(this);
		loadProfileTask.execute("");
	}

	private BroadcastReceiver avatarReceiver = new AvatarUpdateReceiver(this);
	/**
	 * Shared by loginQq and onActivityResult so that SDK results handed back through the activity
	 * reach the same listener.
	 */
	IUiListener loginListener = new QqLoginListener(this);

	public MePageFragment() {
		loadUserTask = null;
		syncTask = null;
		loadProfileTask = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK result is routed back to loginListener, whose onComplete continues the login
		// chain; the 10102 path skips straight to fetching the QQ profile.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				Tencent.handleResultData(data, loginListener);
			}
		} else if (requestCode == 10102 && resultCode == 10101) {
			loadQqUserInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
			case R.id.tv_invite_friend:

				// The flag is set before showing, and the catch restores both flag and label if
				// DAOW throws, so the button is never left stuck in its ready state.
				if (!sharing) {
					try {
						sharing = true;
						shareStatusView.setText(getString(R.string.daow_ready));
						DAOW.getInstance(getActivity()).setUserId(DeviceHelper.getUserId(this.getActivity()));
						DAOW.getInstance(getActivity()).show(getActivity());

						// The close listener refreshes user data, which picks up any coin change
						// made while the screen was open.
						DAOW.getInstance(this.getActivity()).setCloseListener(new DaowCloseListener(this));
					} catch (Exception ex) {
						ex.printStackTrace();
						sharing = false;
						shareStatusView.setText(getString(R.string.action_share));
					}
				}
				break;
			case R.id.ivAvatar:
				if (DeviceHelper.isLoggedIn(this.getActivity())) {
					((BaseActivity) this.getActivity()).handleCommand(10004);
				}
				break;
			case R.id.btn_request_senior:
				intent = new Intent(getActivity(), RequestAsSeniorActivity.class);
				// currentUser may still be null if LoadUserTask has not finished yet.
				intent.putExtra("user_bean", currentUser);
				startActivity(intent);
				break;
			case R.id.btn_my_favorite:
				intent = new Intent(getActivity(), MyQuestionActivity.class);
				String title = getString(R.string.action_my_favorite);
				intent.putExtra("title", title);
				intent.putExtra("url", "http://www.app.example/?/api/users/myfavorite/?page=1&per_page=10");
				startActivity(intent);
				break;
			case R.id.btn_login:
				intent = new Intent(getActivity(), LoginPageActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_signup:
				intent = new Intent(getActivity(), SignupActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_my_question:
				intent = new Intent(getActivity(), MyQuestionActivity.class);
				title = getString(R.string.action_my_question);
				intent.putExtra("title", title);
				// 设置我的问题最大问题数
				intent.putExtra("url", "http://www.app.example/?/api/users/myquestions/?page=1&per_page=12");
				startActivity(intent);
				break;
			case R.id.btn_my_focus:
				intent = new Intent(getActivity(), MyFollowActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_about:
				intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
				break;

			// QQ登录
			case R.id.btn_qq_login:
				loginQq();
				break;

			case R.id.btn_logout:
				// Remote cleanup runs only for a stored account; the local logout below runs on
				// every tap.
				if (DeviceHelper.hasAccount(getActivity())) {
					if (DeviceHelper.isQqLogin(getActivity())) {
						// If current user has login with qq, unauthorize it
						logoutQq(); // 注销QQ
					}
					// Push unregistration runs on its own thread, which holds only the application
					// context, so it does not keep the fragment alive.
					new LogoutThread(this).start();
				}

				// Update current ui
				sessionStore.logout(); // 退出登录
				// Local state is cleared before updateLoginState(true), so DeviceHelper.isLoggedIn
				// reads false and the logged-out layout is shown.
				AppUtils.clearCache(AppConstants.USER_CACHE);
				updateLoginState(true);
				avatarView.setImageResource(R.drawable.ic_profile_guest);

				// Tell other pages to update their ui
				if (listener != null) {
					listener.onAction("exit_login");
				} else {
					// With no listener set, the host activity is used; this cast throws if the
					// fragment is hosted outside a BaseActivity.
					listener = (BaseActivity) getActivity();
					listener.onAction("exit_login");
				}
				break;

			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		{
			// Inflated with no parent, so the root's layout params from the XML are not applied;
			// the framework attaches the returned view.
			view = inflater.inflate(R.layout.layout_me_page, null);
			titleBar = (TitleBar) view.findViewById(R.id.first_title_bar);
			titleBar.setButtons(getString(R.string.action_me), -1, -1, "",
					getString(R.string.action_settings));
			titleBar.setListener(listener, "","setting");

			loggedOutView = view.findViewById(R.id.ll_logged_out);
			loggedInView = view.findViewById(R.id.ll_logged_in);
			myQuestionsView = view.findViewById(R.id.btn_my_question);
			myQuestionsView.setOnClickListener(this);
			myFocusView = view.findViewById(R.id.btn_my_focus);
			myFocusView.setOnClickListener(this);

			requestSeniorView = view.findViewById(R.id.btn_request_senior);
			requestSeniorView.setOnClickListener(this);
			// The apply button starts disabled and is enabled only by bindUserInfo once the
			// verification status is known.
			requestSeniorView.setEnabled(false);
			requestSeniorView.setClickable(false);
			verifyStatusView = (TextView) view.findViewById(R.id.tvApplySeniorVerifyStatus);
			
			refreshView = view.findViewById(R.id.btn_qq_login);
			refreshView.setOnClickListener(this);
			aboutView = view.findViewById(R.id.btn_about);
			aboutView.setOnClickListener(this);

			loginView = view.findViewById(R.id.btn_login);
			loginView.setOnClickListener(this);
			signupView = view.findViewById(R.id.btn_signup);
			signupView.setOnClickListener(this);
			logoutView = view.findViewById(R.id.btn_logout);
			logoutView.setOnClickListener(this);
			myFavoritesView = view.findViewById(R.id.btn_my_favorite);
			myFavoritesView.setOnClickListener(this);

			nameView = (TextView) view.findViewById(R.id.tvUserName);
			signatureView = (TextView) view.findViewById(R.id.tv_signature);
			coinsView = (TextView) view.findViewById(R.id.tvCoins);

			feedbackView = view.findViewById(R.id.tv_invite_friend);
			avatarView = (ImageView) view.findViewById(R.id.ivAvatar);
			shareStatusView = (TextView) view.findViewById(R.id.shareStatusTextView);

			avatarView.setOnClickListener(this);
			feedbackView.setOnClickListener(this);

			// The initial layout comes from stored login state only; user details arrive later
			// through updateLoginState and loadUserInfo.
			if (DeviceHelper.isLoggedIn(this.getActivity())) {
				loggedOutView.setVisibility(View.GONE);
				loggedInView.setVisibility(View.VISIBLE);
				// Check if user has been verified
				if (DeviceHelper.isSeniorVerified(getActivity())) {
					avatarView.setImageResource(R.drawable.ic_profile_logined_verified_senior);
				} else {
					avatarView.setImageResource(R.drawable.ic_profile_logined);
				}
				feedbackView.setVisibility(View.VISIBLE);
			} else {
				loggedOutView.setVisibility(View.VISIBLE);
				loggedInView.setVisibility(View.GONE);
				avatarView.setImageResource(R.drawable.ic_profile_guest);
				feedbackView.setVisibility(View.GONE);
			}

			// Not display "apply for senior" button if user has been verified
			if (DeviceHelper.isSeniorVerified(this.getActivity())) {
				requestSeniorView.setVisibility(View.GONE);
			} else {
				requestSeniorView.setVisibility(View.VISIBLE);
			}

			// Created last, so the click handlers and updateLoginState must not run before
			// onCreateView returns.
			sessionStore = new DeviceHelper(getActivity());
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The decoded avatar is recycled with the view; LoadProfileTask sets it again on the next
		// load.
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
		}

		// The receiver is registered in onResume, and its registration is undone here when the
		// view is torn down.
		getActivity().unregisterReceiver(avatarReceiver);
		if (loadUserTask != null) {
			loadUserTask.cancel(true);
			loadUserTask = null;
		}
		if (loadProfileTask != null) {
			loadProfileTask.cancel(true);
			loadProfileTask = null;
		}
		if (syncTask != null) {
			syncTask.cancel(true);
			syncTask = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BROADCAST_UPDATE_USER_AVATAR");
		intentFilter.addAction("RequestAsSenior");
		// One receiver handles both actions; AvatarUpdateReceiver tells them apart by action
		// string.
		getActivity().registerReceiver(avatarReceiver, intentFilter);

		if (sessionStore == null) {
			sessionStore = new DeviceHelper(this.getActivity());
		}
		// The SDK instance is created lazily and then kept, so loginQq and logoutQq rely on
		// onResume having run.
		if (tencentAuth == null) {
			tencentAuth = Tencent.createInstance(qqAppId, this.getActivity());
		}
	}
	/**
	 * Created during field initialisation, so it is bound to the Looper of the thread that
	 * constructs the fragment, and handleMessage runs there.
	 */
	Handler uiHandler = new UiHandler(this);

	/** 取当前用户资料（无网络时用本地保存的），成功后显示并加载头像 */
	static class LoadUserTask extends AsyncTask<String, Void, String> {
		final MePageFragment fragment;
		final UserManager manager;
		final UserBean user = new UserBean();

		LoadUserTask(MePageFragment fragment) {
			this.fragment = fragment;
			this.manager = new UserManager(fragment.getActivity());
		}

		@Override
		protected String doInBackground(String... params) {
			// The server is used when the network is available and local storage otherwise; both
			// fill the same bean and return "" on success.
			if (UserManager.checkNetwork(manager.context)) {
				return manager.getUserInfoFromServer(user, UserManager.getUserId(manager.context));
			}
			return manager.getUserInfoFromLocal(user);
		}

		@Override
		protected void onPostExecute(String result) {
			// Any non-empty result leaves the screen as it was; on success the verify status is
			// stored, the fields are bound, and then the avatar load starts.
			if (fragment.isAdded() && "".equals(result)) {
				manager.setVerifyCode(manager.context, user.getmVerifyApplyStatus());
				fragment.currentUser = user;
				fragment.bindUserInfo(true);
				fragment.loadProfile();
			}
		}
	}

	/** 加载头像：本地已有则读本地，否则从服务器取回存到本地 */
	static class LoadProfileTask extends AsyncTask<String, Void, Bitmap> {
		final MePageFragment fragment;

		LoadProfileTask(MePageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Context context = fragment.getActivity();
			String serverPath = UserManager.getUserAvatarServerPath(context);
			// A download happens only when no local file exists, a server path is known and the
			// network is up; otherwise the existing local copy is used.
			if (!AppUtils.existsImageFile(Constant.USER_AVATAR_LOCAL_PATH) && !serverPath.equals("")
					&& UserManager.checkNetwork(context)) {
				AppUtils.saveServerImage(serverPath, Constant.USER_AVATAR_LOCAL_PATH);
			}
			// The local file is always read at the end, so a failed or skipped download can yield
			// null, which onPostExecute ignores.
			return AppUtils.loadImage(Constant.USER_AVATAR_LOCAL_PATH, 1, true);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && fragment.isAdded()) {
				fragment.avatarBitmap = bitmap;
				fragment.avatarView.setImageBitmap(bitmap);
			}
		}
	}

	/** 用 QQ 帐号登录到本应用服务器 */
	static class SyncTask extends AsyncTask<String, Void, String> {
		final MePageFragment fragment;
		final UserManager manager;

		SyncTask(MePageFragment fragment) {
			this.fragment = fragment;
			this.manager = new UserManager(fragment.getActivity());
		}

		@Override
		protected String doInBackground(String... params) {
			// Values come from fragment fields set by saveLoginToken and QqUserInfoListener, and
			// are read on the background thread.
			fragment.extraParams.put("nickname", fragment.nickName);
			fragment.extraParams.put("figureurl", fragment.avatarUrl);
			fragment.extraParams.put("openid", fragment.openId);
			fragment.extraParams.put("expires_in", fragment.expiresIn);
			fragment.extraParams.put("access_token", fragment.accessToken);
			// No refresh token is available from this flow, so an empty value is sent.
			fragment.extraParams.put("refresh_token", "");
			return manager.QQ_login(manager.context, fragment.extraParams);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!fragment.isAdded()) {
				return;
			}
			// An empty result means success: push is registered, other components are told via
			// broadcast, and the layout is rebuilt with a forced reload.
			if ("".equals(result)) {
				UserManager.registerPush(manager.context);
				manager.context.sendBroadcast(new Intent("BROADCAST_QQ_LOGIN_SUCCEED"));
				fragment.updateLoginState(true);
			} else {
				// On failure the returned text is shown in the name field in place of the
				// nickname.
				fragment.nameView.setText(result);
			}
		}
	}

	/** 新头像已上传 / 学姐认证申请已提交 */
	static class AvatarUpdateReceiver extends BroadcastReceiver {
		final MePageFragment fragment;

		AvatarUpdateReceiver(MePageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("BROADCAST_UPDATE_USER_AVATAR".equals(intent.getAction())) {
				fragment.loadProfile();
			} else if ("RequestAsSenior".equals(intent.getAction())) {
				// Mirrors status 0 in bindUserInfo, but leaves the text colour as it was.
				fragment.requestSeniorView.setEnabled(false);
				fragment.requestSeniorView.setClickable(false);
				fragment.verifyStatusView.setText("正在审核学姐认证申请");
			}
		}
	}

	/** QQ 授权完成：保存 token 后取 QQ 用户资料 */
	static class QqLoginListener implements IUiListener {
		final MePageFragment fragment;

		QqLoginListener(MePageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onComplete(Object response) {
			// Only a non-empty JSON reply continues the login; errors and cancellations stop the
			// chain silently.
			if (response instanceof JSONObject && ((JSONObject) response).length() > 0) {
				fragment.saveLoginToken((JSONObject) response);
				fragment.loadQqUserInfo();
			}
		}

		@Override
		public void onError(UiError error) {
		}

		@Override
		public void onCancel() {
		}
	}

	/** QQ 用户资料到达：记下昵称、性别和头像，交给界面线程去登录 */
	static class QqUserInfoListener extends QqLoginListener {
		QqUserInfoListener(MePageFragment fragment) {
			super(fragment);
		}

		@Override
		public void onComplete(Object response) {
			// optString returns "" for a missing key, so absent fields become empty strings rather
			// than exceptions.
			if (response instanceof JSONObject) {
				JSONObject json = (JSONObject) response;
				fragment.nickName = json.optString("nickname");
				fragment.avatarUrl = json.optString("figureurl_qq_2");
				fragment.extraParams.put("gender", json.optString("gender"));
				// The message hands the nickname to the UI thread, where UiHandler shows it and
				// starts the server login.
				fragment.uiHandler.obtainMessage(0, fragment.nickName).sendToTarget();
			}
		}
	}

	/** 积分墙关闭：可能得到了金币，重新取用户资料 */
	static class DaowCloseListener implements DAOW.CloseListener {
		final MePageFragment fragment;

		DaowCloseListener(MePageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClose() {
			// The flag is reset even when the fragment is detached, so a later tap can open the
			// share screen again.
			fragment.sharing = false;
			if (fragment.isAdded()) {
				fragment.shareStatusView.setText(fragment.getString(R.string.action_share));
				fragment.loadUserInfo();
			}
		}
	}

	/** 退出登录后本机不再接收该用户的推送 */
	static class LogoutThread extends Thread {
		final Context context;

		LogoutThread(MePageFragment fragment) {
			// The application context is taken at construction, on the calling thread, while the
			// fragment is still attached.
			this.context = fragment.getActivity().getApplicationContext();
		}

		@Override
		public void run() {
			UserManager.unRegisterPush(context);
		}
	}

	/** 界面线程：显示 QQ 昵称并开始登录 */
	static class UiHandler extends Handler {
		final MePageFragment fragment;

		UiHandler(MePageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			// If the fragment is detached by the time the message runs, the server login is not
			// started at all.
			if (fragment.isAdded()) {
				fragment.nameView.setVisibility(View.VISIBLE);
				fragment.nameView.setText((String) msg.obj);
				fragment.syncTask = new SyncTask(fragment);
				fragment.syncTask.execute();
			}
		}
	}
}
