/*
 * Hosts the app's four-tab home screen, with a fragment in each tab that reports back through
 * onAction and onItemClick using string tags. onCreate runs initTabs, which builds the tabs, adds
 * all four fragments in one transaction and registers a login receiver; onDestroy unregisters that
 * receiver. Message items and push targets become detail pages through two background tasks: model
 * type 1 loads a question and type 4 loads a user. A badge on the message tab is shown by push
 * callbacks and hidden when that tab is opened. onResume re-reads the "tab" extra and any pending
 * push target on every resume, and onNewIntent replaces the intent it reads.
 */
package com.brasavia.xuejiebang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.CursorLoader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.aow.android.DAOW;

import com.tencent.android.tpush.XGPushManager;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.dataEntity.MessageBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.AreaListFragment;
import com.brasavia.xuejiebang.fragments.MePageFragment;
import com.brasavia.xuejiebang.fragments.MessageListFragment;
import com.brasavia.xuejiebang.fragments.QuestionsListFragment;
import com.brasavia.xuejiebang.utils.AppConstants;
import com.brasavia.xuejiebang.utils.CustomPushReceiver;
import com.brasavia.xuejiebang.utils.FragmentActionListener;
import com.brasavia.xuejiebang.utils.FragmentListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener, FragmentActionListener {
	/**
	 * Bottom padding of the content frame, read in onResume while this is still 0. It is static,
	 * so it outlives a single activity instance, and setTabBarVisible restores it when the tab bar
	 * is shown again.
	 */
	private static int tabBarPadding = 0;

	DeviceHelper sessionManager = null;

	UserBean currentUser = null;

	QuestionBean selectedQuestion = null;

	private TabHost tabHost = null;

	private TabWidget tabWidget = null;

	private FrameLayout contentFrame = null;

	private FragmentManager fragmentManager = null;

	private FragmentTransaction fragmentTransaction = null;

	QuestionsListFragment questionsFragment = null;

	private AreaListFragment areaFragment = null;
	MessageListFragment messageFragment = null;
	MePageFragment mePageFragment = null;

	PageActionListener pageListener = null;

	/**
	 * Set only by createTabIndicator, for the message tab's indicator, so it stays null until
	 * initTabs has built the tabs.
	 */
	private View newMessageBadge = null;

	/**
	 * Tag of the selected tab, kept up to date by onTabChanged. onNewMessage compares against it
	 * to choose between refreshing the list and showing the badge.
	 */
	String currentTab = "";

	private boolean hasPendingAction = false;

	/**
	 * Reusable map that loadPushTarget fills in onResume. It is cleared right after "model_type"
	 * and "target_id" are read, so each resume starts from an empty map.
	 */
	private HashMap<String, Integer> pendingPushData = null;

	private UserLoadTask userLoadTask = null;
	private QuestionLoadTask questionLoadTask = null;

	/**
	 * Built together with the activity so it already exists when initTabs registers it and when
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver loginReceiver = new LoginSucceedReceiver(this);

	/**
	 * Inflates one tab indicator and fills in its icon and label. The icon resource also acts as
	 * the key that marks the message tab, whose badge view is kept for later visibility changes.
	 */
	private View createTabIndicator(int imageID, String tabName) {
		View indicator = LayoutInflater.from(this).inflate(
				R.layout.item_tab_indicator, null);

		ImageView icon = (ImageView) indicator.findViewById(R.id.afi_tab_view);
		icon.setBackgroundResource(imageID);
		TextView textView = (TextView) indicator.findViewById(R.id.afi_tab_text);
		textView.setText(tabName);

		if (imageID == R.drawable.icon_tab_message) {
			newMessageBadge = indicator.findViewById(R.id.afi_msg_badge);
		}

		return indicator;
	}

	/**
	 * 初始化tab
	 */
	private void initTabs(Bundle savedInstanceState) {
		// Set by hand because the change listener is attached only after every tab has been added,
		// so the first tab's selection never passes through onTabChanged.
		currentTab = getString(R.string.tab_main_page);
		pageListener = new PageActionListener(this);

		fragmentManager = getSupportFragmentManager();

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		contentFrame = (FrameLayout) findViewById(android.R.id.tabcontent);

		// setup() must run before addTab when the TabHost is looked up by id rather than hosted by
		// a TabActivity.
		tabHost.setup();

		// Each tab's tag is a string resource and its content is a container id. The fragments are
		// added into those same containers below, so tag, container and fragment must stay paired.
		TabHost.TabSpec spec1 = tabHost.newTabSpec(getString(R.string.tab_main_page));
		spec1.setIndicator(createTabIndicator(R.drawable.icon_tab_main,
				getString(R.string.title_tab_main)));
		spec1.setContent(R.id.tabcontent);
		tabHost.addTab(spec1);

		TabHost.TabSpec spec2 = tabHost.newTabSpec(getString(R.string.tab_area_page));
		spec2.setIndicator(createTabIndicator(R.drawable.icon_tab_areas,
				getString(R.string.title_tab_areas)));
		spec2.setContent(R.id.tabcontent2);
		tabHost.addTab(spec2);

		TabHost.TabSpec spec3 = tabHost.newTabSpec(getString(R.string.tab_msg_page));
		spec3.setIndicator(createTabIndicator(R.drawable.icon_tab_message,
				getString(R.string.title_tab_message)));
		spec3.setContent(R.id.tabcontent3);
		tabHost.addTab(spec3);

		TabHost.TabSpec spec4 = tabHost.newTabSpec(getString(R.string.tab_mine_page));
		spec4.setIndicator(createTabIndicator(R.drawable.icon_tab_mine,
				getString(R.string.title_tab_mine)));
		spec4.setContent(R.id.tabcontent4);
		tabHost.addTab(spec4);
		tabHost.setOnTabChangedListener(this);

		// Only the first indicator gets this handler, and onClick selects the main tab by its tag.
		tabWidget.getChildAt(0).setOnClickListener(this);

		questionsFragment = new QuestionsListFragment();
		questionsFragment.setItemListener(this);

		areaFragment = new AreaListFragment();
		areaFragment.setListener(this);

		messageFragment = new MessageListFragment();
		messageFragment.setListener(this);

		mePageFragment = new MePageFragment();
		mePageFragment.setListener(this);

		// All four fragments go into a single transaction, and the isAdded checks skip any
		// fragment already attached. commitAllowingStateLoss lets the commit go through even after
		// state has been saved, at the cost of that commit not being restored.
		fragmentTransaction = fragmentManager.beginTransaction();
		if (!questionsFragment.isAdded()) {
			fragmentTransaction.add(R.id.tabcontent, questionsFragment);
		}
		if (!areaFragment.isAdded()) {
			fragmentTransaction.add(R.id.tabcontent2, areaFragment);
		}

		if (!messageFragment.isAdded()) {
			fragmentTransaction.add(R.id.tabcontent3, messageFragment);
		}
		if (!mePageFragment.isAdded()) {
			fragmentTransaction.add(R.id.tabcontent4, mePageFragment);
		}
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
		// The item listener set above is replaced by pageListener, which forwards the same calls
		// back into this activity.
		questionsFragment.setItemListener(pageListener);

		refreshNewMessageBadge();

		// Listens for the plain and the QQ login broadcasts. SignupActivity's RegisterTask sends
		// BROADCAST_LOGIN_SUCCEED after a successful registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_LOGIN_SUCCEED");
		filter.addAction("BROADCAST_QQ_LOGIN_SUCCEED");
		filter.addAction("BROADCAST_LOGIN_SUCCEED");
		registerReceiver(loginReceiver, filter);

		sessionManager = new DeviceHelper(this);
	}

	/**
	 * Makes this activity the push receiver's message listener and shows the badge when a new
	 * message is recorded. It only ever shows the badge; hiding happens in onTabChanged and on
	 * "exit_login".
	 */
	private void refreshNewMessageBadge() {
		CustomPushReceiver.setMessageListener(this);
		if (DeviceHelper.hasNewMessage(this) && newMessageBadge != null)
			newMessageBadge.setVisibility(View.VISIBLE);
	}

	/**
	 * Dispatches actions by tag. "ask" requires a login and otherwise opens confirm dialog 10001.
	 * The two photo actions use request codes 10001 (camera) and 10002 (gallery pick), and
	 * onActivityResult handles each by the same code. Unknown tags do nothing.
	 */
	@Override
	public void onAction(String tag) {
		super.onAction(tag);
		if (tag.equals("scan")) {
			Intent scanIntent = new Intent(this, ScanActivity.class);
			startActivity(scanIntent);
		} else if (tag.equals("category")) {
			questionsFragment.showFilterMenu();
		} else if (tag.equals("ask")) {
			if (DeviceHelper.isLoggedIn(this)) {
				Intent intent = new Intent(this, AskEditActivity.class);
				startActivity(intent);
			} else {
				showConfirmDialog(10001);
			}
		} else if (tag.equals("take_photo")) {
			// EXTRA_OUTPUT makes the camera write into the fixed temp file, so onActivityResult
			// looks for the image at that path instead of in the result intent.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageUri = Uri.fromFile(new File(AppConstants.PHOTO_TEMP_PATH));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(intent, 10001);
		} else if (tag.equals("get_photo")) {
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.setType("image/*");
			startActivityForResult(getImage, 10002);
		} else if (tag.equals("check_new_msg")) {
			if (DeviceHelper.hasNewMessage(this) && newMessageBadge != null)
				newMessageBadge.setVisibility(View.VISIBLE);
		} else if (tag.equals("message_all_read")) {
			messageFragment.markAllRead();
		} else if (tag.equals("setting")) {
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		} else if (tag.equals("exit_login")) {
			questionsFragment.resetFeatureTab();
			newMessageBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Routes list clicks by a substring of the tag. An area opens XuejieListActivity with the area
	 * id, and a question opens its detail page with the model cast to QuestionBean. A message
	 * starts a background load chosen by its model type: for example, type 1 with target 42 calls
	 * startQuestionLoad("42"), type 4 loads the user by the someone-id, and any other type is
	 * ignored.
	 */
	@Override
	public void onItemClick(String tag, int index, String id, Model userModel) {
		super.onItemClick(tag, index, id, userModel);
		if (tag.contains("AreaListFragment")) {
			Intent intent = new Intent(this, XuejieListActivity.class);
			intent.putExtra("area", id);
			startActivity(intent);
		} else if (tag.contains("QuestionsList")) {
			Intent intent = new Intent(this, QuestionDetailActivity.class);
			intent.putExtra("question", (QuestionBean) userModel);
			startActivity(intent);
		} else if (tag.contains("NotifyMessageList")) {
			MessageBean messageBean = (MessageBean) userModel;
			switch (messageBean.getmModelType()) {
			case 1:
				startQuestionLoad("" + messageBean.getmTargetId());
				break;
			case 4:
				startUserLoad("" + messageBean.getmSomeOneId());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Hiding the tab bar also zeroes the frame's bottom padding so the content fills the freed
	 * space. Showing it again restores the padding captured in onResume, which is 0 if none was
	 * captured yet.
	 */
	public void setTabBarVisible(boolean visible) {
		if (visible) {
			tabWidget.setVisibility(View.VISIBLE);
			contentFrame.setPadding(0, 0, 0, tabBarPadding);
		} else {
			tabWidget.setVisibility(View.GONE);
			contentFrame.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Cancels a task that is still running before starting a new one; after cancel(true),
	 * AsyncTask skips onPostExecute, so only the latest request opens a page. A task that has
	 * already finished is simply replaced.
	 */
	public void startUserLoad(String userId) {
		if (userLoadTask != null
				&& userLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			userLoadTask.cancel(true);
			userLoadTask = null;
		}
		userLoadTask = new UserLoadTask(this);
		userLoadTask.execute(new String[] { userId });
	}

	/**
	 * Same cancel-then-restart pattern as startUserLoad, applied to question loads.
	 */
	public void startQuestionLoad(String questionId) {
		if (questionLoadTask != null
				&& questionLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			questionLoadTask.cancel(true);
			questionLoadTask = null;
		}
		questionLoadTask = new QuestionLoadTask(this);
		questionLoadTask.execute(new String[] { questionId });
	}

	/**
	 * On the message tab the list is refreshed in place; on any other tab the badge is shown until
	 * the message tab is opened.
	 */
	@Override
	public void onNewMessage(String msg) {
		if (currentTab.equals(getString(R.string.tab_msg_page))) {
			messageFragment.showMessagesOrEmpty();
		} else {
			newMessageBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A back key-down closes the filter menu and asks for exit confirmation through dialog 10002.
	 * Returning false without calling super keeps the default back handling from finishing the
	 * activity. Any exception from these calls is printed and swallowed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			try {
				questionsFragment.hideFilterMenu();
				showConfirmDialog(10002);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imagePath;
		switch (requestCode) {
		case 10001:
			// With EXTRA_OUTPUT set, the camera's result carries no image, so the editor opens
			// only when the temp file exists on disk.
			imagePath = new File(AppConstants.PHOTO_TEMP_PATH).getAbsolutePath();
			if ((new File(imagePath)).exists()) {
				Intent editPhotoIntent = new Intent(this, EditPhotoActivity.class);
				editPhotoIntent.putExtra("image_path", AppConstants.PHOTO_TEMP_PATH);
				startActivity(editPhotoIntent);
			}
			break;
		case 10002:
			if (data != null) {
				Uri uri = data.getData();
				String[] projection = { MediaStore.Images.Media.DATA };
				// loadInBackground runs the query synchronously on this thread. The finally block
				// closes the cursor even if reading it throws. A provider without the DATA column
				// gives an index of -1, which leaves imagePath null, and then no editor is opened.
				Cursor cursor = new CursorLoader(this, uri, projection, null,
						null, null).loadInBackground();
				imagePath = null;
				if (cursor != null) {
					try {
						int column_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (column_index >= 0 && cursor.moveToFirst()) {
							imagePath = cursor.getString(column_index);
						}
					} finally {
						cursor.close();
					}
				}
				if (imagePath != null) {
					Intent editPhotoIntent = new Intent(this, EditPhotoActivity.class);
					editPhotoIntent.putExtra("image_path", imagePath);
					startActivity(editPhotoIntent);
				}
			}
			break;
		default:
			break;
		}

		if (data != null)
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Attached only to the first tab's indicator, so this handler always reselects the main tab.
	 */
	@Override
	public void onClick(View v) {
		tabHost.setCurrentTabByTag(getString(R.string.tab_main_page));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before anything else reads the tab fields or the fragments, because it is what
		// creates them.
		initTabs(savedInstanceState);

		com.umeng.update.UmengUpdateAgent.update(this);

		DeviceHelper.initialize(this);

		DAOW.getInstance(this).init(this, "YOUR_DAOW_APP_KEY");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tabHost != null) {
			tabHost.clearAllTabs();
			tabHost.removeAllViews();
		}
		unregisterReceiver(loginReceiver);
	}

	/**
	 * Storing the new intent makes onResume's getIntent() read its "tab" extra instead of the one
	 * from the launching intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
	}

	/**
	 * Counterpart to the analytics and push calls made in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		// Only an index above 0 switches tabs, so a missing extra (-1) or 0 leaves the current tab
		// alone. The extra stays on the intent, so a value such as 2 reselects the message tab on
		// every resume.
		int startTab = getIntent().getIntExtra("tab", -1);
		if (startTab > 0) {
			tabHost.setCurrentTab(startTab);
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
		if (tabBarPadding == 0) {
			tabBarPadding = contentFrame.getPaddingBottom();
		}
		if (sessionManager == null) {
			sessionManager = new DeviceHelper(this);
		}
		if (pendingPushData == null) {
			pendingPushData = new HashMap<String, Integer>();
		}
		// loadPushTarget fills in model_type and target_id, and -1 in either one means there is
		// nothing to open. For example, model_type 4 with target_id 7 calls startUserLoad("7").
		sessionManager.loadPushTarget(pendingPushData);
		int typeId = pendingPushData.get("model_type");
		int targetId = pendingPushData.get("target_id");
		pendingPushData.clear();
		if (typeId != -1 && targetId != -1) {
			switch (typeId) {
			case 1:
				startQuestionLoad("" + targetId);
				break;
			case 4:
				startUserLoad("" + targetId);
				break;
			default:
				break;
			}
		}
		sessionManager.refresh();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Records the tab and logs one analytics event per tab. Opening the message tab also hides the
	 * badge and refreshes the list, and opening the me tab refreshes its login state.
	 */
	@Override
	public void onTabChanged(String tabId) {
		currentTab = tabId;
		if (tabId.equals(getString(R.string.tab_main_page))) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "question");
		} else if (tabId.equals(getString(R.string.tab_area_page))) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "xuejie");
		} else if (tabId.equals(getString(R.string.tab_msg_page))) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "message");
			if (newMessageBadge != null
					&& newMessageBadge.getVisibility() == View.VISIBLE) {
				newMessageBadge.setVisibility(View.GONE);
			}
			messageFragment.showMessagesOrEmpty();
		} else if (tabId.equals(getString(R.string.tab_mine_page))) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "me");
			mePageFragment.updateLoginState(true);
		}
	}

	/**
	 * 首页问题列表的条目回调，交给 MainActivity 处理
	 */
	static class PageActionListener implements FragmentListener {
		private final MainActivity activity;

		PageActionListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAction(String tag) {
			activity.onAction(tag);
		}

		@Override
		public void onItemClick(String tag, int index, String id, Model model) {
			activity.onItemClick(tag, index, id, model);
		}
	}

	/**
	 * 登录（含 QQ 登录）成功后刷新推送登记和"我"页
	 */
	static class LoginSucceedReceiver extends BroadcastReceiver {
		private final MainActivity activity;

		LoginSucceedReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes the session when one exists, then updates the me page. Both run on the
			// main thread, because a dynamically registered receiver is called there by default.
			if (activity.sessionManager != null) {
				activity.sessionManager.refresh();
			}
			activity.mePageFragment.updateLoginState(true);
		}
	}

	/**
	 * 按 id 取用户资料，打开其详情页（推送/消息里的用户）
	 */
	static class UserLoadTask extends AsyncTask<String, Integer, List<Model>> {
		private final MainActivity activity;

		UserLoadTask(MainActivity activity) {
			this.activity = activity;
		}

		/**
		 * Runs on a worker thread. onPostExecute, which runs on the main thread, uses only the
		 * first returned model.
		 */
		@Override
		protected List<Model> doInBackground(String... params) {
			return new UserManager(activity).getUserInfoFromServer_ex(params[0]);
		}

		@Override
		protected void onPostExecute(List<Model> users) {
			if (users == null || users.isEmpty()) {
				return;
			}
			UserBean user = (UserBean) users.get(0);
			Intent intent = new Intent(activity, XuejieDetailActivity.class);
			// The extra key carries the kind of user: mIsSenior 1 stores the bean under "Senior",
			// and 0 stores it under "UnSenior".
			intent.putExtra(user.getmIsSenior() > 0 ? "Senior" : "UnSenior", user);
			activity.startActivity(intent);
		}
	}

	/**
	 * 按 id 取问题，打开问题详情页（推送/消息里的问题）
	 */
	static class QuestionLoadTask extends AsyncTask<String, Integer, List<Model>> {
		private final MainActivity activity;

		QuestionLoadTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected List<Model> doInBackground(String... params) {
			return QuestionsManager.getQuestionAnswersByID_ex(params[0]);
		}

		@Override
		protected void onPostExecute(List<Model> questions) {
			if (questions == null || questions.isEmpty()) {
				return;
			}
			// Kept on the activity as selectedQuestion before the detail page is opened with it.
			// An empty or null result opens nothing.
			activity.selectedQuestion = (QuestionBean) questions.get(0);
			Intent intent = new Intent(activity, QuestionDetailActivity.class);
			intent.putExtra("question", activity.selectedQuestion);
			activity.startActivity(intent);
		}
	}
}
