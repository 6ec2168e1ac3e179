/*
 * Shows the users the current user follows, five per page, and opens a user's detail screen when
 * one is tapped. onResume, pull-to-refresh and scrolling to the end all go through loadData, which
 * stores the mode and starts a LoadFocusPersonTask. The task fetches a page through UserManager
 * off the UI thread. On the UI thread it then replaces or extends dataList, which the adapter
 * shows. loadMode, pageIndex and requestUrl are static, so every instance of this fragment shares
 * them.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyFocusPersonListAdapter;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.XuejieDetailActivity;
import com.brasavia.xuejiebang.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyFocusPersonFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {

	private View emptyView = null; // 空数据显示视图

	private AutoListView listView = null;
	private MyFocusPersonListAdapter adapter = null;

	private List<Model> dataList = null;

	private UserManager userManager = null;
	private UserBean userBean = null;

	private LoadFocusPersonTask loadTask = null; // 加载关注用户任务
	/**
	 * 1 means fetch the next page; any other value, including the -1 set after each result, means
	 * reload from page one.
	 */
	private static int loadMode = -1; // 刷新模式

	/**
	 * Last page requested: the task increments it before a load-more and resets it to 1 on a
	 * refresh.
	 */
	private static int pageIndex = 1;
	private static String requestUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View view = null;

		{
			view = inflater.inflate(R.layout.my_focus_person_list_view, null);
			// ListView
			listView = (AutoListView) view.findViewById(R.id.list);
			listView.setOnRefreshListener(this);
			listView.setOnLoadListener(this);
			listView.setOnItemClickListener(this);

			emptyView = view.findViewById(R.id.no_data);
			// initData hides and shows listView and emptyView, so both must be found first.
			initData();
		}

		return view;
	}

	/**
	 * Resets the URL to page one and hides the list behind the empty view until data arrives. It
	 * then starts a fetch that is not stored in loadTask, so loadData cannot cancel it, and that
	 * fetch uses whatever loadMode holds.
	 */
	public void initData() {
		requestUrl = "https://www.qa-app.example/?/api/users/myfocus_people/?page=1&per_page=5";

		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

		userManager = new UserManager(getActivity());
		dataList = new ArrayList<Model>();
		adapter = new MyFocusPersonListAdapter(getActivity(), listView,
				dataList);
		listView.setAdapter(adapter);

		// 加载数据列表
		new LoadFocusPersonTask().execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreateView followed by onResume therefore starts two page-one fetches.
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long l) {
		// Header rows shift positions; with one header, a tap at position 1 maps to dataList index
		// 0.
		position = position - listView.getHeaderViewsCount();
		// 点击head或foot时position可能越界，需先判断
		if (position < 0 || position >= dataList.size())
			return;
		UserBean bean = (UserBean) dataList.get(position);
		if (isAdded() && !isDetached()) {
			Intent intent = new Intent(getActivity(), XuejieDetailActivity.class);
			intent.putExtra("target_id", bean.getId());
			intent.putExtra("INTENT_INT_KEY_XuejieDetailActivity", 11);
			startActivity(intent);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onRefresh() {
		// 加载刷新
		loadData(0);
	}

	@Override
	public void onLoad() {
		// 加载更多
		loadData(1);
	}

	/* 加载我的关注 */
	class LoadFocusPersonTask extends
			AsyncTask<String, Object, String> {

		List<Model> resultList = new ArrayList<Model>();

		@Override
		protected String doInBackground(String... strings) {
			return fetchData(strings);
		}

		/**
		 * Returns null in every case, so the fetched items reach showResult only through
		 * resultList.
		 */
		protected String fetchData(String... strings) {
			if (isAdded()) {
				if (userManager == null)
					userManager = new UserManager(getActivity());
				// 上拉、下拉判断
				if (loadMode == 1) {
					pageIndex++;
					// Example: from pageIndex 1, a load-more turns page=1&per_page=5 into
					// page=2&per_page=5.
					resultList = userManager.getMyFocusPerson(requestUrl
							.replace("page=1", "page=" + pageIndex));
				} else {
					pageIndex = 1;
					resultList = userManager.getMyFocusPerson(requestUrl);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String param1) {
			showResult(param1);

		}

		protected void showResult(String result) {
			super.onPostExecute(result);
			// The fragment may have been detached while the fetch ran, so the views are touched
			// only if it is still added.
			if (getActivity() != null && isAdded() && emptyView != null
					&& listView != null) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				if (loadMode == 1) {
					listView.onLoadComplete();
					// An empty next page leaves dataList as it is and scrolls back to the top.
					if (resultList != null && resultList.size() > 0) {
						dataList.addAll(resultList);
					} else {
						listView.setSelection(0);
					}
				} else {
					listView.onRefreshComplete();
					listView.onLoadComplete();
					// A refresh that returns nothing keeps the old items rather than clearing
					// them.
					if (resultList != null && resultList.size() > 0) {
						dataList.clear();
						dataList.addAll(resultList);
					}

				}
				loadMode = -1;

				if (resultList != null && resultList.size() > 0) {
					listView.setResultSize(resultList.size());
					adapter.notifyDataSetChanged();
				} else if (resultList == null) {
					if (!UserManager.checkNetwork(getActivity())) {
						userManager.showToastMessage(
								getString(R.string.toast_no_network),
								2000);
					}
				} else {
					// 没数据
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}

			}

		}
	}

	private void loadData(int mode) {
		// Only a still-running earlier task is cancelled. A cancelled AsyncTask never reaches
		// onPostExecute, so its results are dropped.
		if (loadTask != null) {
			if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
		}

		loadMode = mode;
		loadTask = new LoadFocusPersonTask();
		loadTask.execute();
	}
}
