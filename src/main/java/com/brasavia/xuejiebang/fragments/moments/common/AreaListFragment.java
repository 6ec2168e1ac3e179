/*
 * Shows a list of areas. Each row has a name and a local image, picked at random from parallel
 * resource arrays, plus per-area senior counts fetched through UserManager. onCreateView installs
 * an adapter on empty lists and starts LoadAreaImagesTask. When that task finishes it shows the
 * list and calls initData, which starts LoadSeniorCountTask if no counts are held yet. Both tasks
 * fill fields the adapter also uses and push them to it on the main thread, and onDestroyView
 * clears the adapter and cancels both tasks.
 */
package com.brasavia.xuejiebang.fragments.moments.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AreaListAdapter;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView listView = null;
	private AreaListAdapter adapter = null;
	private TitleBar titleBar = null;
	private ArrayList<String> imageUrls = null;
	private ArrayList<String> names = null;
	/**
	 * Stays null until LoadSeniorCountTask delivers, so the first adapter is built without counts.
	 */
	private HashMap<String,String> seniorCount = null;
	private MainUsedInterface.MainButtonClickListener mainClickListener = null;
	private UserManager userManager = null;
	private LoadAreaImagesTask loadImagesTask = null;
	private LoadSeniorCountTask loadSeniorCountTask = null;
	private ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		{
			view = inflater.inflate(R.layout.base_list_view, null);
			titleBar = (TitleBar)view.findViewById(R.id.titlebar);
			titleBar.initTitleBarInfo(getString(R.string.area_list_title), -1, -1, "", "");
			titleBar.setVisibility(View.VISIBLE);
			listView = (ListView)view.findViewById(R.id.list);
			listView.setVisibility(View.GONE);
			progressBar = (ProgressBar)view.findViewById(R.id.update_progress);
			progressBar.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(this);
			
			imageUrls = new ArrayList<>();
			names = new ArrayList<>();
			// The adapter gets the same list objects that LoadAreaImagesTask fills, along with the
			// still-null count map.
			adapter = new AreaListAdapter(getActivity(), listView, names, imageUrls, seniorCount);
			listView.setAdapter(adapter);
			if(imageUrls.size() == 0)
			{
				listView.setVisibility(View.GONE);
			}
			startLoadBitmapTask();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skips the count check while the first image load is still running or before any load was
		// started; once loading has finished, initData fetches counts only if none are held.
		if(loadImagesTask != null && loadImagesTask.getStatus() != AsyncTask.Status.RUNNING){
			initData();
		}
	}
	
	public void startLoadBitmapTask() {
		// Images are built only once; a non-empty URL list means a previous load already ran.
		if(imageUrls == null || imageUrls.size() == 0){
			if (loadImagesTask != null && loadImagesTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadImagesTask.cancel(true);
				loadImagesTask = null;
			}
			loadImagesTask = new LoadAreaImagesTask();
			loadImagesTask.execute("");
		}
	}
	
	public void startLoadSeniorCountTask() {
		if (loadSeniorCountTask != null && loadSeniorCountTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadSeniorCountTask.cancel(true);
			loadSeniorCountTask = null;
		}
		loadSeniorCountTask= new LoadSeniorCountTask();
		loadSeniorCountTask.execute("");
	}
	
	public void initData(){
		userManager = new UserManager(getActivity());
		// Counts are fetched only while missing, so repeated resumes do not refetch once a
		// non-empty map is stored.
		if(seniorCount == null || seniorCount.size() == 0){
			startLoadSeniorCountTask();
		}
	}
	
	public void setMainClickListener(MainUsedInterface.MainButtonClickListener mainClickListener){
		// The first listener set is kept; later calls are ignored.
		if(this.mainClickListener == null){
			this.mainClickListener = mainClickListener;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mainClickListener != null){
			// Sends the class name as tag, the row position and the area name taken from the
			// adapter.
			mainClickListener.clickListListener(getClass().getName(), position,adapter.getItemName(position), null);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Empties the adapter's data before the running tasks are cancelled.
		clearAllData();
		if (loadImagesTask != null) {
			loadImagesTask.cancel(true);
			loadImagesTask = null;
		}
		if (loadSeniorCountTask != null) {
			loadSeniorCountTask.cancel(true);
			loadSeniorCountTask = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void clearAllData(){
		if(adapter != null){
			adapter.clearAllData();
		}
	}
	
	class LoadAreaImagesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadAreaImages(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onAreaImagesLoaded(result);
		}

		protected String loadAreaImages(String... params){
			// The two arrays are read in parallel: entry k of each is a "/"-separated group, and
			// the same index picks a name and its image.
			String[] originName = getResources().getStringArray(R.array.area_detail_name);
			String[] originImages = getResources().getStringArray(R.array.tag_image_name);
			imageUrls.clear();
			if (originName != null && originImages != null) {
				for (int index = 0; index < originName.length; index++) {
					String[] itemsName = originName[index].split("/");
					String[] itemsUrl = originImages[index].split("/");
					// For a group of 3 the expression ranges from -1 to just under 2, and the cast
					// truncates toward zero, giving 0 or 1.
					int i = (int)(Math.random() * itemsName.length - 1);
					names.add(itemsName[i]);
					// Image paths are LOCAL_IMAGE_PATH plus the chosen name and ".jpg".
					String imageUrl = Constant.LOCAL_IMAGE_PATH + itemsUrl[i] + ".jpg";
					imageUrls.add(imageUrl);
				}
			}
			return null;
		}
		
		protected void onAreaImagesLoaded(String result) {
			super.onPostExecute(result);
			if(adapter == null){
				adapter = new AreaListAdapter(getActivity(), listView, names, imageUrls, seniorCount);
				listView.setAdapter(adapter);
			}else{
				adapter.updateBitmap(names, imageUrls);
			}
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			// Counts are requested only after names and images exist.
			initData();
		}
	}
	
	class LoadSeniorCountTask extends AsyncTask<String, Void, String> {

		/**
		 * Filled in the background, then copied to the fragment's field on the main thread in
		 * onSeniorCountFetched.
		 */
		HashMap<String,String> seniorCount;
		@Override
		protected String doInBackground(String... params) {
			return fetchSeniorCount(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onSeniorCountFetched(result);
		}

		protected String fetchSeniorCount(String... params) {
			seniorCount = userManager.getSeniorCount();
			return null;
		}
		
		protected void onSeniorCountFetched(String result) {
			super.onPostExecute(result);
			AreaListFragment.this.seniorCount = seniorCount;
			// The field is always overwritten, but the adapter is updated only for a non-empty
			// map.
			if(AreaListFragment.this.seniorCount != null && AreaListFragment.this.seniorCount.size() > 0){
				if(adapter == null){
					adapter = new AreaListAdapter(getActivity(), listView, names, imageUrls, AreaListFragment.this.seniorCount);
					listView.setAdapter(adapter);
				}else{
					adapter.updateSeniorCount(AreaListFragment.this.seniorCount);
				}
			}
		}
	}
}
