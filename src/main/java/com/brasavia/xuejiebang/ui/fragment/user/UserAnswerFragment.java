/*
 * Shows one user's answer posts as a paged list that loads more on scroll and refreshes on
 * request. lazyLoad wires the adapter and load-more listener. Each loadPosts call cancels the
 * pending request, fetches the current page off the main thread, then appends the posts and
 * advances page on the main thread. page, the posts list handed to the adapter and the empty-state
 * view are the shared state, and tryLoadData resets page to 1 so the next result replaces the
 * list. EventBus links it to its host: refresh requests for tab 0 come in, completion notices go
 * out, and code-5024 events open a vote dialog.
 */
package com.brasavia.xuejiebang.ui.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.UserAnswerRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.dialog.CommonSelectionDialog;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.UserActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserAnswerFragment extends LazyFragment {
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.layout_item)
    FrameLayout    layoutItem;

    /**
     * Next page to request. It starts at 1, grows by one after each non-empty result and is reset
     * to 1 by tryLoadData. A result that arrives while it is 1 replaces the list instead of
     * appending to it.
     */
    private int    page  = 1;
    /**
     * Profile user id, read from the arguments in onAttach and sent with every request.
     * showSelectionDialog also compares it with UserUtil.getUid.
     */
    private int    uid;
    /**
     * The one request in flight. loadPosts unsubscribes it before starting another, so an older
     * response cannot land after a newer one.
     */
    private Subscription                subscription;
    private UserAnswerRecyclerAdapter   adapter;
    /**
     * Empty-state view inside layoutItem. It is non-null exactly while it is attached, which keeps
     * updateEmptyView from adding it twice.
     */
    private EmptyContentView            emptyView = null;
    private ProgressDialogUtil          progressDialog;
    /**
     * The list handed to the adapter constructor; showSelectionDialog looks posts up in it by
     * position.
     */
    private List<TimeLinePost> posts = new ArrayList<>();

    /**
     * Stores uid in the argument bundle that onAttach reads back. A fragment created any other way
     * has null arguments there.
     */
    public static UserAnswerFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);

        UserAnswerFragment fragment = new UserAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        uid = getArguments().getInt("uid");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_user_timeline, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * One-time setup before the first fetch: layout manager, an adapter over posts, and a
     * load-more listener that asks for the next page without refresh. It uses the bound
     * recyclerView, so it must run after the view is created.
     */
    @Override
    public void lazyLoad() {
        progressDialog = new ProgressDialogUtil(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new UserAnswerRecyclerAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPosts(false);
            }
        });

        loadPosts(false);
    }

    /**
     * Restarts from the first page. With refresh true, the request posts a UserRefreshEvent when
     * it finishes, whether it succeeds or fails.
     */
    public void tryLoadData() {
        page = 1;
        loadPosts(true);
    }

    private void loadPosts(final boolean refresh) {
        // Nothing happens once the views are unbound, since recyclerView is null after
        // onDestroyView. A late load-more or refresh event therefore cannot touch a destroyed
        // view.
        if (recyclerView != null) {
            // A refresh starts the indicator through updateLoading(true, false); a first load or
            // load-more uses setLoading(true).
            if (refresh) {
                recyclerView.updateLoading(true, false);
            } else {
                recyclerView.setLoading(true);
            }

            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }

            // Requests page `page` for uid, with 1 as the second argument, on the io scheduler.
            // Both the result and any error are delivered on the main thread.
            subscription = UserRetrofitUtil.getHomePage(getActivity(), 1, uid, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    // The result arrives untyped; hand it on to the typed handler.
                    handleResult((NetWorkResult) o);
                }

                public void handleResult(NetWorkResult<TimeLinePostListBean> result) {
                    List<TimeLinePost> list = result.getData().getPosts();
                    UserAnswerFragment.this.recyclerView.setLoading(false);
                    // Example: after tryLoadData, page is 1, so a reply with 8 posts clears the
                    // old items, hides any empty view, calls MediaUtil's stop, appends the 8 and
                    // moves page to 2. A later load-more reply then arrives with page 2 and only
                    // appends.
                    if (UserAnswerFragment.this.page == 1) {
                        UserAnswerFragment.this.adapter.clearItems();
                        UserAnswerFragment.this.updateEmptyView(list.size());
                        MediaUtil.getInstance().stop();
                    }
                    UserAnswerFragment.this.adapter.addItems(list);
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if (list.size() > 0) {
                        UserAnswerFragment.this.page++;
                    }
                    if (refresh) {
                        UserAnswerFragment.this.postRefreshEvent();
                    }
                }
            }, new ActionError(getActivity()) {
                @Override
                public void call(Throwable throwable) {
                    // page is not advanced on failure, so a retry fetches the same page. The
                    // loading state is still cleared and a refresh still reports completion.
                    super.call(throwable);
                    UserAnswerFragment.this.recyclerView.setLoading(false);
                    if (refresh) {
                        UserAnswerFragment.this.postRefreshEvent();
                    }
                }
            });
            // The subscription is also passed to LazyFragment's addSubscription, and the field
            // copy is kept for cancellation here.
            addSubscription(subscription);
        }
    }

    /**
     * Called only for a first page. A size of 0 or less adds the empty-state view once; a
     * non-empty page removes it if present.
     */
    private void updateEmptyView(int size) {
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_homepage, getString(R.string.empty_content_user_list));
                emptyView.adjustTopLayout();
                layoutItem.addView(emptyView);
            }
        } else if (emptyView != null) {
            layoutItem.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * Offers the vote dialog only when uid differs from UserUtil.getUid and the post has neither
     * has_voted nor has_dislike equal to 1. A dialog already under the tag is dismissed and shown
     * again, not duplicated. A new one gets 1 when has_pay is 1, otherwise 2.
     */
    private void showSelectionDialog(final int position) {
        final TimeLinePost post = posts.get(position);

        if (uid != UserUtil.getUid(getContext()) &&
                post.getHas_voted() != 1 && post.getHas_dislike() != 1) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            CommonSelectionDialog dialog = (CommonSelectionDialog) getChildFragmentManager().findFragmentByTag("CommonSelectionDialog");
            if (dialog == null) {
                dialog = CommonSelectionDialog.newInstance(post.getHas_pay() == 1 ? 1 : 2, post.getPost_id());
            } else {
                dialog.dismiss();
            }

            // Dialog fragments are shown through the analytics agent.
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(ft, "CommonSelectionDialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, ft, "CommonSelectionDialog");
            }

            // Marks the post as voted or disliked, so a later event for the same position fails
            // the check above and opens no dialog.
            dialog.setOnDialogButtonClickListener(new CommonSelectionDialog.OnDialogButtonClickListener() {
                @Override
                public void onVoteResult(boolean liked) {
                    if (liked) {
                        post.setHas_voted(1);
                    } else {
                        post.setHas_dislike(1);
                    }
                }

                @Override
                public void onRequestError() {
                }

                @Override
                public void onSkip() {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StringEvent event) {
        // A code-5024 event carries a list position as its message text; a non-numeric message
        // makes Integer.parseInt throw NumberFormatException. Other codes are ignored.
        switch (event.getCode()) {
            case 5024:
                showSelectionDialog(Integer.parseInt(event.getMessage()));
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Empties the adapter before the views are unbound; adapter is still null if lazyLoad
        // never ran.
        if (adapter != null) {
            adapter.clearItems();
        }

        ButterKnife.unbind(this);
    }

    /**
     * Sends tab index 0 with false as the second value; the handler below reloads only when
     * getRefresh() is true.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new UserActivity.UserRefreshEvent(0, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(UserActivity.UserRefreshEvent event) {
        // Reacts only to refresh requests for tab 0, restarting from the first page.
        if (event.getTabIndex() == 0 && event.getRefresh()) {
            tryLoadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
