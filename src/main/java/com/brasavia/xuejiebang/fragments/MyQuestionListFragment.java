/*
 * Lists the user's own questions in an AutoListView, with an optional title bar whose text comes
 * from static header info set before the view is built. onCreateView builds the adapter over
 * questionList, registers this fragment for refresh, load-more and item clicks, and starts a first
 * QuestionListLoadTask. Later refreshes and loads go through reloadQuestions, which cancels a
 * running task first. A tapped row opens QuestionDetailActivity with the chosen QuestionBean, and
 * onDestroy clears the list and cancels a running load.
 */
package com.brasavia.xuejiebang.fragments;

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
import com.brasavia.xuejiebang.adapter.ModelAdapter;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.ui.QuestionDetailActivity;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.views.AutoListView;
import com.brasavia.xuejiebang.views.LoadMoreListener;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView.OnLoadMoreListener;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/*
 *我的问题列表
 * */
public class MyQuestionListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnLoadMoreListener, LoadMoreListener {

	static int pendingSelection = -1;
	static int pageNumber = 1;
	/**
	 * Static header fields are shared by every instance and keep their values across fragment
	 * recreation.
	 */
	static String headerSubtitle = "";
	static String headerTitle = "";
	private TitleBar titleBar = null;
	AutoListView listView = null;
	MyQuestionListAdapter questionAdapter = null;
	List<Model> questionList = new ArrayList<Model>();
	ModelAdapter networkHelper = null;
	private QuestionListLoadTask questionsLoadTask = null;
	TextView emptyTextView = null;
	private FragmentListener itemListener = null;

	/**
	 * 根据跳转进入页面设置标题，标题为空时隐藏标题栏
	 * 
	 * @param item
	 *            说明需求场合的文字
	 * @param title
	 *            标题
	 */
	public static void setHeaderInfo(String item, String title) {
		// Static, so the values apply to the next onCreateView of any instance; an empty title
		// there hides the title bar.
		headerTitle = title;
		headerSubtitle = item;
	}

	/**
	 * 异步加载新的问题集合
	 * 
	 * @param position
	 *            刷新模式
	 */
	private void reloadQuestions(int position) {
		// Only a RUNNING task is cancelled before the new one replaces the field.
		if (questionsLoadTask != null
				&& questionsLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			questionsLoadTask.cancel(true);
		}
		questionsLoadTask = new QuestionListLoadTask(this);
		questionsLoadTask.execute();
	}

	
	/**
	 * 设置界面回退时的监听器
	 * @param listener
	 */
	public void setItemListener(FragmentListener listener) {
		// Keeps the first listener set and ignores later calls. It must be set before
		// onCreateView, which hands it to the title bar's back button.
		if (this.itemListener == null) {
			this.itemListener = listener;
		}
	}

	/**
	 * 刷新当前列表
	 */
	@Override
	public void onRefresh() {
		// Skips the reload when the fragment is not attached to an activity.
		if (isAdded()) {
			reloadQuestions(0);
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (isAdded()) {
			reloadQuestions(1);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		{

			super.onCreate(savedInstanceState);
			view = inflater.inflate(R.layout.fragment_questions, null);

			listView = (AutoListView) view
					.findViewById(R.id.listview_fragmentquestion_questions);
			titleBar = (TitleBar) view.findViewById(R.id.titlebar_fragmentquestion);
			// Compared with equals, so headerTitle must not be null when the view is built.
			if (headerTitle.equals(""))
				titleBar.setVisibility(View.GONE);
			else
			{
				titleBar.setButtons(headerTitle,
						R.drawable.ic_action_bar_back_pressed, -1, "", "");
			}

			// add the loading view

			emptyTextView = (TextView) view.findViewById(R.id.loadingview_fragmentquestion);
			// add the adapter to the listview
			networkHelper = new ModelAdapter(getActivity());
			// questionList is created with the fragment, so the adapter wraps the same list object
			// that onDestroy clears.
			questionAdapter = new MyQuestionListAdapter(getActivity(), questionList);
			listView.setAdapter(questionAdapter);
			// setting all listeners
			listView.setLoadMoreListener((LoadMoreListener) this);
			listView.setOnLoadMoreListener((OnLoadMoreListener) this);
			listView.setOnItemClickListener(this);
			titleBar.setListener(itemListener, "back", "");
			if (isAdded()) {

				new QuestionListLoadTask(this).execute();
			}

		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is cleared first; the task is cancelled and the field nulled only if it is
		// still RUNNING.
		questionList.clear();
		if (questionsLoadTask != null
				&& questionsLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			questionsLoadTask.cancel(true);
			questionsLoadTask = null;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Offline taps only show a two-second toast and open nothing.
		if (!ModelAdapter.isNetworkAvailable(getActivity())) {
			networkHelper.showToast(getString(R.string.toast_network_unavailable),
					2000);
		} else {
			// Positions include list headers, so the header count is subtracted; e.g. with one
			// header, position 1 selects questionList item 0. Negative or too-large indexes are
			// ignored.
			int pos = position - listView.getHeaderViewsCount();
			if (questionList != null && pos > -1 && questionList.size() > 0) {
				if (questionList.size() > pos) {
					Intent intent = new Intent(getActivity(),
							QuestionDetailActivity.class);
					// Each item must be a QuestionBean; it is passed to the detail screen under
					// the key question.
					intent.putExtra("question", (QuestionBean) questionList.get(pos));
					startActivity(intent);

				}
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Reloads the list every time the fragment comes back to the foreground.
		onRefresh();
	}
}
