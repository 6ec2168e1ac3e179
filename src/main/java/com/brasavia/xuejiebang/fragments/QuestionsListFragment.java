/*
 * Shows the main question feed, switchable between hot, newest and unanswered questions, newest
 * articles, a square of hot topics and a feature list, with a sort panel and a category popup
 * under the title bar. onClick writes the category into static fields and calls reloadQuestions,
 * and QuestionsLoadTask reads them in the background to pick the request and page. HeaderLoadTask
 * fills the feature carousel, TopicLoadTask puts today's topic on the button headers, and
 * SquareLoadTask and the feature tab swap featuresListView in for contentView. Item taps go to
 * itemListener or open BaseQuestionListActivity.
 */
package com.brasavia.xuejiebang.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListAdapter;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.adapter.ModelAdapter;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.HotTopicBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.BaseQuestionListActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant.CATEGORY_POST_TYPE;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.utils.Constant.CATEGORY_SORT_TYPE;
import com.brasavia.xuejiebang.views.AutoListView;
import com.brasavia.xuejiebang.views.CommentInputView;
import com.brasavia.xuejiebang.views.FeaturesListView;
import com.brasavia.xuejiebang.views.LoadMoreListener;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView.OnLoadMoreListener;
import com.brasavia.xuejiebang.views.QuestionListBtnHeaderView;
import com.brasavia.xuejiebang.views.QuestionListPagerHeaderView;
import com.brasavia.xuejiebang.views.SortMenuView;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表，可按分类切换
 * 
 */
