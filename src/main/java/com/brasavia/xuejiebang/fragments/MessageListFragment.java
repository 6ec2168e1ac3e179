/*
 * Notification list page. A logged-in user gets notices fetched through QuestionsManager into an
 * AutoListView; otherwise an empty panel is shown whose button sends the "ask" action to the
 * listener. onCreateView and pull-to-refresh both go through showMessagesOrEmpty to
 * RefreshMessagesTask. Tapping a message reports it to the listener and runs LoadMessagesTask,
 * which marks it read on the server and then fetches again. Long-press opens a one-item context
 * menu that marks the selected message read through MarkReadTask, and markAllRead uses the same
 * task with "all_read". selectedPosition and clickedPosition hold list indexes with header rows
 * subtracted, and the tasks read them on their background thread.
 */
package com.brasavia.xuejiebang.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.NotifyMessageListAdapter;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.dataEntity.MessageBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.adapter.ModelAdapter;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.views.AutoListView;
import com.brasavia.xuejiebang.views.LoadMoreListener;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************************
 * 功能描述：消息主页面，展示一些用户消息
 *********************************************************************************************************************/
public class MessageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		LoadMoreListener {
	View emptyView = null;
	AutoListView listView = null;
	private TitleBar titleBar = null;
	private Button askButton = null;
	private FragmentListener listener = null;
	/**
	 * Used to show toasts; network checks go through the static ModelAdapter.isNetworkAvailable.
	 */
	ModelAdapter toastHelper = null;
	/**
	 * Never null: it starts empty and RefreshMessagesTask replaces it only with a non-null result.
	 */
	List<Model> messages = new ArrayList<Model>();
	NotifyMessageListAdapter messageAdapter = null;
	/**
	 * -1 until a context menu opens, then the long-pressed row minus header rows.
	 */
	int selectedPosition = -1; // 选中位置
	int clickedPosition = 0; // 点击位置
	private boolean loadingMore = false;

	private LoadMessagesTask loadMessagesTask = null;
	private MarkReadTask markReadTask = null;
	private RefreshMessagesTask refreshMessagesTask = null;

