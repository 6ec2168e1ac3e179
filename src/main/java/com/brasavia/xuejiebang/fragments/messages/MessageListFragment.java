/*
 * Shows the logged-in user's notification messages in a pull-to-refresh list and marks them as
 * read on the server. Loading runs through LoadMessagesTask, which replaces the shared messages
 * list in the background and then switches between the list and the no-data view. Tapping an item
 * hands it to the main click listener and marks it read through MarkCurrentReadTask. The context
 * menu and markAllRead go through MarkReadTask instead. The tasks read messages, selectedPosition
 * and currentPosition from the fragment, and each start method cancels a still-running task of its
 * kind before launching a new one.
 */
package com.brasavia.xuejiebang.fragments.messages;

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
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,AutoListView.OnRefreshListener{
	private View noDataView = null;
	private AutoListView listView = null;
	private TitleBar titleBar = null;
	private Button loginButton = null;
	private MainUsedInterface.MainButtonClickListener mainClickListener = null;
	private QuestionsManager questionsManager = null;
	private List<Model> messages = new ArrayList<>();
	private NotifyMessageListAdapter adapter = null;
	/**
	 * Index into messages for the row whose context menu was opened, with header rows already
	 * subtracted; -1 until a menu opens, and MarkReadTask reads it for the single-item case.
	 */
	private int selectedPosition = -1;
	/**
	 * Index of the last tapped row; MarkCurrentReadTask reads it when it runs, not when it is
	 * started.
	 */
	private int currentPosition = 0;
	private boolean loaded = false;
	private MarkCurrentReadTask markCurrentTask = null;
	private MarkReadTask markReadTask = null;
	private LoadMessagesTask loadTask = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_list_view, null);
		titleBar = (TitleBar)view.findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo(getString(R.string.message_list_title), -1, -1, "", getString(R.string.btn_all_mark_read));
		// The listener is read at this point, so setMainClickListener must be called before the
		// view is created for the title bar to receive it.
		titleBar.setMainClickListener(mainClickListener, "", "message_all_read");
		listView = (AutoListView)view.findViewById(R.id.list);
		// Loading more at the list end is switched off; new data comes only from pull-to-refresh
		// via onRefresh.
		listView.setLoadEnable(false);
		listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        noDataView = view.findViewById(R.id.no_data);
		loginButton = (Button)noDataView.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		questionsManager = new QuestionsManager(getActivity());
		// The first load starts as soon as the view is built.
		updateMessageData();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any task still alive so none of them touches the views after the fragment is
		// gone.
		if(markReadTask != null){
			markReadTask.cancel(true);
			markReadTask = null;
		}
		if(markCurrentTask != null){
			markCurrentTask.cancel(true);
			markCurrentTask = null;
		}
		if(loadTask != null){
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	/**
	 * Does nothing while detached; a logged-out user gets the no-data view, which holds the login
	 * button.
	 */
	public void updateMessageData(){
		if(getActivity() != null){
			if(UserUtil.isLogin(getActivity())){
				startUpdateMessageTask("");
			}else{
				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onRefresh() {
		updateMessageData();
	}

	public void setMainClickListener(MainUsedInterface.MainButtonClickListener mainClickListener){
		this.mainClickListener = mainClickListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts header rows so the list position maps onto messages: with one header, position
		// 1 becomes index 0, and a tap on the header gives -1 and is ignored.
		int pos = position - listView.getHeaderViewsCount();
		if(pos >= 0){
			MessageBean messageBean = (MessageBean)messages.get(pos);
			currentPosition = pos;
			if(mainClickListener != null){
				mainClickListener.clickListListener("NotifyMessageList", pos, "", messageBean);
			}else{
				// With no listener set, the host activity is stored as the listener; this tap is
				// not forwarded, later ones are.
				mainClickListener = (BaseActivity)getActivity();
			}
			// The argument is not read; MarkCurrentReadTask marks the item at currentPosition set
			// just above.
			startUpdateMessageStatusTask_ex("");
		}
	}
	
	/**
	 * cancel(true) also interrupts a running background call; the replaced task's result is then
	 * not delivered to onPostExecute.
	 */
	public void startUpdateMessageStatusTask_ex(String messageId) {
		if (markCurrentTask != null && markCurrentTask.getStatus() == AsyncTask.Status.RUNNING) {
			markCurrentTask.cancel(true);
			markCurrentTask = null;
		}

		markCurrentTask = new MarkCurrentReadTask();
		markCurrentTask.execute(messageId);
	}
	
	/**
	 * The string selects the mode in MarkReadTask: "all_read" marks every message, any other value
	 * marks the item at selectedPosition.
	 */
	public void startUpdateMessageStatusTask(String messageId) {
		if (markReadTask != null && markReadTask.getStatus() == AsyncTask.Status.RUNNING) {
			markReadTask.cancel(true);
			markReadTask = null;
		}

		markReadTask = new MarkReadTask();
		markReadTask.execute(messageId);
	}
	
	/**
	 * The string is passed through to fetchNotifyMessages, which does not read it.
	 */
	public void startUpdateMessageTask(String params) {
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
			loadTask = null;
		}

		loadTask = new LoadMessagesTask();
		loadTask.execute(params);
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		//加header后,两者位置与true位置会有差别,所以需要减
		selectedPosition = info.position - listView.getHeaderViewsCount();
		menu.setHeaderTitle(getString(R.string.popmenu_menu_title));
		// Item id 0 is the one onContextItemSelected reacts to.
		menu.add(0, 0, 0, getString(R.string.popmenu_readed_name));
		super.onCreateContextMenu(menu, view, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			// An item whose read flag is already 1 needs no server call, so the selection is not
			// handled further.
			if (selectedPosition > -1) {
				MessageBean message = (MessageBean)messages.get(selectedPosition);
				if (message != null && message.getmReadFlag() == 1) {
					return false;
				}
			}
			if (selectedPosition < 0) {
				return false;
			}
			if(QuestionsManager.checkNetwork(getActivity())){
				// Any value other than "all_read" makes MarkReadTask mark only the item at
				// selectedPosition.
				startUpdateMessageStatusTask("readed");
			}else{
				questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
			}
		}
		return super.onContextItemSelected(item);
	}
	
	public void markAllRead(){
		// With an empty list there is nothing to mark, so no task and no toast.
		if(messages != null && messages.size() > 0){
			if(QuestionsManager.checkNetwork(getActivity())){
				startUpdateMessageStatusTask("all_read");
			}else{
				questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
			}
		}
	}
	
	class LoadMessagesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return fetchNotifyMessages(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onNotifyMessagesFetched(result);
		}

		protected String fetchNotifyMessages(String... params) {
			if (QuestionsManager.checkNetwork(getActivity())) 
			{
				// Replaces the list field itself; without a network the previous list stays, and
				// the result is always null.
				messages = questionsManager.getNotifyMessage();
			}
			return null;
		}

		protected void onNotifyMessagesFetched(String result) {
			super.onPostExecute(result);
			// Stops the refresh indicator before choosing which view to show.
			listView.onRefreshComplete();
			if(messages != null && messages.size() > 0){
				listView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				// The adapter is built once and later fed new data; setAdapter runs on every load
				// either way.
				if(adapter == null)
				{
					adapter = new NotifyMessageListAdapter(getActivity(), messages);
				}else{
					adapter.updateData(messages);
				}
				listView.setAdapter(adapter);
			}else{
				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	class MarkReadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return markNotifyMessageRead(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onMarkReadFinished(result);
		}

		protected String markNotifyMessageRead(String... params) {
			((BaseActivity)getActivity()).showNormalDialog(10003);
			// An empty string from the manager counts as success and is turned into a marker
			// below; without a network it stays empty, so onMarkReadFinished changes nothing and
			// only closes the dialog.
			String result = "";
			if (QuestionsManager.checkNetwork(getActivity())) 
			{
				if(params[0] != null && params[0].equals("all_read")){
					result = questionsManager.markAllAsReadNotifyMessage();
					if(result.equals("")){
						result = "all_readed_succeed";
					}
				}else{
					MessageBean messageBean = (MessageBean)messages.get(selectedPosition);
					result = questionsManager.markAsReadNotifyMessage(messageBean.getId());
					if(result.equals("")){
						result = "readed_succeed";
					}
				}
			}
			return result;
		}
		
		protected void onMarkReadFinished(String result) {
			super.onPostExecute(result);
			// Sets the read flag of every item locally instead of reloading the list from the
			// server.
			if(result.equals("all_readed_succeed")){
				for(int i = 0;i<messages.size();i++){
					MessageBean item = (MessageBean)messages.get(i);
					item.setmReadFlag(1);
				}
				adapter.notifyDataSetChanged();
			}else if(result.equals("readed_succeed")){
				MessageBean item = (MessageBean)messages.get(selectedPosition);
				item.setmReadFlag(1);
				adapter.notifyDataSetChanged();
			}
			((BaseActivity)getActivity()).dismissNormalDialog();
		}
		
	}
	
	class MarkCurrentReadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return markCurrentNotifyRead(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onMarkCurrentReadFinished(result);
		}

		protected String markCurrentNotifyRead(String... params) {
			String result = "";
			// The bounds check guards against the list having been replaced or shortened by a
			// refresh since the tap.
			if (QuestionsManager.checkNetwork(getActivity())&& messages != null && messages.size() > currentPosition && messages.get(currentPosition) != null) 
			{
				MessageBean messageBean = (MessageBean)messages.get(currentPosition);
				result = questionsManager.markAsReadNotifyMessage(messageBean.getId());
				if(result.equals("")){
					result = "readed_succeed";
				}
			}
			return result;
		}
		
		protected void onMarkCurrentReadFinished(String result) {
			super.onPostExecute(result);
			// Only a successful call updates the item's flag and redraws the list; other results
			// leave the list unchanged.
			if(result.equals("readed_succeed")){
				MessageBean item = (MessageBean)messages.get(currentPosition);
				item.setmReadFlag(1);
				adapter.notifyDataSetChanged();
			}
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
	public void onClick(View v) {
		// The login button on the no-data view forwards the "ask" action to the main listener when
		// one is set.
		switch(v.getId()){
			case R.id.btn_login:
				if(mainClickListener != null){
					mainClickListener.clickButtonListener("ask");
				}
				break;
		}
	}
}