public class QuestionsListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnLoadMoreListener,
		LoadMoreListener {

	/**
	 * Static, so the chosen category and paging survive fragment recreation and are shared with
	 * every instance and with the static tasks below.
	 */
	static CATEGORY_SORT_TYPE sortType = null;
	static CATEGORY_POST_TYPE contentType = null;
	/**
	 * Load mode read by QuestionsLoadTask: 0 refreshes page 1, any other value loads the page
	 * after defaultPage.
	 */
	static int currentPage = -1;
	/**
	 * Last page loaded with success; only QuestionsLoadTask advances it, and only on a non-null
	 * result.
	 */
	static int defaultPage = 1;
	static int lastTabId = 0;
	/**
	 * Id of the category item currently shown; showFilterMenu hides the matching item and
	 * resetFeatureTab compares it to sort_item_six.
	 */
	static int selectedTabId = 0;
	TitleBar titleBar = null;
	AutoListView listView = null;
	QuestionListAdapter questionAdapter = null;
	private FragmentListener itemListener = null;
	private PopupWindow sortPopup = null;
	private PopupWindow filterPopup = null;
	private SortMenuView sortMenuView = null;
	Handler uiHandler = null;
	/**
	 * The adapter is given this list and QuestionsLoadTask clears and refills it in place.
	 */
	List<Model> questionList = new ArrayList<Model>();
	/**
	 * Replaced wholesale by HeaderLoadTask; the feature tab and SquareLoadTask read whichever list
	 * is current when they run.
	 */
	List<Model> featureList = new ArrayList<Model>();
	List<Model> hotTopicList = new ArrayList<Model>();
	String headerKeyword = "";
	ModelAdapter networkHelper = null;
	QuestionListBtnHeaderView firstBtnHeaderView = null;
	QuestionListBtnHeaderView secondBtnHeaderView = null;
	QuestionListPagerHeaderView pagerHeaderView = null;
	FeaturesListView featuresListView = null;
	View contentView = null;
	/**
	 * Today's topic from TopicLoadTask; the topic header click only acts when it has a non-empty
	 * title.
	 */
	HotTopicBean currentTopic = null;
	CommentInputView commentInput = null;
	/**
	 * Question chosen by selectItem; AnswerPostTask reads it, so it must be set before an answer
	 * is sent.
	 */
	QuestionBean selectedQuestion = null;
	String pageTitle = "";
	private QuestionsLoadTask questionsLoadTask = null;
	private View sortItemOne = null, sortItemTwo = null, sortItemThree = null,
			sortItemFour = null, sortItemFive = null, sortItemSix = null;
	private View sortMenuContentView = null;
	private DeviceHelper deviceHelper = null;

	/**
	 * firstBtnHeaderView comes from the layout and is pinned as the sticky header, while the pager
	 * and a second button header are added as list headers. listView and firstBtnHeaderView must
	 * be assigned before this runs. Both button headers start with headerKeyword, empty until
	 * TopicLoadTask rebinds them.
	 */
	private void initHeaderViews(LayoutInflater inflater) {
		pagerHeaderView = new QuestionListPagerHeaderView(getActivity());
		listView.addListHeader(pagerHeaderView);
		listView.setStickyHeader(firstBtnHeaderView);
		secondBtnHeaderView = new QuestionListBtnHeaderView(getActivity());
		listView.addListHeader(secondBtnHeaderView);
		firstBtnHeaderView.bindTitle(headerKeyword, this);
		secondBtnHeaderView.bindTitle(headerKeyword, this);

	}

	/**
	 * 根据当前正在请求的分类重刷新问答列表
	 * 
	 * @param position
	 *            更新的模式，是更新还是加载更多
	 */
	private void reloadQuestions(int position) {
		// Set before the task starts so both its background step and onPostExecute see the mode: 0
		// refresh, 1 load more.
		currentPage = position;
		// A cancelled AsyncTask does not reach onPostExecute, so cancelling a running load keeps
		// its result out of the list for the newly chosen category.
		if (questionsLoadTask != null
				&& questionsLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			questionsLoadTask.cancel(true);
			questionsLoadTask = null;
		}
		questionsLoadTask = new QuestionsLoadTask(this);
		questionsLoadTask.execute();
	}

	private void showSortMenu() {
		// Built once and reused; the menu view is bound to uiHandler and itemListener at creation,
		// so both should be set before the first call.
		if (sortPopup == null) {
			if (sortMenuView == null) {
				sortMenuView = new SortMenuView(getActivity());
				sortMenuView.bind(uiHandler, itemListener);
			}
			sortPopup = new PopupWindow(sortMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			// A fully transparent background, so only the menu view itself is seen over the list.
			ColorDrawable colorDrawable = new ColorDrawable();
			colorDrawable.setAlpha(0);
			sortPopup.setBackgroundDrawable(colorDrawable);
			sortPopup.setAnimationStyle(R.style.sortPopupAnimation);
			sortPopup.setOutsideTouchable(true);
			sortPopup.setOnDismissListener(new SortDismissListener(this));
		}

		// Showing posts what-code 10002 to uiHandler and SortDismissListener posts 10003 on close;
		// their meaning belongs to whoever owns the handler.
		if (!sortPopup.isShowing()) {
			sortPopup.showAsDropDown(titleBar, 0, 0);
			if (uiHandler != null) {
				uiHandler.sendMessage(uiHandler.obtainMessage(10002));
			}
			sortMenuView.onShow();
		}
	}

	/**
	 * currentPage 0 marks the next question load as a refresh; the question page itself is loaded
	 * by onResume's refresh, not here.
	 */
	public void loadInitialData() {
		if (isAdded()) {
			currentPage = 0;
			new HeaderLoadTask(this).execute();
			new TopicLoadTask(this).execute();
		}
	}

	/**
	 * pos indexes questionList and is passed unchanged to setSelection; opening the comment input
	 * makes the next send answer this question.
	 */
	public void selectItem(int pos) {

		listView.setSelection(pos);
		selectedQuestion = (QuestionBean) questionList.get(pos);
		commentInput.show(false);

	}

	/**
	 * 设置用于发送界面消息的 handler
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		// showSortMenu and SortDismissListener skip messaging while this is null.
		uiHandler = handler;
	}

	/**
	 * 设置点击到问答列表条目的监听响应者
	 * 
	 * @param listener
	 */
	public void setItemListener(FragmentListener listener) {
		// Only the first listener is kept; while none is set, onItemClick falls back to the
		// hosting activity.
		if (itemListener == null) {
			itemListener = listener;
		}

	}

	@Override
	public void onRefresh() {
		reloadQuestions(0);
	}

	@Override
	public void onLoadMore() {
		reloadQuestions(1);
	}

	/**
	 * 隐藏排序菜单
	 */
	public void dismissSortMenu() {
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
		}

	}

	/**
	 * 显示顶部的分类选择栏，已显示时则隐藏
	 */
	public void showFilterMenu() {
		// Built lazily; tablet and phone inflate different layouts, and resetFeatureTab nulls the
		// popup so the next call rebuilds it.
		if (filterPopup == null) {
			LayoutInflater layoutInflate = getActivity().getLayoutInflater();
			if (DeviceHelper.isTablet(getActivity())) {
				sortMenuContentView = layoutInflate.inflate(
						R.layout.menu_questions_filter_card, null);
			} else {
				sortMenuContentView = layoutInflate.inflate(
						R.layout.menu_questions_filter, null);
			}

			// The six fields point at different item ids on tablet and phone, but each gets the
			// same click listener and visibility handling, so the order only groups them.
			if (DeviceHelper.isTablet(getActivity())) {
				sortItemOne = sortMenuContentView
						.findViewById(R.id.sort_item_five);
				sortItemTwo = sortMenuContentView
						.findViewById(R.id.sort_item_one);
				sortItemThree = sortMenuContentView
						.findViewById(R.id.sort_item_six);
				sortItemFour = sortMenuContentView
						.findViewById(R.id.sort_item_three);
				sortItemFive = sortMenuContentView
						.findViewById(R.id.sort_item_seven);
				sortItemSix = sortMenuContentView
						.findViewById(R.id.sort_item_eight);

			} else {
				sortItemOne = sortMenuContentView
						.findViewById(R.id.sort_item_one);
				sortItemTwo = sortMenuContentView
						.findViewById(R.id.sort_item_three);
				sortItemThree = sortMenuContentView
						.findViewById(R.id.sort_item_five);
				sortItemFour = sortMenuContentView
						.findViewById(R.id.sort_item_seven);
				sortItemFive = sortMenuContentView
						.findViewById(R.id.sort_item_eight);
				sortItemSix = sortMenuContentView
						.findViewById(R.id.sort_item_six);

			}
			sortItemOne.setOnClickListener(this);
			sortItemTwo.setOnClickListener(this);
			sortItemThree.setOnClickListener(this);
			sortItemFour.setOnClickListener(this);
			sortItemFive.setOnClickListener(this);
			sortItemSix.setOnClickListener(this);
			filterPopup = new PopupWindow(sortMenuContentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			filterPopup.setOutsideTouchable(true);
			ColorDrawable colorDrawable = new ColorDrawable(0);// 确保外区域没面板背景
			filterPopup.setBackgroundDrawable(colorDrawable);
			// The touch listener closes the popup on ACTION_OUTSIDE and the key listener on Back
			// key release.
			sortMenuContentView.setOnTouchListener(new FilterTouchListener(this));
			sortMenuContentView.setOnKeyListener(new FilterKeyListener(this));
		}
		// Works as a toggle: a call while the popup is visible closes it.
		if (!filterPopup.isShowing()) {
			sortItemOne.setVisibility(View.VISIBLE);
			sortItemTwo.setVisibility(View.VISIBLE);
			sortItemThree.setVisibility(View.VISIBLE);
			sortItemFour.setVisibility(View.VISIBLE);
			sortItemFive.setVisibility(View.VISIBLE);
			sortItemSix.setVisibility(View.VISIBLE);
			// The current category is hidden so it is not offered again; e.g. with selectedTabId
			// at sort_item_one that item is gone and the rest stay. The null check covers an id
			// that is not in this layout.
			View itemView = sortMenuContentView.findViewById(selectedTabId);
			if (itemView != null) {
				itemView.setVisibility(View.GONE);
			}
			// Phones also always hide the unanswered item.
			if (!DeviceHelper.isTablet(getActivity())) {
				View itemSix = sortMenuContentView
						.findViewById(R.id.sort_item_six);
				if (itemSix != null) {
					itemSix.setVisibility(View.GONE);
				}
			}
			filterPopup.showAsDropDown(titleBar, 0, 0);
		} else {
			hideFilterMenu();
		}
	}

	public void hideFilterMenu() {
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	/**
	 * 当前为未回复分类时重置页面到热问并重新加载
	 */
	public void resetFeatureTab() {
		// Only acts while the unanswered category is selected; it then switches to hot questions
		// the same way the sort_item_one click does and reloads page 1.
		if (selectedTabId == R.id.sort_item_six) {
			selectedTabId = R.id.sort_item_one;
			featuresListView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			sortType = CATEGORY_SORT_TYPE.hot;
			contentType = CATEGORY_POST_TYPE.question;
			listView.setSelection(0);
			hideFilterMenu();
			titleBar.setTitle(getString(R.string.title_hotquestion));
			reloadQuestions(0);
			// Dropping the popup makes the next showFilterMenu inflate a fresh one.
			filterPopup = null;
		}
	}

	public void onClick(View view) {
		// Offline, every click here only closes the category popup and shows a toast; nothing
		// switches or posts.
		if (!ModelAdapter.isNetworkAvailable(getActivity())) {
			hideFilterMenu();
			networkHelper.showToast(getString(R.string.toast_network_unavailable),
					2000);
		} else {
			switch (view.getId()) {
			// List categories share one pattern: record the tab, show the list, set sortType and
			// contentType, jump to the top, close the popup, retitle and refresh page 1.
			case R.id.sort_item_one: // 热问
				selectedTabId = R.id.sort_item_one;
				featuresListView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				sortType = CATEGORY_SORT_TYPE.hot;
				contentType = CATEGORY_POST_TYPE.question;
				listView.setSelection(0);
				hideFilterMenu();
				titleBar.setTitle(getString(R.string.title_hotquestion));
				reloadQuestions(0);
				break;
			case R.id.sort_item_three: // 最新文章
				selectedTabId = R.id.sort_item_three;
				featuresListView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				sortType = CATEGORY_SORT_TYPE.last;
				contentType = CATEGORY_POST_TYPE.article;
				listView.setSelection(0);
				hideFilterMenu();
				titleBar.setTitle(getString(R.string.title_newarticle));
				reloadQuestions(0);
				break;
			case R.id.sort_item_five: // 最新
				selectedTabId = R.id.sort_item_five;
				featuresListView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				sortType = CATEGORY_SORT_TYPE.last;
				contentType = CATEGORY_POST_TYPE.question;
				listView.setSelection(0);
				hideFilterMenu();
				titleBar.setTitle(getString(R.string.title_newquestion));
				reloadQuestions(0);
				break;
			case R.id.sort_item_seven: {// 广场
				// The square leaves sortType and the title unchanged; the swap to featuresListView
				// happens only when SquareLoadTask gets a list back.
				selectedTabId = R.id.sort_item_seven;
				contentType = CATEGORY_POST_TYPE.square;
				hideFilterMenu();
				SquareLoadTask squareTask = new SquareLoadTask(this);
				squareTask.execute();
				break;
			}
			case R.id.sort_item_six: // 未回
				selectedTabId = R.id.sort_item_six;
				featuresListView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				sortType = CATEGORY_SORT_TYPE.unresponsive;
				contentType = CATEGORY_POST_TYPE.question;
				listView.setSelection(0);
				hideFilterMenu();
				titleBar.setTitle(getString(R.string.title_unresponsive));
				reloadQuestions(0);
				break;
			case R.id.sort_item_eight: // 专题
				selectedTabId = R.id.sort_item_eight;
				contentType = CATEGORY_POST_TYPE.feature;
				hideFilterMenu();
				titleBar.setTitle(getString(R.string.title_menu_features));
				// List type 0 with featureList; onItemClick uses that type to index featureList,
				// while the square uses type 1 and hotTopicList.
				featuresListView.showQuestions(0, featureList, null, this,
						headerKeyword, this);
				featuresListView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
				break;
			case R.id.commentinputview_btn_commentinputview_send:
				// Send stays disabled until AnswerPostTask finishes and enables it again, so one
				// tap posts one answer.
				if (commentInput.isContentValid()) {
					commentInput.disableSend();
					AnswerPostTask answerTask = new AnswerPostTask(this);
					answerTask.execute(commentInput.getContent());
					deviceHelper.onAnswerSent();

				} else {
					AppUtils.showToastMessage(
							getActivity(),
							"回答的字数太少啦，至少10个字没问题吧？",
							1000);
				}
				break;
			case R.id.relativelayout_commentinputview:
				if (commentInput.getVisibility() == View.VISIBLE) {
					commentInput.hide();
				}
				break;
			case R.id.framelayout_fragmentquestionlist_topiclayout:
				// Opens only when a titled topic has loaded and the fragment is attached; the
				// topic id travels in the id extra beside the url.
				if (currentTopic != null && currentTopic.getmTitle() != null
						&& !currentTopic.getmTitle().equals("") && isAdded()) {
					Intent intent = new Intent(getActivity(),
							BaseQuestionListActivity.class);
					intent.putExtra("id", currentTopic.getId());
					intent.putExtra("title", currentTopic.getmTitle());
					intent.putExtra("description",
							currentTopic.getmDescription());
					String url = "http://www.campus.example/?/api/explore/?per_page=12&page=1&day=7&topic_id=";
					intent.putExtra("url", url);
					startActivity(intent);

					
				}
				break;
			case R.id.button_actionbar_left:
				// The left title bar button opens the sort panel.
				showSortMenu();
				break;
			default:
				break;
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		{
			view = inflater.inflate(R.layout.fragment_questions_backup, null);
			listView = (AutoListView) view.findViewById(R.id.listview_questions);
			titleBar = (TitleBar) view.findViewById(R.id.titlebar_fragmentquestion);

			// Tablets start on newest questions (sort_item_five), phones on hot (sort_item_one);
			// both start with questions as the content type.
			if (DeviceHelper.isTablet(this.getActivity())) {
				titleBar.setButtons(getString(R.string.title_newquestion),
						R.drawable.ic_action_bar_sortpanel_tablet,
						R.drawable.ic_action_bar_filterpanel_tablet, "", "");
				sortType = CATEGORY_SORT_TYPE.last;
				selectedTabId = R.id.sort_item_five;
			} else {

				titleBar.setButtons(getString(R.string.title_hotquestion),
						R.drawable.ic_action_bar_sortpanel_tablet,
						R.drawable.ic_action_bar_filterpanel_tablet, "", "");
				sortType = CATEGORY_SORT_TYPE.hot;
				selectedTabId = R.id.sort_item_one;
			}
			contentType = CATEGORY_POST_TYPE.question;
			// itemListener is handed to the title bar here, so setItemListener must be called
			// before the view is built for its buttons to reach a listener.
			titleBar.setListener(itemListener, "category",
					"ask");

			pageTitle = getString(R.string.title_hotquestion);
			featuresListView = (FeaturesListView) view
					.findViewById(R.id.featureslistview_fragmentquestionlist_featurelist);
			featuresListView.setVisibility(View.GONE);
			contentView = view.findViewById(R.id.linearlayout_fragmentquestionlist_btnlayout);
			firstBtnHeaderView = (QuestionListBtnHeaderView) view
					.findViewById(R.id.questionlistbtnheaderview_fragmentquestionlist_first);
			// Must follow the listView and firstBtnHeaderView lookups above.
			initHeaderViews(inflater);

			networkHelper = new ModelAdapter(getActivity());
			questionAdapter = new QuestionListAdapter(getActivity(), listView,
					questionList, null, null);
			listView.setAdapter(questionAdapter);

			listView.setLoadMoreListener((LoadMoreListener) this);
			listView.setOnLoadMoreListener((OnLoadMoreListener) this);

			listView.setOnItemClickListener(this);

			commentInput = (CommentInputView) view
					.findViewById(R.id.relativelayout_commentinputview);
			commentInput.setSendListener(this);
			commentInput.setOnClickListener(this);

			// Starts header and topic loads only; the first question page comes from onResume.
			loadInitialData();
		}

		return view;
	}

	/**
	 * 在fragment销毁时取消异步任务，以释放资源，列表数据清理。
	 */
	public void onDestroy() {
		super.onDestroy();
		questionList.clear();
		// Unlike reloadQuestions, this cancels the stored task whatever its status.
		if (questionsLoadTask != null) {
			questionsLoadTask.cancel(true);
			questionsLoadTask = null;
		}

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a listener this tap only assigns the hosting activity as the listener, so the
		// next tap is handled.
		if (itemListener != null) {
			Log.e("测试内存", "点击响应");
			if (!ModelAdapter.isNetworkAvailable(getActivity())) {
				networkHelper.showToast(getString(R.string.toast_network_unavailable),
						2000);
			} else {
				if (featuresListView.getVisibility() == View.GONE) {
					// With the normal list shown, list headers are subtracted; e.g. two headers
					// and position 5 give questionList item 3. Only question and article
					// categories hand items to the listener.
					int inde = position - listView.getHeaderViewsCount();
					if ((contentType == CATEGORY_POST_TYPE.question || contentType == CATEGORY_POST_TYPE.article)
							&& questionList != null && inde > -1
							&& questionList.size() > 0) {
						if (questionList.size() > inde) {
							itemListener.onItemClick(
									"QuestionsList",
									inde, "", questionList.get(inde));
						}

					}
				} else if (featuresListView.getVisibility() == View.VISIBLE) {
					// In the features view the offset is that view's own header count, and taps on
					// its headers return early.
					int index = position - featuresListView.getHeaderCount();
					if (index < 0) {
						return;
					}
					// Type 0 is the feature list set by the feature tab, other types the hot topic
					// list from SquareLoadTask, matching how each list was shown.
					if (featuresListView.getListType() == 0) {
						FeatureBean featureBean = (FeatureBean) featureList
								.get(index);
						// Records an analytics event named after the tapped item's title.
						com.umeng.analytics.MobclickAgent.onEvent(
								getActivity(), featureBean.getmTitle());
						Intent intent = new Intent(getActivity(),
								BaseQuestionListActivity.class);
						intent.putExtra("id", featureBean.getId());
						intent.putExtra("title", featureBean.getmTitle());
						intent.putExtra("description",
								featureBean.getmDescription());
						String url = "http://www.campus.example/?/api/explore/?per_page=12&page=1&day=7&feature_id=";
						intent.putExtra("url", url);
						startActivity(intent);

					} else {
						HotTopicBean topicBean = (HotTopicBean) hotTopicList
								.get(index);
						com.umeng.analytics.MobclickAgent.onEvent(getActivity(), topicBean.getmTitle());
						Intent intent = new Intent(getActivity(),
								BaseQuestionListActivity.class);
						intent.putExtra("id", topicBean.getId());
						intent.putExtra("title", topicBean.getmTitle());
						intent.putExtra("description",
								topicBean.getmDescription());
						String url = "http://www.campus.example/?/api/explore/?per_page=12&page=1&day=7&topic_id=";
						intent.putExtra("url", url);
						startActivity(intent);

					}
				}
			}
		} else {
			Log.e("测试内存", "点击不响应");
			// The cast throws ClassCastException if the host activity is not a BaseActivity.
			itemListener = (BaseActivity) getActivity();

		}
	}

	public void onPause() {
		networkHelper.cancelToast();
		super.onPause();

	}

	public void onResume() {
		super.onResume();
		// Created lazily here, so the answer send path relies on onResume having run first.
		if (deviceHelper == null) {
			deviceHelper = new DeviceHelper(getActivity());
		}
		if (isAdded()) {
			if (!ModelAdapter.isNetworkAvailable(getActivity())) {
				if (networkHelper != null) {
					networkHelper.showToast(
							getString(R.string.toast_network_unavailable),
							2000);
				}
			} else {
				onRefresh();
				// If any of topic, helper or keyword is null, all three are replaced together with
				// empty defaults.
				if (currentTopic == null || networkHelper == null
						|| headerKeyword == null) {
					currentTopic = new HotTopicBean();
					networkHelper = new ModelAdapter(getActivity());
					headerKeyword = new String("");

				}
				// Re-fetches today's topic on every resume while online.
				new ResumeLoadTask(this).execute();

			}
		}
	}


	/** 按当前分类取问答：currentPage 为 0 时刷新第一页，为 1 时加载下一页 */
	static class QuestionsLoadTask extends AsyncTask<Void, Void, List<Model>> {
		final QuestionsListFragment fragment;
		final QuestionsManager manager;
		int page = 1;

		QuestionsLoadTask(QuestionsListFragment fragment) {
			this.fragment = fragment;
			this.manager = new QuestionsManager(fragment.getActivity());
		}

		@Override
		protected List<Model> doInBackground(Void... params) {
			// Refresh always asks for page 1, load more for the page after the last one loaded.
			// E.g. after a refresh defaultPage is 1, so load more requests 2; if that fails
			// defaultPage stays 1 and the next attempt asks for 2 again.
			page = currentPage == 0 ? 1 : defaultPage + 1;
			// contentType and sortType must be non-null here; onCreateView sets both before any
			// load starts.
			return manager.getQuestionsByTypeAndPage(contentType.name(), sortType.name(), page);
		}

		@Override
		protected void onPostExecute(List<Model> result) {
			// The matching spinner is stopped, and on refresh old items are cleared only when new
			// ones arrived, so a failed refresh keeps them.
			if (currentPage == 0) {
				fragment.listView.onRefreshComplete();
				if (result != null) {
					fragment.questionList.clear();
				}
			} else {
				fragment.listView.onLoadComplete();
			}
			// A null result counts as a network failure: toast and leave paging unchanged.
			if (result == null) {
				fragment.networkHelper.showToast(fragment.getString(R.string.toast_network_unavailable), 2000);
				return;
			}
			defaultPage = page;
			fragment.questionList.addAll(result);
			// setResultSize gets the size of this page alone, not of the whole list.
			fragment.listView.setResultSize(result.size());
			fragment.questionAdapter.updateQuestions(fragment.questionList);
		}
	}

	/** 专题列表，用于列表头部的轮播 */
	static class HeaderLoadTask extends AsyncTask<Void, Void, List<Model>> {
		final QuestionsListFragment fragment;

		HeaderLoadTask(QuestionsListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected List<Model> doInBackground(Void... params) {
			return new QuestionsManager(fragment.getActivity()).getTopicListFeature();
		}

		@Override
		protected void onPostExecute(List<Model> result) {
			// Results arriving after the fragment left its activity are dropped.
			if (result != null && fragment.isAdded()) {
				fragment.featureList = result;
				fragment.pagerHeaderView.setItems(result);
			}
		}
	}

	/** 今日话题，标题显示在列表头部的按钮上 */
	static class TopicLoadTask extends AsyncTask<Void, Void, HotTopicBean> {
		final QuestionsListFragment fragment;

		TopicLoadTask(QuestionsListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected HotTopicBean doInBackground(Void... params) {
			return new QuestionsManager(fragment.getActivity()).getTodayTopic();
		}

		@Override
		protected void onPostExecute(HotTopicBean topic) {
			// Needs a titled topic; the title becomes headerKeyword and is rebound on both button
			// headers.
			if (topic != null && topic.getmTitle() != null && fragment.isAdded()) {
				fragment.currentTopic = topic;
				fragment.headerKeyword = topic.getmTitle();
				fragment.firstBtnHeaderView.bindTitle(fragment.headerKeyword, fragment);
				fragment.secondBtnHeaderView.bindTitle(fragment.headerKeyword, fragment);
			}
		}
	}

	/** 回到页面时重取今日话题 */
	static class ResumeLoadTask extends TopicLoadTask {
		/**
		 * Behaves exactly like TopicLoadTask; onResume starts it as a separate type.
		 */
		ResumeLoadTask(QuestionsListFragment fragment) {
			super(fragment);
		}
	}

	/** 广场：热门话题列表 */
	static class SquareLoadTask extends AsyncTask<Void, Void, List<Model>> {
		final QuestionsListFragment fragment;

		SquareLoadTask(QuestionsListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected List<Model> doInBackground(Void... params) {
			return new QuestionsManager(fragment.getActivity()).getHotTopicList();
		}

		@Override
		protected void onPostExecute(List<Model> result) {
			// Nothing changes if the request failed or the fragment is detached; the square view
			// appears only on success.
			if (result == null || !fragment.isAdded()) {
				return;
			}
			fragment.hotTopicList = result;
			// List type 1 with hotTopicList, passing featureList as the second list.
			fragment.featuresListView.showQuestions(1, result, fragment.featureList, fragment,
					fragment.headerKeyword, fragment);
			fragment.featuresListView.setVisibility(View.VISIBLE);
			fragment.contentView.setVisibility(View.GONE);
		}
	}

	/** 回答选中的问题或文章 */
	static class AnswerPostTask extends AsyncTask<String, Void, String> {
		final QuestionsListFragment fragment;
		final QuestionsManager manager;

		AnswerPostTask(QuestionsListFragment fragment) {
			this.fragment = fragment;
			this.manager = new QuestionsManager(fragment.getActivity());
		}

		@Override
		protected String doInBackground(String... content) {
			// selectedQuestion is read when the background work runs and must be non-null by then.
			QuestionBean question = fragment.selectedQuestion;
			// Post type article uses the article answer call; any other type, null included, uses
			// the question call.
			if ("article".equals(question.getmPostType())) {
				return manager.postAnswerArticle(question.getId(), content[0]);
			}
			return manager.postAnswerQuestion(question.getId(), content[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			fragment.commentInput.enableSend();
			// An empty string means success; any other string is shown as the error toast.
			if ("".equals(result)) {
				fragment.commentInput.hide();
				manager.showToastMessage(fragment.getString(R.string.toast_answer_succeed), 2000);
			} else {
				manager.showToastMessage(result, 2000);
			}
		}
	}

	/** 排序菜单关闭时通知界面 */
	static class SortDismissListener implements PopupWindow.OnDismissListener {
		final QuestionsListFragment fragment;

		SortDismissListener(QuestionsListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onDismiss() {
			if (fragment.uiHandler != null) {
				fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(10003));
			}
		}
	}

	/** 点到分类菜单之外时关闭它 */
	static class FilterTouchListener implements View.OnTouchListener {
		final QuestionsListFragment fragment;

		FilterTouchListener(QuestionsListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_OUTSIDE reaches this view because the popup is outside-touchable; consuming
			// it closes the menu.
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				fragment.hideFilterMenu();
				return true;
			}
			return false;
		}
	}

	/** 返回键关闭分类菜单 */
	static class FilterKeyListener implements View.OnKeyListener {
		final QuestionsListFragment fragment;

		FilterKeyListener(QuestionsListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts on key release only, so one Back press closes the menu once; other keys pass
			// through.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				fragment.hideFilterMenu();
				return true;
			}
			return false;
		}
	}
}
