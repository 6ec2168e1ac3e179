/*
 * Shows a pull-to-refresh, load-more list of questions or articles under pager and button headers,
 * with a category popup that changes the sort and post type or swaps the list for a features or
 * hot-topic list. On creation it picks the starting category from whether the user is senior, then
 * initData runs LocalQuestionsTask and FeatureLoadTask; the cached-question task chains a "first"
 * QuestionPageTask when online, and onResume refreshes and fetches the today topic. Network paging
 * goes through loadQuestions, which sets the static loadMode that QuestionPageTask reads when it
 * fetches and again when it applies results. Category fields are static and shared by every
 * instance, while answers flow from answerQuestion's selectedQuestion through the comment input
 * into PostAnswerTask.
 */
package com.brasavia.xuejiebang.fragments.questions;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListAdapter;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.HotTopicBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.BaseQuestionListActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.CommentInputView;
import com.brasavia.xuejiebang.widgets.FeaturesListView;
import com.brasavia.xuejiebang.widgets.QuestionListBtnHeaderView;
import com.brasavia.xuejiebang.widgets.QuestionListPagerHeaderView;
import com.brasavia.xuejiebang.widgets.SearchView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import unnamed.SearchDismissListener;
import unnamed.CategoryMenuTouchListener;
import unnamed.CategoryMenuKeyListener;
import unnamed.QuestionsCacheThread;
import unnamed.FeatureCacheThread;

