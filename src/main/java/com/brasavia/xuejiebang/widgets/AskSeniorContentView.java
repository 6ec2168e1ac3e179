/*
 * Shows a list of colleges, with a progress bar that can take the list's place while data loads.
 * The adapter is built over the colleges field, so setData refills that same list and notifies the
 * adapter instead of creating a new one. A tap on a row passes the college's name to the listener
 * set through setOnItemClickLisenter.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AskSeniorContentListAdapter;
import com.brasavia.xuejiebang.model.College;

import java.util.ArrayList;
import java.util.List;

public class AskSeniorContentView extends LinearLayout {
	private View contentView = null;
	private ListView listView = null;
	private ProgressBar progressBar = null;
	private AskSeniorContentListAdapter adapter = null;
	private List<College> colleges = new ArrayList<College>();
	private OnItemClickLisenter itemClickListener = null;
	
	public AskSeniorContentView(Context context) {
		super(context);
		
		init(context);
	}

	public AskSeniorContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public AskSeniorContentView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        init(context);
    }
	
	public interface OnItemClickLisenter {
		/**
		 * Either method may be overridden. The view calls onCollegeSelected, which by default
		 * forwards to OnItemClickLisenter, whose default does nothing.
		 */
		default void onCollegeSelected(String college) {
			OnItemClickLisenter(college);
		}

		default void OnItemClickLisenter(String collegeName) {
		}
	}
	
	public void setOnItemClickLisenter(OnItemClickLisenter l) {
		itemClickListener = l;
	}
	
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.view_ask_senior_content, this, true);
		contentView = root.findViewById(R.id.content_view);
		listView = (ListView) root.findViewById(R.id.area_content_list);
		progressBar = (ProgressBar) root.findViewById(R.id.update_progress);
		// The progress bar starts hidden so the list shows first.
		progressBar.setVisibility(GONE);
		adapter = new AskSeniorContentListAdapter(context, colleges);
		adapter.setItemClickListener(new AskSeniorContentListAdapter.OnItemClickLisenter() {
			@Override
			public void onItemClick(College college) {
				// The listener must be set before any row is tapped, since it is called without a
				// null check.
				itemClickListener.onCollegeSelected(college.getCollege());
			}
		});
		listView.setAdapter(adapter);
	}
	
	public void setProgressVisible(int visible) {
		if (progressBar == null || listView == null) {
			return;
		}
		// Only VISIBLE and GONE are handled, each swapping which of the two views shows. INVISIBLE
		// or any other value changes nothing.
		switch (visible) {
		case VISIBLE:
			progressBar.setVisibility(VISIBLE);
			contentView.setVisibility(GONE);
			break;
		case GONE:
			progressBar.setVisibility(GONE);
			contentView.setVisibility(VISIBLE);
			break;
		}
	}
	
	public void setData(List<College> data) {
		// A null list is ignored and keeps the current rows, while an empty list clears them.
		if (data == null) {
			return;
		}
		listView.setAdapter(adapter);
		// Refilling the same list object the adapter holds keeps the adapter's reference valid,
		// and notifyDataSetChanged then redraws the rows.
		colleges.clear();
		colleges.addAll(data);
		adapter.notifyDataSetChanged();
	}
}
