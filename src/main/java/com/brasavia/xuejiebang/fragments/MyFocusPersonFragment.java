/*
 * Shows the list of people the user follows and opens a person's details when tapped. onCreateView
 * inflates the layout, registers this fragment as click and load-more listener, then loadFocusList
 * builds a fresh list and adapter and starts a FocusPersonLoadTask. Refresh, load-more and every
 * resume go through reloadFocusList, which cancels a running load task before starting a new one.
 * A list tap locks further taps and starts a FocusSearchTask for that user's id.
 */
package com.brasavia.xuejiebang.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyFocusPersonListAdapter;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.views.AutoListView;
import com.brasavia.xuejiebang.views.LoadMoreListener;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyFocusPersonFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, LoadMoreListener{
	
	/**
	 * Static, so these values are shared by every instance of this fragment.
	 */
	static int selectedPosition = -1;
	static int pageIndex = 1;
	static String requestUrl = "";
	View loadingView = null;
	AutoListView listView = null;
	MyFocusPersonListAdapter focusAdapter = null;
	List<Model> focusList = null;
	DeviceHelper deviceHelper = null;
	UserBean currentUser = null;
	private final int initialPage = 1;
	private FocusPersonLoadTask focusLoadTask = null;
	/**
	 * Set on the first accepted tap; while it stays true, later taps are ignored.
	 */
	boolean clickLocked = false;
	private FocusSearchTask  focusSearchTask = null;
	 
	
  public MyFocusPersonFragment() {
		
	}
	
	/**
	 * 刷新或加载更多关注列表
	 */
	private void reloadFocusList(int position)
	{
		// Only a task that is still RUNNING is cancelled; a finished or pending one is simply
		// replaced.
		if(focusLoadTask != null && focusLoadTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			focusLoadTask.cancel(true);
		}
		focusLoadTask = new FocusPersonLoadTask(this);
		focusLoadTask.execute();
	}
	
	public void loadFocusList()
	{
		// The URL always asks for page 1 with five entries per page.
		requestUrl = "https://www.campus.example/?/api/users/myfocus_people/?page=1&per_page=5";
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		deviceHelper = new DeviceHelper(getActivity());
		// Each call replaces the previous list and adapter, so earlier entries are dropped.
		focusList = new ArrayList<Model>();
		focusAdapter = new MyFocusPersonListAdapter(getActivity(),listView,focusList);
		listView.setAdapter(focusAdapter);
		// This task is not stored in focusLoadTask, so reloadFocusList cannot cancel it.
		new FocusPersonLoadTask(this).execute();
		
	}
	
	
	public void loadPersonDetail(String userId)
	{
		if(focusSearchTask != null && focusSearchTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			focusSearchTask.cancel(true);
			focusSearchTask = null;
		}
		focusSearchTask = new FocusSearchTask(this);
		focusSearchTask.execute(userId);
	}
	

	@Override
	public void onRefresh() {
				reloadFocusList(0);
	}

	
	@Override
	public void onLoadMore() {
		reloadFocusList(1);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.focus_person_list_window, null);
		listView = (AutoListView) view
				.findViewById(R.id.focuslistview_focuslist);
		listView.setLoadMoreListener((LoadMoreListener) this);
		listView.setOnLoadMoreListener((OnLoadMoreListener) this);
		listView.setOnItemClickListener(this);
		loadingView = view.findViewById(R.id.loadingview_focuslist);
		loadFocusList();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Header rows shift positions: with one header, raw position 3 becomes index 2, and a
		// header tap gives -1, which is rejected.
		position = position - listView.getHeaderViewsCount();
		if(position>=0 && position<focusList.size() && !clickLocked)
		{
			clickLocked = true;
			UserBean user = (UserBean)focusList.get(position);
			loadPersonDetail("" + user.getId());
		}
	}
	
	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		// This runs on every resume, including the first display, right after onCreateView has
		// already started a load.
		onRefresh();
	}

	
}