public class QuestionsListFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	/**
	 * Category state is static, so all instances of this fragment share it and it outlives the
	 * view; onCreateView resets sortType, postType and selectedTabId each time a view is built.
	 */
	private static Constant.CATEGORY_SORT_TYPE sortType = null;
	private static Constant.CATEGORY_POST_TYPE postType = null;
	/**
	 * 0 means refresh (replace the list with page 1), 1 means load more (append the next page), -1
	 * means idle; QuestionPageTask reads it in both phases and resets it to -1 when done.
	 */
	private static int loadMode = -1;
	/**
	 * Last page loaded; reset to 1 on refresh and raised only when a load-more call returns a
	 * non-null list.
	 */
	private static int pageNumber = 1;
	/**
	 * Tab id of the last category that produced data; copied back into selectedTabId when a
	 * category load yields null.
	 */
	private static int savedTabId = 0;
	/**
	 * Layout id of the current category entry; used to hide that entry in the popup and matched
	 * against the ids in onClick.
	 */
	private static int selectedTabId = 0;

	private TitleBar titleBar = null;
	private AutoListView listView = null;
	private QuestionListAdapter adapter = null;
	private MainUsedInterface.MainButtonClickListener mainClickListener = null;
	private PopupWindow searchWindow = null;
	private PopupWindow categoryWindow = null;
	private SearchView searchView = null;
	private Handler handler = null;
	// get questions
	private List<Model> questions = new ArrayList<Model>();

	/**
	 * Replaced wholesale by FeatureLoadTask; feeds the pager header and the features list in list
	 * type 0.
	 */
	private List<Model> featureList = new ArrayList<Model>();
	/**
	 * Replaced by HotTopicLoadTask only when attached and online; a null result from the manager
	 * makes handleHotTopicResult restore the previous title and tab.
	 */
	private List<Model> hotTopicList = new ArrayList<Model>();
	/**
	 * Passed to the features list; set from the network topic, or to the no-topic string when
	 * offline.
	 */
	private String todayTopicTitle = "";
	private QuestionsManager questionsManager = null;
	/**
	 * keepHeader comes from the layout and is registered as a keep-screen header, while btnHeader
	 * and pagerHeader are built in code.
	 */
	private QuestionListBtnHeaderView keepHeader = null;
	private QuestionListBtnHeaderView btnHeader = null;
	private QuestionListPagerHeaderView pagerHeader = null;
	private FeaturesListView featuresListView = null;
	private View listFrame = null;
	private HotTopicBean todayTopic = null;
	private CommentInputView commentInput = null;
	private QuestionBean selectedQuestion = null;
	/**
	 * Title restored when a category load fails; overwritten with the title bar's current title
	 * after every page that returns items.
	 */
	private String defaultTitle = "";
	/**
	 * Only the task started by loadQuestions is kept here, so a running one can be cancelled
	 * before a new load and in onDestroy.
	 */
	private QuestionPageTask pageTask = null;
	/**
	 * Six popup entries looked up once when the popup is first built; which id each field holds
	 * depends on the senior or non-senior layout.
	 */
	private View categoryItemOne = null;
	private View categoryItemTwo = null;
	private View categoryItemThree = null;
	private View categoryItemFour = null;
	private View categoryItemFive = null;
	private View categoryItemSix = null;
	private View categoryMenuView = null;
	private UserManager userManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root parameters are not applied against the
		// container.
		View view = inflater.inflate(R.layout.question_list_view, null);
		listView = (AutoListView) view.findViewById(R.id.lstv);
		titleBar = (TitleBar) view.findViewById(R.id.titlebar);
		// init titlebar
		if (UserManager.isSenior(getActivity())) {
			// Senior users start on the newest-answer category sorted by last; other users start
			// on hot questions sorted by hot.
			titleBar.initTitleBarInfo(getString(R.string.category_new_answer), R.drawable.btn_category,
					R.drawable.ask, "", "");
			sortType = Constant.CATEGORY_SORT_TYPE.last;
			selectedTabId = R.id.item_new_answer;
		} else {
			titleBar.initTitleBarInfo(getString(R.string.category_hot_question), R.drawable.btn_category,
					R.drawable.ask, "", "");
			sortType = Constant.CATEGORY_SORT_TYPE.hot;
			selectedTabId = R.id.item_hot_question;
		}
		// Post type is always reset to question here, whatever category a previous instance left
		// in the shared static.
		postType = Constant.CATEGORY_POST_TYPE.question;
		titleBar.setMainClickListener(mainClickListener, "category", "ask");
		defaultTitle = this.getString(R.string.category_hot_question);
		featuresListView = (FeaturesListView) view.findViewById(R.id.features_list);
		// Starts hidden; its visibility decides in onItemClick whether a tap indexes into
		// questions or into features and topics.
		featuresListView.setVisibility(View.GONE);
		listFrame = (View) view.findViewById(R.id.list_frame);
		keepHeader = (QuestionListBtnHeaderView) view.findViewById(R.id.keep_header);
		// add header
		addHeaders(inflater);
		// init questions manager
		questionsManager = new QuestionsManager(getActivity());
		// init adapter
		adapter = new QuestionListAdapter(getActivity(), listView, questions, this, null);
		// The adapter receives the same questions list instance; updateQuestions is called after
		// each change to it.
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		// comment view;
		commentInput = (CommentInputView) view.findViewById(R.id.comment_view);
		commentInput.setSendClickListener(this);
		commentInput.setOnClickListener(this);
		// init data;
		initData();
		return view;
	}

	public void answerQuestion(int index) {
		// Scrolls to the item, stores it as the target that PostAnswerTask answers, then opens the
		// input; an index outside questions throws from List.get.
		listView.setSelection(index);
		// get the question
		selectedQuestion = (QuestionBean) questions.get(index);
		// show input;
		commentInput.showInput(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Created lazily on the first resume and kept afterwards.
		if (userManager == null) {
			userManager = new UserManager(this.getActivity());
		}
		if (this.isAdded()) {
			// Offline, resume only shows a toast; no refresh or topic fetch starts.
			if (!QuestionsManager.checkNetwork(getActivity())) {
				if (questionsManager != null) {
					questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
				}
			} else {
				// Online, page 1 is reloaded through loadQuestions(0), and any missing topic,
				// manager or title is recreated before TodayTopicTask reads and writes them.
				onRefresh();
				if (todayTopic == null || questionsManager == null || todayTopicTitle == null) {
					todayTopic = new HotTopicBean();
					questionsManager = new QuestionsManager(getActivity());
					todayTopicTitle = new String("");
				}
				new TodayTopicTask().execute();
			}
		}
	}

	@Override
	public void onPause() {
		// Closes the manager's database before the base pause; questionsManager is set in
		// onCreateView, so it is non-null here.
		questionsManager.closeDBManager();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared list and cancels the tracked page task; a task cancelled by
		// cancel(true) does not reach onPostExecute.
		questions.clear();
		if (pageTask != null) {
			pageTask.cancel(true);
			pageTask = null;
		}
	}

	/**
	 * Header order is pager, keep-screen, buttons; list positions include these headers, which
	 * onItemClick subtracts via getHeaderViewsCount.
	 */
	private void addHeaders(LayoutInflater inflater) {
		pagerHeader = new QuestionListPagerHeaderView(getActivity());
		listView.addOtherHeader(pagerHeader);
		// add keep layout
		listView.addKeepScreenHeader(keepHeader);
		btnHeader = new QuestionListBtnHeaderView(getActivity());
		listView.addOtherHeader(btnHeader);
	}

	public void setMainClickListener(MainUsedInterface.MainButtonClickListener listener) {
		// The first listener given is kept and later calls are ignored; onItemClick can also fill
		// it from the activity.
		if (mainClickListener == null) {
			mainClickListener = listener;
		}
	}

	// get the question bean at the given index;
	public QuestionBean getQuestionBeanByIndex(int index) {
		return (QuestionBean) questions.get(index);
	}

	// load the cached questions and the features;
	public void initData() {
		// Mode 0 is set so the "first" QuestionPageTask chained from LocalQuestionsTask loads page
		// 1 as a refresh.
		if (this.isAdded()) {
			loadMode = 0;
			new LocalQuestionsTask().execute();
			new FeatureLoadTask().execute();
		}
	}

	public void setParentHandler(Handler parentHandler) {
		handler = parentHandler;
	}

	/**
	 * The mode is written before starting, and a RUNNING previous task is cancelled so only the
	 * newest request applies its result.
	 */
	private void loadQuestions(int mode) {
		loadMode = mode;
		if (pageTask != null && pageTask.getStatus() == AsyncTask.Status.RUNNING) {
			pageTask.cancel(true);
			pageTask = null;
		}
		pageTask = new QuestionPageTask();
		pageTask.execute();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh maps to mode 0, a fresh page 1.
		loadQuestions(0);
	}

	@Override
	public void onLoad() {
		// Scrolling to the end maps to mode 1, the next page appended.
		loadQuestions(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a listener the tap only takes the activity as listener; nothing opens until a
		// later tap.
		if (mainClickListener != null) {
			if (!QuestionsManager.checkNetwork(getActivity())) {
				questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
			} else {
				if (featuresListView.getVisibility() == View.GONE) {
					// Header rows come first, so if getHeaderViewsCount returns 4, position 4 maps
					// to questions index 0 and any header tap gives a negative index that is
					// ignored.
					int index = position - listView.getHeaderViewsCount();
					// Only question and article categories open an item, and only when the index
					// falls inside the current list.
					if ((postType == Constant.CATEGORY_POST_TYPE.question || postType == Constant.CATEGORY_POST_TYPE.article)
							&& questions != null && index > -1 && questions.size() > 0 && questions.size() > index) {
						mainClickListener.clickListListener("QuestionsList", index, "", questions.get(index));
					}
				} else if (featuresListView.getVisibility() == View.VISIBLE) {
					// features or topic clicked
					int index = position - featuresListView.getHeaderCount();
					if (index < 0) {
						return;
					}
					// List type 0 is the feature list set up by FeatureLoadTask or the zhuanti
					// tab; otherwise the rows come from hotTopicList.
					if (featuresListView.getListType() == 0) {
						FeatureBean bean = (FeatureBean) featureList.get(index);
						AnalyticsUtil.onEvent(getActivity(), bean.getmTitle());
						// jump to new interface,
						Intent intent = new Intent(getActivity(), BaseQuestionListActivity.class);
						intent.putExtra("id", bean.getId());
						intent.putExtra("title", bean.getmTitle());
						intent.putExtra("description", bean.getmDescription());
						intent.putExtra("url",
								"http://www.campus-helper.example/?/api/explore/?per_page=12&page=1&day=7&feature_id=");
						startActivity(intent);
					} else {
						// Same launch for a hot topic, with a base URL ending in an empty topic_id
						// parameter.
						HotTopicBean bean = (HotTopicBean) hotTopicList.get(index);
						AnalyticsUtil.onEvent(getActivity(), bean.getmTitle());
						Intent intent = new Intent(getActivity(), BaseQuestionListActivity.class);
						intent.putExtra("id", bean.getId());
						intent.putExtra("title", bean.getmTitle());
						intent.putExtra("description", bean.getmDescription());
						intent.putExtra("url",
								"http://www.campus-helper.example/?/api/explore/?per_page=12&page=1&day=7&topic_id=");
						startActivity(intent);
					}
				}
			}
		} else {
			// get main listener from activity
			mainClickListener = ((BaseActivity) getActivity());
		}
	}

	private void showSearchWindow() {
		// The popup and its search view are built once and reused; the search view keeps the
		// handler and listener held when it was first created.
		if (searchWindow == null) {
			if (searchView == null) {
				searchView = new SearchView(getActivity());
				searchView.initSearchViewStatus(handler, mainClickListener);
			}
			// Full-screen focusable popup whose transparent background drawable lets outside
			// touches dismiss it without painting anything.
			searchWindow = new PopupWindow(searchView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			ColorDrawable drawable = new ColorDrawable();
			drawable.setAlpha(0);
			searchWindow.setBackgroundDrawable(drawable);
			searchWindow.setAnimationStyle(R.style.PopupAnimation);
			searchWindow.setOutsideTouchable(true);
			searchWindow.setOnDismissListener(new SearchDismissListener(this));
		}
		// Showing is skipped while already visible, so repeated taps do not stack popups or resend
		// the handler message.
		if (!searchWindow.isShowing()) {
			searchWindow.showAsDropDown(titleBar, 0, 0);
			if (handler != null) {
				// Message 10002 goes to the parent handler each time the popup is shown.
				handler.sendMessage(handler.obtainMessage(10002));
			}
			searchView.showSearchView();
		}
	}

	public void hideSearchWindow() {
		if (searchWindow != null && searchWindow.isShowing()) {
			searchWindow.dismiss();
		}
	}

	public void showCategoryChooseWindow() {
		// Built lazily on first open; resetSetTabIndex sets categoryWindow to null so the next
		// open rebuilds it.
		if (categoryWindow == null) {
			LayoutInflater layoutInflater = getActivity().getLayoutInflater();
			if (UserManager.isSenior(getActivity())) {
				categoryMenuView = layoutInflater.inflate(R.layout.catetory_menu_senior, null);
			} else {
				categoryMenuView = layoutInflater.inflate(R.layout.catetory_menu, null);
			}
			if (UserManager.isSenior(getActivity())) {
				categoryItemOne = (View) categoryMenuView.findViewById(R.id.item_new_answer);
				categoryItemTwo = (View) categoryMenuView.findViewById(R.id.item_hot_question);
				categoryItemThree = (View) categoryMenuView.findViewById(R.id.item_no_answer);
				categoryItemFour = (View) categoryMenuView.findViewById(R.id.item_new_article);
				categoryItemFive = (View) categoryMenuView.findViewById(R.id.item_hot_topic);
				categoryItemSix = (View) categoryMenuView.findViewById(R.id.item_zhuanti);
			} else {
				categoryItemOne = (View) categoryMenuView.findViewById(R.id.item_hot_question);
				categoryItemTwo = (View) categoryMenuView.findViewById(R.id.item_new_article);
				categoryItemThree = (View) categoryMenuView.findViewById(R.id.item_new_answer);
				categoryItemFour = (View) categoryMenuView.findViewById(R.id.item_hot_topic);
				categoryItemFive = (View) categoryMenuView.findViewById(R.id.item_zhuanti);
				categoryItemSix = (View) categoryMenuView.findViewById(R.id.item_no_answer);
			}
			categoryItemOne.setOnClickListener(this);
			categoryItemTwo.setOnClickListener(this);
			categoryItemThree.setOnClickListener(this);
			categoryItemFour.setOnClickListener(this);
			categoryItemFive.setOnClickListener(this);
			categoryItemSix.setOnClickListener(this);
			categoryWindow = new PopupWindow(categoryMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			categoryWindow.setOutsideTouchable(true);
			ColorDrawable drawable = new ColorDrawable(0);
			categoryWindow.setBackgroundDrawable(drawable);

			categoryMenuView.setOnTouchListener(new CategoryMenuTouchListener(this));

			categoryMenuView.setOnKeyListener(new CategoryMenuKeyListener(this));
		}
		// Acts as a toggle: a second call while the popup is showing hides it.
		if (!categoryWindow.isShowing()) {
			categoryItemOne.setVisibility(View.VISIBLE);
			categoryItemTwo.setVisibility(View.VISIBLE);
			categoryItemThree.setVisibility(View.VISIBLE);
			categoryItemFour.setVisibility(View.VISIBLE);
			categoryItemFive.setVisibility(View.VISIBLE);
			categoryItemSix.setVisibility(View.VISIBLE);
			// All entries are made visible first to undo earlier hides, then the entry of the
			// current category is hidden so it is not offered again.
			View currentView = categoryMenuView.findViewById(selectedTabId);
			if (currentView != null) {
				currentView.setVisibility(View.GONE);
			}
			// Non-senior users never see the no-answer entry.
			if (!UserManager.isSenior(getActivity())) {
				View noAnswerView = categoryMenuView.findViewById(R.id.item_no_answer);
				if (noAnswerView != null) {
					noAnswerView.setVisibility(View.GONE);
				}
			}
			categoryWindow.showAsDropDown(titleBar, 0, 0);
		} else {
			hideCategoryChoosehWindow();
		}
	}

	public void hideCategoryChoosehWindow() {
		if (categoryWindow != null && categoryWindow.isShowing()) {
			categoryWindow.dismiss();
		}
	}

	/**
	 * Acts only when the no-answer tab is selected: switches to hot questions, reloads page 1 and
	 * drops the popup so it is rebuilt on next open.
	 */
	public void resetSetTabIndex() {
		// switch back to hot questions when the no-answer tab is selected;
		if (selectedTabId == R.id.item_no_answer) {
			// change status.
			selectedTabId = R.id.item_hot_question;
			featuresListView.setVisibility(View.GONE);
			listFrame.setVisibility(View.VISIBLE);
			sortType = Constant.CATEGORY_SORT_TYPE.hot;
			postType = Constant.CATEGORY_POST_TYPE.question;
			listView.setSelection(0);
			hideCategoryChoosehWindow();
			titleBar.updateTitle(getString(R.string.category_hot_question));
			loadQuestions(0);
			categoryWindow = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Offline, every click, including send and comment-view taps, only closes the popup and
		// shows a toast.
		if (!QuestionsManager.checkNetwork(getActivity())) {
			hideCategoryChoosehWindow();
			questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
		} else {
			switch (view.getId()) {
			case R.id.comment_view:
				// A tap on the comment view while it is visible closes the input.
				if (commentInput.getVisibility() == View.VISIBLE) {
					commentInput.hideInput();
				}
				break;
			// Each list category records its tab, shows the list frame, sets sort and post type,
			// scrolls to top, closes the popup, sets the title and refreshes page 1; a null result
			// restores defaultTitle and savedTabId.
			case R.id.item_hot_question:
				selectedTabId = R.id.item_hot_question;
				featuresListView.setVisibility(View.GONE);
				listFrame.setVisibility(View.VISIBLE);
				sortType = Constant.CATEGORY_SORT_TYPE.hot;
				postType = Constant.CATEGORY_POST_TYPE.question;
				listView.setSelection(0);
				hideCategoryChoosehWindow();
				titleBar.updateTitle(getString(R.string.category_hot_question));
				loadQuestions(0);
				break;
			case R.id.item_new_article:
				selectedTabId = R.id.item_new_article;
				featuresListView.setVisibility(View.GONE);
				listFrame.setVisibility(View.VISIBLE);
				sortType = Constant.CATEGORY_SORT_TYPE.last;
				postType = Constant.CATEGORY_POST_TYPE.article;
				listView.setSelection(0);
				hideCategoryChoosehWindow();
				titleBar.updateTitle(getString(R.string.category_new_article));
				loadQuestions(0);
				break;
			case R.id.item_new_answer:
				selectedTabId = R.id.item_new_answer;
				featuresListView.setVisibility(View.GONE);
				listFrame.setVisibility(View.VISIBLE);
				sortType = Constant.CATEGORY_SORT_TYPE.last;
				postType = Constant.CATEGORY_POST_TYPE.question;
				listView.setSelection(0);
				hideCategoryChoosehWindow();
				titleBar.updateTitle(getString(R.string.category_new_answer));
				loadQuestions(0);
				break;
			case R.id.item_no_answer:
				selectedTabId = R.id.item_no_answer;
				featuresListView.setVisibility(View.GONE);
				listFrame.setVisibility(View.VISIBLE);
				sortType = Constant.CATEGORY_SORT_TYPE.unresponsive;
				postType = Constant.CATEGORY_POST_TYPE.question;
				listView.setSelection(0);
				hideCategoryChoosehWindow();
				titleBar.updateTitle(getString(R.string.category_no_answer));
				loadQuestions(0);
				break;
			// The tab id changes now, but the title and visibility change only once
			// HotTopicLoadTask returns a non-null list.
			case R.id.item_hot_topic:
				selectedTabId = R.id.item_hot_topic;
				postType = Constant.CATEGORY_POST_TYPE.square;
				hideCategoryChoosehWindow();
				// load topic from net;
				new HotTopicLoadTask().execute();
				break;
			// Shows the already fetched featureList in list type 0 without a network call.
			case R.id.item_zhuanti:
				selectedTabId = R.id.item_zhuanti;
				postType = Constant.CATEGORY_POST_TYPE.feature;
				hideCategoryChoosehWindow();
				titleBar.updateTitle(getString(R.string.category_new_zhuanti));
				featuresListView.initData(0, featureList, null, this, todayTopicTitle, this);
				featuresListView.setVisibility(View.VISIBLE);
				listFrame.setVisibility(View.GONE);
				break;
			case R.id.btn_comment:
				// A valid answer is posted in the background and the saved search text cleared;
				// otherwise a fixed toast shows for one second.
				if (commentInput.isValidComment()) {
					new PostAnswerTask().execute(commentInput.getInputContent());
					UserManager.clearSavedSearchInputText(getActivity());
				} else {
					AppUtils.showToastMessage(getActivity(),
							"\u56de\u7b54\u7684\u5b57\u6570\u592a\u5c11\u5566\uff0c\u81f3\u5c1110\u4e2a\u5b57\u6ca1\u95ee\u9898\u5427\uff1f",
							1000);
				}
				break;
			case R.id.new_question_btn_group:
				showSearchWindow();
				break;
			case R.id.hot_question_btn_group:
				// Opens today's topic only when it exists, has a non-empty title and the fragment
				// is attached.
				if (todayTopic != null && todayTopic.getmTitle() != null && !todayTopic.getmTitle().equals("")
						&& this.isAdded()) {
					// start activity to show the result;
					Intent intent = new Intent(getActivity(), BaseQuestionListActivity.class);
					intent.putExtra("id", todayTopic.getId());
					intent.putExtra("title", todayTopic.getmTitle());
					intent.putExtra("description", todayTopic.getmDescription());
					intent.putExtra("url",
							"http://www.campus-helper.example/?/api/explore/?per_page=12&page=1&day=7&topic_id=");
					this.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	// /////////////////////////////////////////////////////////////
	// Class implementations;
	class PostAnswerTask extends AsyncTask<String, Object, String> {
		@Override
		protected String doInBackground(String... content) {
			return postAnswer(content);
		}

		@Override
		protected void onPostExecute(String content) {
			handleAnswerResult(content);
		}

		/**
		 * Runs on the background thread, posts content[0] to the article or question endpoint
		 * chosen by the selected item's post type, and returns null when no item is selected.
		 */
		protected String postAnswer(String... content) {
			((BaseActivity) getActivity()).showNormalDialog(10003);
			if (selectedQuestion != null) {
				if (selectedQuestion.getmPostType().equals("article")) {
					return getQuestionsManager(QuestionsListFragment.this).postAnswerArticle(
							selectedQuestion.getId(), content[0]);
				} else {
					return getQuestionsManager(QuestionsListFragment.this).postAnswerQuestion(
							selectedQuestion.getId(), content[0]);
				}
			}
			return null;
		}

		/**
		 * Null result shows no toast, an empty string means success and hides the input, and any
		 * other string is shown as the message; the dialog is dismissed in every case.
		 */
		protected void handleAnswerResult(String result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.equals("")) {
					commentInput.hideInput();
					getQuestionsManager(QuestionsListFragment.this).showToastMessage(
							getString(R.string.toast_answer_succeed), 2000);
				} else {
					getQuestionsManager(QuestionsListFragment.this).showToastMessage(result, 2000);
				}
			}
			((BaseActivity) getActivity()).dismissNormalDialog();
		}
	}

	class HotTopicLoadTask extends AsyncTask<String, Object, String> {
		@Override
		protected String doInBackground(String... params) {
			return loadHotTopics(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleHotTopicResult(result);
		}

		/**
		 * Loads only when attached and online; otherwise hotTopicList keeps its previous contents
		 * and null is returned.
		 */
		protected String loadHotTopics(String... params) {
			if (QuestionsListFragment.this.isAdded() && QuestionsManager.checkNetwork(getActivity())) {
				hotTopicList = getQuestionsManager(QuestionsListFragment.this).getHotTopicList();
			}
			return null;
		}

		/**
		 * A non-null list switches to the features view in list type 1 with the feature list as
		 * extra data; null restores the previous title and tab.
		 */
		protected void handleHotTopicResult(String result) {
			super.onPostExecute(result);
			if (hotTopicList != null) {
				titleBar.updateTitle(getString(R.string.category_hot_topic));
				featuresListView.setVisibility(View.VISIBLE);
				listFrame.setVisibility(View.GONE);
				featuresListView.initData(1, hotTopicList, getFeatureList(QuestionsListFragment.this),
						QuestionsListFragment.this, todayTopicTitle, QuestionsListFragment.this);
			} else {
				// restore the previous title and tab
				titleBar.updateTitle(defaultTitle);
				selectedTabId = savedTabId;
			}
		}
	}

	class TodayTopicTask extends AsyncTask<String, Object, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadTodayTopic(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleTodayTopicResult(result);
		}

		/**
		 * Online, a null topic from the manager leaves todayTopicTitle at its previous value;
		 * offline, the title becomes the no-topic string.
		 */
		protected String loadTodayTopic(String... params) {
			if (QuestionsListFragment.this.isAdded() && !QuestionsListFragment.this.isDetached()) {
				if (QuestionsManager.checkNetwork(getActivity())) {
					todayTopic = getQuestionsManager(QuestionsListFragment.this).getTodayTopic();
					if (todayTopic != null) {
						todayTopicTitle = todayTopic.getmTitle();
					}
				}else{
					todayTopicTitle = getString(R.string.today_no_topic);
				}
			}
			return null;
		}

		protected void handleTodayTopicResult(String result) {
			super.onPostExecute(result);
			if (keepHeader != null && btnHeader != null) {
			}
			// The no-network toast appears only while the fragment is still attached.
			if (QuestionsListFragment.this.isAdded() && !QuestionsListFragment.this.isDetached()) {
				if (!QuestionsManager.checkNetwork(getActivity())) {
					getQuestionsManager(QuestionsListFragment.this).showToastMessage(
							getString(R.string.toast_no_network), 2000);
				}
			}
		}
	}

	/**
	 * getFragment lets FeatureCacheThread, which receives this task, reach the outer fragment.
	 */
	public class FeatureLoadTask extends AsyncTask<String, Object, String> {
		public QuestionsListFragment getFragment() { return QuestionsListFragment.this; }
		@Override
		protected String doInBackground(String... params) {
			return loadFeatures(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleFeaturesResult(result);
		}

		/**
		 * Online, fetches features and today's topic and hands a non-empty list to
		 * FeatureCacheThread; offline, reads features from local storage and uses the no-topic
		 * title.
		 */
		protected String loadFeatures(String... params) {
			((BaseActivity) getActivity()).showNormalDialog(10003);
			if (QuestionsManager.checkNetwork(getActivity())) {
				featureList = getQuestionsManager(QuestionsListFragment.this).getTopicListFeature();
				todayTopic = getQuestionsManager(QuestionsListFragment.this).getTodayTopic();
				if (todayTopic != null) {
					todayTopicTitle = todayTopic.getmTitle();
				}
				if (featureList != null && featureList.size() > 0) {
					new FeatureCacheThread(this).start();
				}
			} else {
				todayTopicTitle = getString(R.string.today_no_topic);
				featureList = getQuestionsManager(QuestionsListFragment.this).getFeaturesFromLocal();
			}
			return null;
		}

		protected void handleFeaturesResult(String result) {
			super.onPostExecute(result);
			// The pager header and features list are rebuilt only when at least one feature
			// exists, so an empty result leaves both unchanged.
			if (featureList != null && featureList.size() > 0) {
				if (pagerHeader != null) {
					pagerHeader.createPagerByData(featureList);
					featuresListView.initData(0, featureList, null, QuestionsListFragment.this, todayTopicTitle,
							QuestionsListFragment.this);
				}
			}
			// Returns when detached, before the toast and before the dialog is dismissed.
			if (getActivity() == null) {
				return;
			}
			if (!QuestionsManager.checkNetwork(getActivity())) {
				getQuestionsManager(QuestionsListFragment.this).showToastMessage(
						getString(R.string.toast_no_network), 2000);
			}
			((BaseActivity) getActivity()).dismissNormalDialog();
		}
	}

	/**
	 * Static accessors give the inner tasks and helper classes access to the fragment's private
	 * fields.
	 */
	public static QuestionsManager getQuestionsManager(QuestionsListFragment fragment) {
		return fragment.questionsManager;
	}

	public static Handler getHandler(QuestionsListFragment fragment) {
		return fragment.handler;
	}

	class LocalQuestionsTask extends AsyncTask<String, Object, String> {
		private List<Model> localQuestions = new ArrayList<Model>();

		@Override
		protected String doInBackground(String... params) {
			return loadLocalQuestions(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleLocalQuestions(result);
		}

		/**
		 * Reads cached questions on the background thread after showing dialog 10003.
		 */
		protected String loadLocalQuestions(String... params) {
			((BaseActivity) getActivity()).showNormalDialog(10003);
			// load the cached questions;
			localQuestions = getQuestionsManager(QuestionsListFragment.this).getQuestionsFromLocal();
			return null;
		}

		/**
		 * Cached items are appended, not swapped in, and the list ends both loading states and
		 * scrolls to top; when online, an untracked "first" page task then loads page 1.
		 */
		protected void handleLocalQuestions(String result) {
			super.onPostExecute(result);
			if (localQuestions != null && localQuestions.size() > 0) {
				questions.addAll(localQuestions);
			}
			if (adapter != null && questions != null) {
				adapter.updateQuestions(questions);
			}
			if (listView != null) {
				listView.onRefreshComplete();
				listView.onLoadComplete();
				listView.setSelection(0);
			}
			if (QuestionsManager.checkNetwork(getActivity())) {
				// fetch the first page from the network;
				new QuestionPageTask().execute("first");
			}
			((BaseActivity) getActivity()).dismissNormalDialog();
		}
	}

	/**
	 * Returns the fragment's current feature list as a raw List.
	 */
	public static List getFeatureList(QuestionsListFragment fragment) {
		return fragment.featureList;
	}

	public class QuestionPageTask extends AsyncTask<String, Object, String> {
		public QuestionsListFragment getFragment() { return QuestionsListFragment.this; }

		List<Model> pageQuestions = new ArrayList<Model>();

		@Override
		protected String doInBackground(String... params) {
			return loadPage(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handlePageResult(result);
		}

		/**
		 * Only LocalQuestionsTask passes "first". Load-more asks for pageNumber + 1: with
		 * pageNumber 3 it requests page 4 and sets 4 on a non-null result, while null keeps 3 so a
		 * retry asks for page 4 again; an empty non-null list still advances the count.
		 */
		protected String loadPage(String... params) {
			boolean isFirstTime = false;
			if (params != null && params.length > 0) {
				if (params[0].equals("first")) {
					isFirstTime = true;
				}
			}
			// With loadMode -1 neither branch runs and pageQuestions stays the empty list created
			// with the task.
			if (loadMode == 0) {
				pageNumber = 1;
				pageQuestions = getQuestionsManager(QuestionsListFragment.this).getQuestionsByTypeAndPage(
						postType.name(), sortType.name(), pageNumber);
			} else if (loadMode == 1) {
				pageQuestions = getQuestionsManager(QuestionsListFragment.this).getQuestionsByTypeAndPage(
						postType.name(), sortType.name(), pageNumber + 1);
				if (pageQuestions != null) {
					pageNumber++;
				}
			}
			// A first-load page with more than 5 items is given to QuestionsCacheThread as its own
			// copy of the list.
			if (isFirstTime && pageQuestions != null && pageQuestions.size() > 5) {
				List<Model> cacheQuestions = new ArrayList<Model>();
				cacheQuestions.addAll(pageQuestions);
				new QuestionsCacheThread(this, cacheQuestions).start();
			}
			return null;
		}

		/**
		 * Refresh replaces items only when the page is non-empty, so an empty refresh keeps the
		 * old list; load-more appends, and an empty page scrolls to top.
		 */
		protected void handlePageResult(String result) {
			super.onPostExecute(result);
			if (listView != null) {
				if (loadMode == 0) {
					listView.onRefreshComplete();
					if (pageQuestions != null && pageQuestions.size() > 0) {
						questions.clear();
						questions.addAll(pageQuestions);
					}
				} else if (loadMode == 1) {
					listView.onLoadComplete();
					if (pageQuestions != null && pageQuestions.size() > 0) {
						questions.addAll(pageQuestions);
					} else {
						// boundary
						listView.setSelection(0);
					}
				}
				// clear load status
				loadMode = -1;
				// update adapter
				if (pageQuestions != null && pageQuestions.size() > 0) {
					// A page with items records the current tab and title as the fallback, gives
					// the page size to the list and posts message 10004 after 500 ms.
					savedTabId = selectedTabId;
					defaultTitle = titleBar.getTitle();
					listView.setResultSize(pageQuestions.size());
					adapter.updateQuestions(questions);
					if (getHandler(QuestionsListFragment.this) != null) {
						getHandler(QuestionsListFragment.this).sendMessageDelayed(
								getHandler(QuestionsListFragment.this).obtainMessage(10004), 500);
					}
				} else if (pageQuestions == null) {
					// A null page toasts when offline and restores the previous title and tab; an
					// empty non-null page does neither.
					if (!QuestionsManager.checkNetwork(getActivity())) {
						getQuestionsManager(QuestionsListFragment.this).showToastMessage(
								getString(R.string.toast_no_network), 2000);
					}
					// restore the previous title and tab
					titleBar.updateTitle(defaultTitle);
					selectedTabId = savedTabId;
				}
			}
		}
	}
}
