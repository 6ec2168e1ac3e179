/*
 * Shows a two-column, paged grid of suggested users to follow, lets the user pick some of them,
 * and submits all picks in one request. Paging state lives in pageIndex, which loadFocusUsers
 * sends with each request and advances after a non-empty page. Selections arrive as StringEvent
 * messages and are kept in selectedIds, which decides whether the finish label can be clicked.
 * Clicking it joins the ids with commas and sends the follow request; a background task then
 * updates the stored user and push settings before the dialog closes and an IntEvent is posted.
 * Both requests share the one subscription field, so starting either cancels any other still
 * running.
 */
package com.brasavia.xuejiebang.ui.fragment.timeline;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.RecommandFristRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.timeline.TimeLineRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.GridItemDecoration;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommandFristUserFragment extends BaseFragment {

	@Bind(R.id.recycle_view)
	LoadMoreRecyclerView recycleView;
	@Bind(R.id.title_bar)
	TitleBar titleBar;
	@Bind(R.id.finish_btn)
	LinearLayout finishBtn;
	@Bind(R.id.finish_tv)
	TextView finishTv;
	@Bind(R.id.status_view)
	View statusView;
	private RecommandFristRecycleAdapter adapter;
	private Subscription subscription;
	private ProgressDialogUtil progressDialog;

	/**
	 * This list is handed to the adapter in initViews; after that, items are cleared and added
	 * only through the adapter's own methods.
	 */
	private List<User> users = new ArrayList<User>();
	/**
	 * Next page to request, starting at 1; page 1 replaces the grid's contents, and the index
	 * moves on only after a non-empty page.
	 */
	private int pageIndex = 1;
	/**
	 * Ids chosen for following, in selection order; duplicates are not filtered out, and remove
	 * drops only the first match.
	 */
	private List<String> selectedIds = new ArrayList<>();
	public static final String TAG = "RecommandFristUserFragment";

	public static RecommandFristUserFragment newInstance()
	{
		Bundle args = new Bundle();

		RecommandFristUserFragment fragment = new RecommandFristUserFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		LayoutInflater inflaters = LayoutInflater.from(getActivity());
		View fragmentView = inflaters.inflate(R.layout.fragment_recommand_frist_user, container, false);
		// Binding has to come before handleStatusBar and initViews, because both use the injected
		// fields.
		ButterKnife.bind(this, fragmentView);
		UIUtils.handleStatusBar(statusView);
		initViews();
		return fragmentView;
	}

	private void initViews()
	{
		progressDialog = new ProgressDialogUtil(getContext());
		titleBar.setTitleBar("关注一些小伙伴吧", -1, -1, "", "");
		adapter = new RecommandFristRecycleAdapter(getContext(), users);
		recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
		recycleView.setAdapter(adapter);
		// The first page is requested before the load-more listener is attached, so it does not
		// depend on a scroll trigger.
		loadFocusUsers();
		recycleView.addItemDecoration(new GridItemDecoration(getContext()));
		recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				loadFocusUsers();
			}
		});
		finishTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				submitFocus();
			}
		});
		// The label starts disabled; updateFinishButton enables it once more than two users are
		// selected.
		finishTv.setClickable(false);
	}

	private void loadFocusUsers()
	{
		// Cancelling the earlier request means only the latest response is handled and advances
		// pageIndex.
		if (subscription != null)
		{
			subscription.unsubscribe();
			subscription = null;
		}
		subscription = TimeLineRetrofitUtil.getFocusUserList(getContext(), pageIndex).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1()
				{
					@Override
					public void call(Object o)
					{
						handleUsers((NetWorkResult<UserListBean>) o);
					}

					private void handleUsers(NetWorkResult<UserListBean> result)
					{
						recycleView.setLoading(false);
						// On page 1 the old items are cleared, so a reload replaces the grid
						// instead of adding to it.
						if (pageIndex == 1)
						{
							adapter.clearItems();
						}
						adapter.addItems(result.getData().getUsers());
						// A null or empty page leaves pageIndex unchanged, so the next load-more
						// asks for the same page again.
						if (result.getData().getUsers() != null && result.getData().getUsers().size() > 0)
						{
							pageIndex++;
						}
					}
				}, new ActionError(getContext(), R.id.message_view)
				{
					@Override
					public void call(Throwable throwable)
					{
						super.call(throwable);
						// Clearing the loading flag on failure lets a later scroll retry the same
						// page.
						recycleView.setLoading(false);
					}
				});
		addSubscription(subscription);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(StringEvent event)
	{
		switch (event.getType())
		{
		// 5008 adds the event's id and 5009 removes it; events with a null value are ignored.
		case 5008:
			if (event.getValue() != null)
			{
				selectedIds.add(event.getValue());
				updateFinishButton();
			}
			break;
		case 5009:
			if (event.getValue() != null)
			{
				selectedIds.remove(event.getValue());
				updateFinishButton();
			}
			break;
		}
	}

	private void updateFinishButton()
	{
		// With three or more ids selected the label turns white on dark green and becomes
		// clickable; with two or fewer it goes back to the dimmed, disabled look. Both branches
		// take their text from the coin settings.
		if (selectedIds.size() > 2)
		{
			finishBtn.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
			finishTv.setClickable(true);
			finishTv.setTextColor(getResources().getColor(R.color.white_color));
			finishTv.setText(CoinsRuleUtil.getCoinsSetting(getContext()).getFocus_word());
		}
		else
		{
			finishBtn.setBackgroundColor(getResources().getColor(R.color.window_background_alpha_8));
			finishTv.setTextColor(getResources().getColor(R.color.dark_green_color));
			finishTv.setClickable(false);
			finishTv.setText(CoinsRuleUtil.getCoinsSetting(getContext()).getUnfocus_word());
		}
	}

	private void submitFocus()
	{
		progressDialog.showDialog("正在生成您的专属首页...");
		// This request reuses the shared field, so any page load still in flight is cancelled
		// here.
		if (subscription != null)
		{
			subscription.unsubscribe();
			subscription = null;
		}
		// count and appContext are final so the background task can capture them; the application
		// context stays valid even after the fragment's activity is gone.
		final int count = selectedIds.size();
		final Context appContext = getActivity().getApplicationContext();
		String ids = "";
		// Joins the ids with commas and no trailing separator, e.g. [a, b, c] gives "a,b,c"; with
		// no selections ids stays empty.
		for (int i = 0; i < count; i++)
		{
			if (i == count - 1)
			{
				ids += selectedIds.get(i);
			}
			else
			{
				ids += selectedIds.get(i) + ",";
			}
		}
		subscription = UserRetrofitUtil.focusUser(getContext(), ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1()
		{
			@Override
			public void call(Object o)
			{
				handleFocusResult((NetWorkResult<Object>) o);
			}

			private void handleFocusResult(NetWorkResult<Object> result)
			{
				// The stored user is updated off the main thread; the response body itself is not
				// inspected.
				new AsyncTask()
				{
					@Override
					protected Object doInBackground(Object[] params)
					{
						return updateUserInBackground((Void[]) params);
					}

					@Override
					protected void onPostExecute(Object o)
					{
						onPostExecuteWork((Void) o);
					}

					protected Void updateUserInBackground(Void... params)
					{
						User user = UserUtil.getUser(appContext);
						// Adds the number of submitted ids to the saved friend count, e.g. 10 plus
						// 3 selections gives 13.
						user.setFriend_count(user.getFriend_count() + count);
						UserUtil.saveUser(appContext, user);
						UserUtil.unsubscribeAllTopic(appContext);
						UserUtil.setXiaoMiPushAccount(appContext, UserUtil.getUid(appContext), UserUtil.isSenior(appContext));
						return null;
					}

					protected void onPostExecuteWork(Void v)
					{
						// The dialog is dismissed and event 1042 is posted only after the
						// background work has finished.
						super.onPostExecute(v);
						progressDialog.dismissDialog();
						EventBus.getDefault().post(new IntEvent(1042));
					}
				}.execute(new Void[0]);
			}
		}, new ActionError(getContext())
		{
			@Override
			public void call(Throwable throwable)
			{
				super.call(throwable);
				// On failure only the dialog is closed and selectedIds is kept, so the user can
				// tap again.
				progressDialog.dismissDialog();
			}
		});
		addSubscription(subscription);

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unbinding runs the view binder's unbind, which sets the bound view fields to null.
		ButterKnife.unbind(this);
	}
}
