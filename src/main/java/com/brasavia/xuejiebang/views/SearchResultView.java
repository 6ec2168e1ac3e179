/*
 * Shows search results in a list inside an inflated layout that also holds a loading indicator.
 * search cancels a running SearchTask and starts a new one, handing it this view. clearResults
 * hides the list and empties the shared results list. Taps on items go to the FragmentListener set
 * through setListener, together with the Model at that position.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.core.ModelSource;
import com.brasavia.xuejiebang.adapter.ModelAdapter;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.utils.FragmentListener;

import java.util.List;

public class SearchResultView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	/**
	 * The handle of the latest task. search replaces it on every call.
	 */
	private SearchTask searchTask = null;
	/**
	 * These fields are package visible, so other classes in this package, such as SearchTask, can
	 * read and set them.
	 */
	List<Model> results = null;
	ListView listView = null;
	ModelAdapter adapter = null;
	Context context = null;
	ModelSource source = null;
	private FragmentListener listener = null;
	boolean showLoading = false;
	private View loadingView = null;

	public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	public SearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public SearchResultView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.xuejiebang_search_result_view, null);
		this.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		loadingView = view.findViewById(R.id.progressbar_loading_container);
		
		listView = (ListView) view.findViewById(R.id.list_results);
		listView.setOnItemClickListener(this);
		// The list starts hidden, and clearResults puts it back into this state.
		listView.setVisibility(View.GONE);
	}

	public void clearResults() {
		listView.setVisibility(View.GONE);
		// Nothing to empty before the first results arrive.
		if (results != null) {
			results.clear();
		}
	}

	public void setListener(FragmentListener listener, boolean showLoading) {
		this.listener = listener;
		// Here the flag only toggles the loading container; unlike in search, it is not stored.
		if (showLoading) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	public void search(String query, boolean showLoading) {
		this.showLoading = showLoading;
		// Only a task still in the RUNNING state is cancelled. A pending or finished task is
		// simply replaced by the new one.
		cancelSearch();
		searchTask = new SearchTask(this);
		searchTask.execute(query);
	}

	public void cancelSearch() {
		if (searchTask != null) {
			if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
				// Passing true lets AsyncTask interrupt the background thread if it is mid-work.
				searchTask.cancel(true);
				searchTask = null;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (listener != null) {
			// The position is used directly as an index into results, so results must hold the
			// rows in the same order the list shows them.
			listener.onItemClick("QuestionsList", position, "", results.get(position));
		}
	}
}
