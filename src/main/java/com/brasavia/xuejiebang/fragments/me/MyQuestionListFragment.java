/*
 * Lists questions or articles in an AutoListView, with pull-to-refresh and load-more. The static
 * initData must run before the view is created. It stores the request URL and a category tag, and
 * the tag picks both the title bar text and which QuestionsManager method LoadQuestionsTask calls.
 * loadData cancels any running task, records the mode in the static loadMode and starts a new
 * task. That task's result handler merges rows into dataList, hands them to the adapter and resets
 * the mode. Tapping a row opens NewQuestionDetailActivity with the chosen QuestionBean, and the
 * URL, category, mode and page counter are static, so every instance shares them.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyQuestionListAdapter;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {

	private TitleBar titleBar = null;

	private AutoListView listView = null;

	private MyQuestionListAdapter adapter = null;

	/**
	 * Created with the fragment and given to the adapter; after each fetch the merged rows are
	 * passed again through updateQuestions.
	 */
	private List<Model> dataList = new ArrayList<Model>();

	private QuestionsManager questionsManager = null;
	private LoadQuestionsTask loadTask = null; // 加载问答数据列表异步任务
	/**
	 * 0 refreshes, 1 loads the next page, -1 is idle; loadData writes it, the task reads it and
	 * showResult resets it.
	 */
	private static int loadMode = -1; // 刷新模式

	private static int pageIndex = 1;
	private static String requestUrl = "";

	/**
	 * An empty tag means followed questions with no title bar, the my_collect string means
	 * collected articles, and any other value means the user's own questions with that value as
	 * the title.
	 */
	private static String category = "";

	private TextView emptyView = null;

	private MainUsedInterface.MainButtonClickListener mainClickListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {
		super.onCreate(bundle);
		View v = inflater.inflate(R.layout.base_question_list, null);
		listView = (AutoListView) v.findViewById(R.id.lstv);
		titleBar = (TitleBar) v.findViewById(R.id.titlebar);

		// An empty category hides the title bar; otherwise the category becomes the title next to
		// a back icon.
		if (category.equals("")) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.initTitleBarInfo(category, R.drawable.back, -1, "", "");
		}
		emptyView = (TextView) v.findViewById(R.id.no_data);

		questionsManager = new QuestionsManager(getActivity());

		adapter = new MyQuestionListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		// Passes whatever setMainClickListener stored before the view was created; if nothing was
		// set, null is passed.
		titleBar.setMainClickListener(mainClickListener, "back", "");

		// Starts a load with the current loadMode, and onResume then calls onRefresh as well.
		if (isAdded()) {
			new LoadQuestionsTask().execute();
		}

		return v;
	}

	public void setMainClickListener(MainUsedInterface.MainButtonClickListener mainClickListener) {
		// Keeps the first listener given; later calls are ignored.
		if (this.mainClickListener == null)
			this.mainClickListener = mainClickListener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the rows and cancels a running task so its onPostExecute does not run after
		// destruction.
		dataList.clear();
		// 取消异步任务
		if (loadTask != null) {
			if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
				loadTask = null;
			}
		}
	}

	/**
	 * Must be called before onCreateView, since the title bar and every fetch read these values;
	 * for example initData(url, "") loads followed questions with the title bar hidden.
	 */
	public static void initData(String url, String tag) {
		category = tag;
		requestUrl = url;
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	public void answerQuestion(int index) {
		// Scrolls straight to the given index, without subtracting header views as onItemClick
		// does.
		listView.setSelection(index);
	}

	@Override
	public void onRefresh() {
		// 加载刷新
		if (isAdded()) {
			loadData(0);
		}
	}

	@Override
	public void onLoad() {
		// 加载更多
		if (isAdded()) {
			loadData(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long arg0) {
		// The network is checked before anything opens; with no network only a toast is shown.
		if (!QuestionsManager.checkNetwork(getActivity())) {
			questionsManager.showToastMessage(
					getString(R.string.toast_no_network),
					2000);
		} else {
			// Subtracts header views; an index outside dataList, such as a header or footer tap,
			// opens nothing.
			int position = index - listView.getHeaderViewsCount();

			if (dataList != null && position > -1 && dataList.size() > 0
					&& dataList.size() > position) {
				Intent intent = new Intent(getActivity(),
						NewQuestionDetailActivity.class);
				intent.putExtra("question", (QuestionBean) dataList
						.get(position));
				startActivity(intent);

			}

		}
	}

	private void loadData(int mode) {
		if (loadTask != null) {
			if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
		}

		loadMode = mode;
		loadTask = new LoadQuestionsTask();
		loadTask.execute();

	}

	/* 加载问答数据列表 */
	class LoadQuestionsTask extends AsyncTask<String, Object, String> {

		List<Model> resultList = new ArrayList<Model>();

		@Override
		protected String doInBackground(String... strings) {
			return fetchData(strings);
		}

		protected String fetchData(String... strings) {
			if (isAdded()) {
				if (questionsManager == null)
					questionsManager = new QuestionsManager(getActivity());

				// 上拉、下拉判断
				if (questionsManager != null && !requestUrl.equals("")) {
					if (loadMode == 1) {
						pageIndex++;
						// Example: the second load-more raises pageIndex to 3 and requests the URL
						// with page=3 in place of page=1.
						String loadUrl = requestUrl.replace("page=1", "page="
								+ pageIndex);
						// Reading the my_collect string resource needs an attached fragment, which
						// the isAdded check above covers.
						if (category.equals("")) {
							resultList = questionsManager
									.getMyFocusQuestionsByPath(loadUrl);
						} else if (category
								.equals(getString(R.string.my_collect))) {
							resultList = questionsManager
									.getMyFocusArticleByPath(loadUrl);
						} else {
							resultList = questionsManager
									.getMyQuestionsByPath(loadUrl);
						}

					} else {
						if (isAdded()) {
							pageIndex = 1;
							if (category.equals("")) {
								resultList = questionsManager
										.getMyFocusQuestionsByPath(requestUrl);
							} else if (category
									.equals(getString(R.string.my_collect))) {
								resultList = questionsManager
										.getMyFocusArticleByPath(requestUrl);
							} else {
								resultList = questionsManager
										.getMyQuestionsByPath(requestUrl);
							}
						}

					}
				}
			}

			// Results are passed through resultList; the returned string is always null.
			return null;
		}

		@Override
		protected void onPostExecute(String param1) {
			showResult(param1);

		}

		protected void showResult(String result) {
			super.onPostExecute(result);
			// Only the views are checked here; the branches below that use getActivity also check
			// isAdded.
			if (emptyView != null && listView != null) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				if (loadMode == 1) {
					listView.onLoadComplete();
					if (resultList != null && resultList.size() > 0) {
						dataList.addAll(resultList);
					} else {
						// When no further rows came back, scrolls the list back to the top.
						listView.setSelection(0);
					}
				} else {
					listView.onRefreshComplete();
					listView.onLoadComplete();
					if (resultList != null && resultList.size() > 0) {
						// Replaces rows only when the refresh brought some back; an empty refresh
						// keeps the old rows in dataList.
						dataList.clear();
						dataList.addAll(resultList);
					}

				}
				// Marks the task finished, so a task started outside loadData runs as a refresh.
				loadMode = -1;

				if (resultList != null && resultList.size() > 0) {
					listView.setResultSize(resultList.size());

					// Hands the adapter the whole merged list, not just the newly fetched page.
					adapter.updateQuestions(dataList);

					if (isAdded()) {
					}
				} else if (isAdded()) {

					// A null result counts as a failed request: a toast appears if there is no
					// network, and the host activity, cast to BaseActivity, is closed either way.
					if (resultList == null) {
						if (!QuestionsManager.checkNetwork(getActivity())) {
							questionsManager.showToastMessage(
									getString(R.string.toast_no_network),
									2000);
						}
						((BaseActivity) getActivity()).finish();
					} else {
						// 没数据
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}
			}

		}
	}
}
