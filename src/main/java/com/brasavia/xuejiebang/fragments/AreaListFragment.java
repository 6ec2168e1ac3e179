/*
 * Shows a list of areas built from resource string arrays and adds a per-area count fetched
 * through UserManager. onCreateView creates empty lists and the adapter, hides the list and starts
 * AreaLoadTask. When that task finishes it fills the adapter, shows the list and calls
 * refreshData, which starts AreaMapLoadTask only while areaMap is null or empty. The map task's
 * result is stored in areaMap and pushed into the adapter. Both tasks are kept in fields so
 * onDestroyView can cancel them, and each item click goes to the FragmentListener with the
 * adapter's item name.
 */
package com.brasavia.xuejiebang.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AreaListAdapter;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	ListView listView = null;
	AreaListAdapter adapter = null; // 列表适配器
	private TitleBar titleBar = null;
	ArrayList<String> areaNames = null;
	ArrayList<String> areaCodes = null;
	/**
	 * Stays null until AreaMapLoadTask returns a non-empty map; the adapter gets this value when
	 * it is built, so later counts reach it only through updateSeniorCount.
	 */
	HashMap<String, String> areaMap = null;
	private FragmentListener listener = null;
	// 用来判断用户是否登录等
	DeviceHelper sessionStore = null;
	private AreaLoadTask loadAreaTask = null;
	private AreaMapLoadTask loadMapTask = null;

	/**
	 * Does nothing once areaNames has entries, so repeated calls add no duplicate rows; a running
	 * task is cancelled first because both tasks would append to the same lists.
	 */
	public void loadAreas() {
		if (areaNames == null || areaNames.size() == 0) {
			if (loadAreaTask != null && loadAreaTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadAreaTask.cancel(true);
				loadAreaTask = null;
			}

			// Begin our asynchronous load of the data.
			loadAreaTask = new AreaLoadTask(this);
			loadAreaTask.execute("");
		}
	}
	/**
	 * 设置传递数据的监听器
	 * 
	 * @param listener
	 */
	public void setListener(final FragmentListener listener) {
		// A listener, once set to a non-null value, is never replaced by later calls.
		if (this.listener == null) {
			this.listener = listener;
		}
	}
	
	/**
	 * 加载地区 ID 和 地区名对应列表
	 */
	public void loadAreaMap() {
		if (loadMapTask != null && loadMapTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadMapTask.cancel(true);
			loadMapTask = null;
		}

		// Begin our asynchronous load of the data.
		loadMapTask = new AreaMapLoadTask(this);
		// 异步加载
		loadMapTask.execute("");
	}
	
	/**
	 * 每次醒来都刷新的事情
	 */
	public void refreshData(){
		
		// A new DeviceHelper is built on every call from the current activity.
		sessionStore = new DeviceHelper(this.getActivity());
		// The map is fetched only while it is missing or empty, so a successful load is not
		// repeated.
		if (areaMap == null) {
			loadAreaMap(); // 加载地区Map
		} else if (areaMap.size() == 0) {
			loadAreaMap(); // 加载地区Map
		}
	}
	
	public void notifyAdapterChanged() {
		// Called from onDestroyView so the adapter drops its data together with the view.
		if (adapter != null) {
			adapter.clearAllData();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		{
			// 导入布局
			view = inflater.inflate(R.layout.layout_area_list, null);
			titleBar = (TitleBar) view.findViewById(R.id.first_title_bar);
			titleBar.setButtons(getString(R.string.area_select_title), -1, -1, "","");
			titleBar.setVisibility(View.VISIBLE);
			
			listView = (ListView) view.findViewById(R.id.master_list);
			listView.setOnItemClickListener(this);
			
	        // Create an empty adapter we will use to display the loaded data.
			areaNames = new ArrayList<String>();
			areaCodes = new ArrayList<String>();
			adapter = new AreaListAdapter(getActivity(), listView, areaCodes, areaNames, areaMap);
	        listView.setAdapter(adapter);
	        
	        // areaNames was just created, so the list is always hidden here until AreaLoadTask's
	        // onPostExecute shows it.
	        if (areaNames.size() == 0) {
	        	listView.setVisibility(View.GONE);
	        }
	        loadAreas();
		}
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		notifyAdapterChanged();
		if (loadAreaTask != null) {
			loadAreaTask.cancel(true);
			loadAreaTask = null;
		}
		if (loadMapTask != null) {
			loadMapTask.cancel(true);
			loadMapTask = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			Log.e("测试内存", "点击响应");
			listener.onItemClick(this.getClass().getName(), position, adapter.getItemName(position), null);
		} else {
			Log.e("测试内存", "点击不响应");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}	

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only after an area load has been started and is no longer running; while it
		// runs, its own onPostExecute calls refreshData instead.
		if (loadAreaTask != null && loadAreaTask.getStatus() != AsyncTask.Status.RUNNING) {
			refreshData();
		}
	}	

	/** 为每个地区随机选一张配图和一句介绍 */
	static class AreaLoadTask extends AsyncTask<String, Void, Void> {
		final AreaListFragment fragment;

		AreaLoadTask(AreaListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(String... params) {
			String[] names = fragment.getResources().getStringArray(R.array.area_detail_name);
			String[] images = fragment.getResources().getStringArray(R.array.tag_image_name);
			// Index i walks both arrays up to the shorter one; each entry is a '/'-separated list,
			// and one random index picks from both, bounded by the shorter split: "a/b/c" with
			// "x/y" gives index 0 or 1.
			for (int index = 0; index < names.length && index < images.length; index++) {
				String[] itemNames = names[index].split("/");
				String[] itemImages = images[index].split("/");
				int i = (int) (Math.random() * Math.min(itemNames.length, itemImages.length));
				// Both lists are filled from the background thread; areaCodes takes the picked
				// name and areaNames takes LOCAL_IMAGE_PATH plus the picked image name plus
				// ".jpg".
				fragment.areaCodes.add(itemNames[i]);
				fragment.areaNames.add(Constant.LOCAL_IMAGE_PATH + itemImages[i] + ".jpg");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			fragment.adapter.updateBitmap(fragment.areaCodes, fragment.areaNames);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.refreshData();
		}
	}

	/** 取各地区的学姐人数 */
	static class AreaMapLoadTask extends AsyncTask<String, Void, HashMap<String, String>> {
		final AreaListFragment fragment;

		AreaMapLoadTask(AreaListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			return new UserManager(fragment.getActivity()).getSeniorCount();
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result) {
			// A null or empty result leaves areaMap as it was, so refreshData tries again on a
			// later resume.
			if (result != null && result.size() > 0) {
				fragment.areaMap = result;
				fragment.adapter.updateSeniorCount(result);
			}
		}
	}
}
