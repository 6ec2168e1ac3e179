/*
 * Shows a pull-to-refresh list of province entries that may carry one search entry at the top, and
 * reports taps and refreshes to one listener. menuItems is the list the adapter was built over, so
 * setData and the search-entry methods change it in place and then notify the adapter.
 * addSearchItem inserts the single search object at index 0 and removeSearchItem takes it out. The
 * tap handler converts positions to indexes without that entry before reporting. setSearchFlag,
 * resetSearchFlag and selectTop just call addSearchItem, removeSearchItem and resetSelection.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AskXuejieMenuListAdapter;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;

import java.util.ArrayList;
import java.util.List;

public class AskSeniorMenuView extends LinearLayout {
	private List<ProvinceCollegeSeniorCount> menuItems = new ArrayList<ProvinceCollegeSeniorCount>();
	private ListView listView = null;
	private SwipeRefreshLayout swipeLayout;
	private AskXuejieMenuListAdapter adapter = null;
	private OnItemClickLisenter itemClickListener = null;
	private ProvinceCollegeSeniorCount searchItem = new ProvinceCollegeSeniorCount();
	
	public AskSeniorMenuView(Context context) {
		super(context);
		
		init(context);
	}
	
	public AskSeniorMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public AskSeniorMenuView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        init(context);
    }
	
	public interface OnItemClickLisenter {
		/**
		 * The view calls onMenuItemClick and onMenuCleared, which by default forward to
		 * OnItemClickLisenter and OnRefreshListener, both empty. An implementer can therefore
		 * override either name in each pair.
		 */
		default void onMenuItemClick(int position) {
			OnItemClickLisenter(position);
		}

		default void onMenuCleared() {
			OnRefreshListener();
		}

		default void OnItemClickLisenter(int position) {
		}

		default void OnRefreshListener() {
		}
	}
	
	public void setOnItemClickLisnter(OnItemClickLisenter l) {
		itemClickListener = l;
	}
	
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.view_ask_senior_menu, this, true);
		listView = (ListView) root.findViewById(R.id.area_menu_list);
		swipeLayout = (SwipeRefreshLayout) root.findViewById(R.id.menu_swipe_layout);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down is reported as onMenuCleared, and ignored when no listener is set.
				if (itemClickListener != null) {
					itemClickListener.onMenuCleared();
				}
			}
		});
		adapter = new AskXuejieMenuListAdapter(context, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// skip the search entry at the top when it is shown
				if (menuItems.contains(searchItem) && position > 0) {
					position -= 1;
				}
				adapter.setSelectedPosition(position);
				// Called without a null check, so a listener must be set before the list can be
				// tapped. The search entry is removed only after the listener returns.
				itemClickListener.onMenuItemClick(position);
				removeSearchItem();
			}
		});
		// Replaces the object made when the field was initialised. This instance is the one later
		// inserted, looked up and removed.
		searchItem = new ProvinceCollegeSeniorCount();
		searchItem.setmProvinceImageId(R.drawable.icon_search_senior);
		searchItem.setProvince_spell("icon_search_senior");
		searchItem.setProvince("搜索");
	}
	
	public void setData(List<ProvinceCollegeSeniorCount> data) {
		// Replaces every row, including the search entry unless data contains it. data must not be
		// null.
		menuItems.clear();
		menuItems.addAll(data);
		adapter.notifyDataSetChanged();
	}
	
	public void addSearchItem() {
		// The containment check stops the entry from being inserted twice. Selecting and scrolling
		// to index 0 happen either way.
		if (!menuItems.contains(searchItem)) {
			menuItems.add(0, searchItem);
		}
		adapter.setSelectedPosition(0);
		adapter.notifyDataSetChanged();
		listView.setSelection(0);
	}
	
	public void removeSearchItem() {
		if (menuItems.contains(searchItem)) {
			menuItems.remove(searchItem);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setSwipeLayoutEnabled(boolean enabled) {
		swipeLayout.setEnabled(enabled);
	}

	public void setSwipeLayoutRefreshing(boolean refreshing) {
		swipeLayout.setRefreshing(refreshing);
	}

	public void setSearchFlag() {
		addSearchItem();
	}

	public void resetSearchFlag() {
		removeSearchItem();
	}

	public void selectTop() {
		resetSelection();
	}

	public void resetSelection() {
		// Marks index 0 in the adapter and scrolls there, without notifying the adapter.
		adapter.setSelectedPosition(0);
		listView.setSelection(0);
	}
}