	public void showMessagesOrEmpty() {
		// Logged-out users never start a fetch; the empty panel is shown instead.
		if (DeviceHelper.isLoggedIn(this.getActivity())) {
			refreshMessages("");
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void setListener(final FragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * 开启线程加载消息
	 * 
	 * @param id
	 */
	public void loadMessages(String id) {
		// A running load is cancelled and replaced; a finished one is just replaced.
		if (loadMessagesTask != null) {
			if (loadMessagesTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadMessagesTask.cancel(true);
				loadMessagesTask = null;
			}
		}

		loadMessagesTask = new LoadMessagesTask(this);
		loadMessagesTask.execute(id);
	}

	@Override
	public void onRefresh() {
		showMessagesOrEmpty();
	}

	/**
	 * 开启线程标志消息已读
	 * 
	 * @param nid
	 *            已读标志，如 all_read
	 */
	public void markAsRead(String nid) {
		if (markReadTask != null) {
			if (markReadTask.getStatus() == AsyncTask.Status.RUNNING) {
				markReadTask.cancel(true);
				markReadTask = null;
			}
		}

		markReadTask = new MarkReadTask(this);
		markReadTask.execute(nid);
	}

	/**
	 * 开启线程标志所有消息已读
	 */
	public void markAllRead() {
		// An empty list sends no request.
		if (messages == null || messages.size() <= 0) {
			return;
		}

		if (ModelAdapter.isNetworkAvailable(getActivity())) {
			markAsRead("all_read");
		} else {
			toastHelper.showToast(getString(R.string.error_network_connection), 2000);
		}
	}

	/**
	 * 开启线程刷新消息
	 */
	public void refreshMessages(String content) {
		if (refreshMessagesTask != null) {
			if (refreshMessagesTask.getStatus() == AsyncTask.Status.RUNNING) {
				refreshMessagesTask.cancel(true);
				refreshMessagesTask = null;
			}
		}

		refreshMessagesTask = new RefreshMessagesTask(this);
		refreshMessagesTask.execute(content);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.submitButton:
				if (listener != null) {
					listener.onAction("ask");
				}
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			// A read message (flag 1) or a header row (negative position) returns false without
			// sending anything.
			if (selectedPosition > -1) {
				MessageBean message = (MessageBean) messages.get(selectedPosition);
				if (message != null) {
					if (message.getmReadFlag() == 1) {
						return false;
					}
				}
			}

			if (selectedPosition < 0) {
				return false;
			}
			if (ModelAdapter.isNetworkAvailable(this.getActivity())) {
				markAsRead("readed");
			} else {
				toastHelper.showToast(getString(R.string.error_network_connection), 2000);
			}
		}

		// Other menu items go to the default handling.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Position 3 with one header row selects message index 2.
		selectedPosition = info.position - listView.getHeaderViewsCount(); // 减去头部表示点击位置
		menu.setHeaderTitle(getString(R.string.ask_or_answer_list_mark_as_read));
		menu.add(0, 0, 0, getString(R.string.ask_or_answer_list_read));

		super.onCreateContextMenu(menu, view, menuInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		{
			view = inflater.inflate(R.layout.layout_list_view, null);
			titleBar = (TitleBar) view.findViewById(R.id.first_title_bar);
			titleBar.setButtons(getString(R.string.action_message), -1, -1, "",
					getString(R.string.mark_as_all_read));
			// listener is read here, so setListener must be called before the view is created for
			// the title bar action to reach it.
			titleBar.setListener(listener, "", "message_all_read");

			listView = (AutoListView) view.findViewById(R.id.master_list);
			// Only pull-to-refresh is used; loading more pages is turned off.
			listView.setLoadMoreEnable(false);
			listView.setLoadMoreListener(this);
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);

			emptyView = view.findViewById(R.id.emptyPanel);
			askButton = (Button) emptyView.findViewById(R.id.submitButton);
			askButton.setOnClickListener(this);
			toastHelper = new ModelAdapter(getActivity());

			showMessagesOrEmpty();
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (markReadTask != null) {
			markReadTask.cancel(true);
			markReadTask = null;
		}
		if (loadMessagesTask != null) {
			loadMessagesTask.cancel(true);
			loadMessagesTask = null;
		}
		if (refreshMessagesTask != null) {
			refreshMessagesTask.cancel(true);
			refreshMessagesTask = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Header rows give a negative index and are ignored.
		int positionOfMessage = position - listView.getHeaderViewsCount();
		if (positionOfMessage >= 0) {
			MessageBean message = (MessageBean) messages.get(positionOfMessage);
			clickedPosition = positionOfMessage;
			if (listener != null) {
				listener.onItemClick("NotifyMessageList", positionOfMessage, "", message);
			} else {
				// With no listener set, the host activity is kept for later clicks; this click
				// itself is not reported.
				listener = (BaseActivity) getActivity();
			}
			// The argument is passed on but not read by the task.
			loadMessages("");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 取通知列表，显示列表或空页面 */
	static class RefreshMessagesTask extends AsyncTask<String, Void, List<Model>> {
		final MessageListFragment fragment;
		final QuestionsManager manager;

		RefreshMessagesTask(MessageListFragment fragment) {
			this.fragment = fragment;
			this.manager = new QuestionsManager(fragment.getActivity());
		}

		@Override
		protected List<Model> doInBackground(String... params) {
			// With no network null is returned, so the current list stays and is shown again.
			return ModelAdapter.isNetworkAvailable(manager.context) ? manager.getNotifyMessage() : null;
		}

		@Override
		protected void onPostExecute(List<Model> result) {
			// The refresh indicator is stopped first, whatever the result.
			fragment.listView.onRefreshComplete();
			if (result != null) {
				fragment.messages = result;
			}
			if (fragment.messages.size() > 0) {
				// The adapter is created on the first non-empty result and only updated after
				// that.
				if (fragment.messageAdapter == null) {
					fragment.messageAdapter = new NotifyMessageListAdapter(fragment.getActivity(), fragment.messages);
					fragment.listView.setAdapter(fragment.messageAdapter);
				} else {
					fragment.messageAdapter.updateData(fragment.messages);
				}
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);
			} else {
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 打开过的消息标为已读，再刷新列表 */
	static class LoadMessagesTask extends RefreshMessagesTask {
		LoadMessagesTask(MessageListFragment fragment) {
			super(fragment);
		}

		@Override
		protected List<Model> doInBackground(String... params) {
			// The bounds check covers a list that shrank since the click; the mark result is
			// ignored and the refetch runs in every case.
			if (fragment.clickedPosition < fragment.messages.size() && ModelAdapter.isNetworkAvailable(manager.context)) {
				manager.markAsReadNotifyMessage(fragment.messages.get(fragment.clickedPosition).getId());
			}
			return super.doInBackground(params);
		}
	}

	/** 标记已读："all_read" 为全部，其余为长按选中的一条 */
	static class MarkReadTask extends AsyncTask<String, Void, Boolean> {
		final MessageListFragment fragment;
		final QuestionsManager manager;
		boolean all = false;

		MarkReadTask(MessageListFragment fragment) {
			this.fragment = fragment;
			this.manager = new QuestionsManager(fragment.getActivity());
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Any argument other than "all_read" marks only the message at selectedPosition;
			// markAsRead passes "readed" in that case.
			all = "all_read".equals(params[0]);
			String result = all ? manager.markAllAsReadNotifyMessage()
					: manager.markAsReadNotifyMessage(fragment.messages.get(fragment.selectedPosition).getId());
			// An empty string from the manager counts as success.
			return "".equals(result);
		}

		@Override
		protected void onPostExecute(Boolean succeed) {
			if (!succeed) {
				fragment.toastHelper.showToast(fragment.getString(R.string.error_network_connection), 2000);
				return;
			}
			// Local read flags are set instead of fetching again: every row for "all_read",
			// otherwise only selectedPosition.
			for (int i = 0; i < fragment.messages.size(); i++) {
				if (all || i == fragment.selectedPosition) {
					((MessageBean) fragment.messages.get(i)).setmReadFlag(1);
				}
			}
			fragment.messageAdapter.notifyDataSetChanged();
		}
	}
}
