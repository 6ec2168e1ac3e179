package com.brasavia.xuejiebang.ui.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MessageListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Message;
import com.brasavia.xuejiebang.model.MessageListBean;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.HistoryMessageActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新的消息列表
 */
public class NewMessageListFragment extends BaseFragment {


  @Bind(R.id.recycler_view)
  LoadMoreRecyclerView recyclerView;
  @Bind(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;
  @Bind(R.id.fab)
  FloatingActionButton fab;
  @Bind(R.id.layout_item)
  FrameLayout layoutItem;

  private static final String fragmentTypeKey = "fragment_type";

  private Subscription subscription;
  private MessageListRecyclerAdapter messageAdapter;
  private int fragmentType;
  private List<Message> messages = new ArrayList<>();
  private int page = 1;
  private MessageCenter messageCenter;
  private ProgressDialogUtil progressDialog;

  private EmptyContentView emptyView = null;

  public static NewMessageListFragment newInstance(int type) {
    NewMessageListFragment fragment = new NewMessageListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(fragmentTypeKey, type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.fragmentType = getArguments().getInt(fragmentTypeKey, 1);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_new_message_list, container, false);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  private void initView() {
    UIUtils.initSwipeRefreshLayout(swipeLayout);

    messageCenter = MessageCenter.getInstance();
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    messageAdapter = new MessageListRecyclerAdapter(getActivity(), messages, true);
    messageAdapter.setPage(fragmentType);
    recyclerView.setAdapter(messageAdapter);

    recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        if (swipeLayout == null || swipeLayout.isRefreshing()) {
          return;
        }
        loadMessages(page);
      }
    });
    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadMessages(page);
      }
    });

    loadMessages(page);

    progressDialog = new ProgressDialogUtil(getActivity());
    // 全部已读
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        progressDialog.show("正在清理消息中(°ο°)~");
        fab.animate().alpha(0).scaleX(0).scaleY(0).start();
        MessageRetrofitUtil.markRead(getActivity(), fragmentType).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<Object>>() {
          @Override
          public void call(NetWorkResult<Object> data) {
            progressDialog.dismiss();
            messageAdapter.clearItems();
            if (fragmentType == 1) {
              messageCenter.clearNotVoteCount();
            } else {
              messageCenter.clearVoteCount();
            }

            updateEmptyView(0);
          }
        }, new ActionError(getActivity()) {

          @Override
          public void call(Throwable throwable) {
            super.call(throwable);
            fab.animate().alpha(1).scaleX(1).scaleY(1).start();
            progressDialog.dismiss();
          }
        });
      }
    });
  }

  /**
   * 获取未读消息列表信息
   *
   * @param page 页码
   */
  private void loadMessages(final int page) {
    if (swipeLayout.isRefreshing()) {
      recyclerView.updateLoading(true, false);
    } else {
      recyclerView.setLoading(true);
    }

    if (subscription != null) {
      subscription.unsubscribe();
    }

    subscription =
        MessageRetrofitUtil.getUnreadMessageList(getActivity(), fragmentType, page).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<MessageListBean>>() {
          @Override
          public void call(NetWorkResult<MessageListBean> data) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            recyclerView.setLoading(false);
            if (page == 1) {
              messageAdapter.clearItems();
              updateEmptyView(data.getData().getNotifications().size());
            }
            messageAdapter.addItems(data.getData().getNotifications());
            if (data.getData().getNotifications().size() > 0) {
              NewMessageListFragment.this.page++;
            }
            if (messageAdapter.getItems().size() > 0) {
              fab.animate().alpha(1).scaleX(1).scaleY(1).setDuration(0).start();
            } else {
              fab.animate().alpha(0).scaleX(0).scaleY(0).start();
            }
          }
        }, new ActionError(getActivity()) {

          @Override
          public void call(Throwable throwable) {
            super.call(throwable);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            recyclerView.setLoading(false);
          }
        });
    ((BaseActivity) getActivity()).addSubscription(subscription);

  }

  /**
   * 设置空视图显示状态
   *
   * @param count 消息数量
   */
  private void updateEmptyView(int count) {
    if (count <= 0) {
      if (emptyView == null) {
        emptyView = new EmptyContentView(getContext());
        emptyView.setEmptyContent(R.drawable.empty_img_message,
            getString(R.string.empty_content_user_list) + "(点我查看历史消息)");
        emptyView.setOnNextClickListener(new EmptyContentView.OnNextClickListener() {
          @Override
          public void onNextClick() {
            HistoryMessageActivity.start(getActivity());
          }
        });
        layoutItem.addView(emptyView);
      }
    } else {
      if (emptyView != null) {
        layoutItem.removeView(emptyView);
        emptyView = null;
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IntEvent event) {
    switch (event.getValue()) {
      case 1035:
        if (messages.size() == 0) {
          updateEmptyView(0);
          fab.animate().alpha(0).scaleX(0).scaleY(0).start();
        } else {
          updateEmptyView(1);
          fab.animate().alpha(1).scaleX(1).scaleY(1).setDuration(0).start();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
