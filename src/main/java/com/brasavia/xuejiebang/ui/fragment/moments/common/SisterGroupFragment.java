/*
 * Shows a paged, pull-to-refresh feed of moments in a recycler list whose adapter also holds
 * header sections filled by three further network calls (new sisters, the first active-senior
 * group and hot topics). Loading starts lazily once the view is built and visible, and a swipe
 * refresh resets paging and repeats all four loads. Paging state lives in pageNumber and hasMore:
 * each non-empty page response advances them, and both are sent with the next request. Event-bus
 * handlers patch single items in place (likes, comments, deletions) or open the comment box for
 * one moment, which is then carried to the send handler through the input view's tag.
 */
package com.brasavia.xuejiebang.ui.fragment.moments.common;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.SisterMomentRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.MomentEvent;
import com.brasavia.xuejiebang.model.ActiveSeniorListBean;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentComment;
import com.brasavia.xuejiebang.model.MomentListBean;
import com.brasavia.xuejiebang.model.MomentTopicListBean;
import com.brasavia.xuejiebang.model.NewSisterListBean;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.MomentEditActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.FloatingGuideView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SisterGroupFragment extends LazyFragment {

    LoadMoreRecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    TitleBar titleBar;

    SisterMomentRecyclerAdapter adapter;

    FloatingGuideView guideView;

    NewCommentInputView commentInput;

    FloatingActionButton fab;

    private Moment currentMoment;
    /**
     * Backing list handed to the adapter at construction; the event handlers search it by moment
     * id to find the row index to refresh or remove.
     */
    List<Moment> moments = new ArrayList();
    private boolean isLoading = false;
    private boolean isRefreshing = false;

    ProgressDialogUtil progressDialog;
    /**
     * Next page to request; reset to 1 on swipe refresh and by the reload event, then replaced by
     * the server's next_page value after each non-empty page.
     */
    int pageNumber = 1;
    /**
     * Server-supplied value sent back with the next page request; only a swipe refresh resets it
     * to 0.
     */
    int hasMore = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // Set before inflating so the base class's lazy-load check can tell that the views below
        // exist.
        isPrepared = true;
        View view = inflater.inflate(R.layout.fragment_sister_group, container,
                false);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility flag is handled by the base class first, so lazy loading sees the updated
        // value.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "moments_new");//友盟页面统计
        } else {
            // commentInput is null until initView has run, because this hint can arrive before the
            // view is created; hiding the box when the page is swiped away keeps it from staying
            // open over another page.
            if (commentInput != null && commentInput.getVisibility() == View.VISIBLE) {
                commentInput.hideInput();
            }
        }
    }

    @Override
    public void lazyLoad() {
        // Runs the first loads only after initView has set isPrepared and the page is on screen,
        // so no request starts against views that do not yet exist.
        if (isPrepared && isVisible) {
            guideView.jump();
            loadMomentList(pageNumber);
            loadNewSister();
            loadBestSister();
            loadHotTopic();
        }
    }

    private void setListeners() {

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoading() {
                // Skipped during a swipe refresh because loadMomentList unsubscribes any pending
                // request, so a load-more here would cancel the page-1 reload and append a later
                // page instead.
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    loadMomentList(pageNumber);
                }
            }
        });

        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Paging restarts from the first page; the page-1 response then clears the
                        // adapter before adding the new items.
                        pageNumber = 1;
                        hasMore = 0;
                        loadMomentList(pageNumber);
                        loadNewSister();
                        loadBestSister();
                        loadHotTopic();
                    }
                });
    }


    private void initViews(View view) {

        // One dialog instance is reused for every comment send and hidden on both success and
        // failure.
        progressDialog = new ProgressDialogUtil(getActivity());

        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.lstv);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        commentInput = (NewCommentInputView) view.findViewById(R.id.input_view);

        titleBar.initTitleBarInfo(getString(R.string.seniors_quan),
                -1, R.drawable.camera, "","",false,false);
        // Users who are not seniors get a disabled camera icon, so only seniors can reach the
        // editor from the title bar.
        if (!UserUtil.isSenior(getActivity())) {
            titleBar.setRightIconDisable();
        }

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
            }

            @Override
            public void onRightButtonClick(View v) {
                // Closing the guide here counts as the user having seen it, since opening the
                // editor makes the hint pointless.
                if (guideView != null) {
                    guideView.close();
                }
                MomentEditActivity.startActivity(getActivity());
            }
        });
        titleBar.removeCardContainer();

        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SisterMomentRecyclerAdapter(getActivity(), moments, true, true);
        recyclerView.setAdapter(adapter);// 设置适配器

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is shifted down by 142 dp as the jump starts.
                fab.animate().translationY(UIUtils.dp2px(getActivity(), 142)).start();

                // Nothing happens when the first row is already visible, so analytics only records
                // real returns to the top.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
                    AnalyticsUtil.tdEvent(getActivity(), "学姐圈", "学姐圈返回顶部");
                    // For a long list the view first jumps to row 5 and then smooth-scrolls the
                    // rest, so the animation covers about five rows instead of, say, 200 rows from
                    // position 200.
                    if ( adapter.getItemCount() > 5) {
                        recyclerView.scrollToPosition(5);
                    }
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        guideView = (FloatingGuideView) view.findViewById(R.id.guide_view);
        final ImageView rightIv = titleBar.getRightIv();
        // The guide is attached only for seniors while the stored flag is still true; the flag is
        // cleared the first time the guide becomes visible, so it is not shown on later launches.
        if (UserUtil.isSenior(getActivity()) && PreferenceUtil.load(getActivity(), "is_frist_show_guide_moment", true)) {
            guideView.attach(rightIv, "发布动态移到这里啦~\\(≧▽≦)/", new FloatingGuideView.OnVisibleChangeListener() {
                @Override
                public void onVisibleChange(boolean isVisible) {
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) titleBar.getLayoutParams();
                    if (isVisible) {
                        PreferenceUtil.save(getActivity(), "is_frist_show_guide_moment", false);
                        // Flag 0 pins the title bar while the guide points at its icon, so the bar
                        // cannot scroll away from under the bubble.
                        layoutParams.setScrollFlags(0);
                    } else {
                        // scroll | enterAlways | snap
                        layoutParams.setScrollFlags(21);
                    }
                    // The scroll flags only take effect once the bar is laid out again.
                    titleBar.requestLayout();
                }
            });
        }

        commentInput.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the moment chosen through the comment event; without it the send
                // click just closes the box.
                Object obj = commentInput.getTag();
                if (obj != null && obj instanceof Moment) {
                    final Moment moment = (Moment) obj;
                    progressDialog.show(getString(R.string.sending_comment));
                    MomentsRetrofitUtil.postComment(getActivity(), moment.getMoment_id(), commentInput.getInputContent(), new NetCallback<NetWorkResult<Integer>>(getActivity(), R.id.student_moment_card_container) {
                        @Override
                        public void onSuccess(NetWorkResult<Integer> data, Response response) {
                            handleCommentPosted((NetWorkResult<Integer>) data, response);
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            progressDialog.hide();
                        }

                        public void handleCommentPosted(NetWorkResult<Integer> data, Response response) {
                            // The comment is built locally from the current user name and the
                            // typed text instead of being fetched again, and is put first in the
                            // moment's comment list.
                            moment.setComment_count(moment.getComment_count() + 1);
                            MomentComment comment = new MomentComment();
                            User user = new User();
                            user.setUser_name(UserUtil.getUserName(getActivity()));
                            comment.setUser(user);
                            comment.setContent(commentInput.getInputContent());
                            moment.getComments().add(0, comment);
                            // The loop does not break, so every row holding the same moment id is
                            // redrawn.
                            for (int i = 0; i < moments.size(); i++) {
                                if (moments.get(i).getMoment_id() == moment.getMoment_id()) {
                                    adapter.refreshPosition(i);
                                }
                            }
                            // Clearing comes after the content has been read for the local
                            // comment; in the reverse order the inserted comment would be empty.
                            commentInput.clearInputContent();
                            commentInput.hideInput();
                            progressDialog.hide();
                        }
                    });
                } else {
                    commentInput.hideInput();
                }
            }
        });

        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInput.hideInput();
            }
        });
    }


    /**
     * Holds the single in-flight feed request so that a newer load can cancel it before its result
     * reaches the adapter.
     */
    private Subscription momentSubscription;

    private void loadMomentList(final int page) {
        // During a swipe refresh the list gets the two-argument loading call, so the refresh
        // spinner is the only progress shown.
        if (refreshLayout.isRefreshing()) {
            recyclerView.setLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }
        // Unsubscribing the previous request means only the latest page request can change the
        // adapter, even if an older response arrives later.
        if (momentSubscription != null) {
            momentSubscription.unsubscribe();
            momentSubscription = null;
        }
        // The two trailing arguments are always an empty string and 0 here; results come back on
        // the main thread because the handlers touch views.
        momentSubscription = MomentsRetrofitUtil.getMomentList(getActivity(), page, hasMore, "", 0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<NetWorkResult<MomentListBean>>() {

                            @Override
                            public void call(NetWorkResult<MomentListBean> data) {
                                handleMomentList(data);
                            }

                            public void handleMomentList(NetWorkResult<MomentListBean> data) {
                                MomentListBean dataBean = data.getData();
                                // This local list shadows the field: it is the response's list,
                                // not the adapter's backing list.
                                List<Moment> moments = dataBean.getMoments();
                                List<Moment> news = new ArrayList();
                                // Items typed "article" are dropped, so a page of 10 with 3
                                // articles adds 7 items.
                                for (Moment moment : moments) {
                                    if (moment.getType().equals("article")) {
                                        news.add(moment);
                                    }
                                }
                                if (news.size() > 0) {
                                    moments.removeAll(news);
                                }
                                refreshLayout.setRefreshing(false);
                                recyclerView.setLoading(false);
                                // The first page replaces the feed; any later page is appended.
                                if (page == 1) {
                                    adapter.clearData();
                                }
                                adapter.addData(moments);
                                // Paging only advances when items remain after filtering; if every
                                // item on a page is an article, pageNumber and hasMore stay the
                                // same and the next load-more asks for that page again.
                                if (moments.size() > 0) {
                                    pageNumber = dataBean.getNext_page();
                                    hasMore = dataBean.getHas_more();
                                }
                            }
                        },
                        new ActionError(getActivity(), R.id.student_moment_card_container) {
                            @Override
                            public void call(Throwable error) {
                                // The base error action runs first, then both loading indicators
                                // are stopped so the list can accept another refresh or load-more.
                                super.call(error);
                                refreshLayout.setRefreshing(false);
                                recyclerView.setLoading(false);
                            }
                        });
        // The subscription is also registered with the hosting activity when it is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addSubscription(momentSubscription);
        }
    }


    public void loadNewSister() {
        // Fills the adapter's new-sister header section; a failed or empty response leaves the
        // current section as it is.
        MomentsRetrofitUtil.getNewSister(getActivity(), new NetCallback<NetWorkResult<NewSisterListBean>>(getActivity(), R.id.student_moment_card_container) {

            @Override
            public void onSuccess(NetWorkResult<NewSisterListBean> data, Response response) {
                handleNewSisters((NetWorkResult<NewSisterListBean>) data, response);
            }

            @Override
            public void onFailure(RetrofitError error) {

            }

            public void handleNewSisters(NetWorkResult<NewSisterListBean> data, Response response) {
                if (data.getData() != null) {
                    adapter.updateNewSisterData(data.getData().getUsers());
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void loadBestSister() {
        // Fills the active-senior section with only the first entry of the returned types; an
        // empty or missing list leaves the section unchanged.
        MomentsRetrofitUtil.getActiveSeniorList(getActivity(), new NetCallback<NetWorkResult<ActiveSeniorListBean>>(getActivity(), R.id.student_moment_card_container) {
            @Override
            public void onSuccess(NetWorkResult<ActiveSeniorListBean> data, Response response) {
                handleBestSister((NetWorkResult<ActiveSeniorListBean>) data, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
            }

            public void handleBestSister(NetWorkResult<ActiveSeniorListBean> data, Response response) {
                if (data.getData() != null && data.getData().getTypes().size() > 0) {
                    adapter.updateBestSisterData(data.getData().getTypes().get(0));
                }
            }
        });
    }

    public void loadHotTopic() {
        // Fills the hot-topic header section from the response's topic list when data is present.
        MomentsRetrofitUtil.getHotTopicList(getActivity(), new NetCallback<NetWorkResult<MomentTopicListBean>>(getActivity(), R.id.student_moment_card_container) {

            @Override
            public void onSuccess(NetWorkResult<MomentTopicListBean> data, Response response) {
                handleHotTopics((NetWorkResult<MomentTopicListBean>) data, response);
            }

            @Override
            public void onFailure(RetrofitError error) {

            }

            public void handleHotTopics(NetWorkResult<MomentTopicListBean> data, Response response) {
                if (data.getData() != null) {
                    adapter.updateHotTopicData(data.getData().getTopics());
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void onEventMainThread(IntEvent event) {
        // Events can arrive while the fragment is detached, when getActivity() and the views are
        // not usable, so they are ignored then.
        if (!isAdded()) {
            return;
        }
        switch (event.getMsg()) {
            // Copies the like count and vote flag from the event onto the matching moment and
            // redraws only that row.
            case 1019:
                for (int i = 0; i < moments.size(); i++) {
                    Moment itemData = moments.get(i);
                    if (itemData.getMoment_id() == event.getMomentId()) {
                        itemData.setLike_count(event.getLike_count());
                        itemData.setHas_vote(event.getHas_vote());
                        adapter.refreshPosition(i);
                        break;
                    }
                }
                break;

            // Reloads from the first page but keeps the current hasMore value, unlike a swipe
            // refresh.
            case 1021:
                pageNumber = 1;
                loadMomentList(pageNumber);
                break;
            // Only the comment count is copied here; the comment list itself stays unchanged.
            case 1023:
                for (int i = 0; i < moments.size(); i++) {
                    Moment itemData = moments.get(i);
                    if (itemData.getMoment_id() == event.getMomentId()) {
                        itemData.setComment_count(event.getComment_count());
                        adapter.refreshPosition(i);
                        break;
                    }
                }
                break;
        }
    }

    public void onEventMainThread(MomentEvent event) {
        Moment moment = event.getMoment();
        switch (event.getType()) {
            // 删除动态
            case 6003:
                for (int i = 0; i < moments.size(); i++) {
                    if (moments.get(i).getMoment_id() == moment.getMoment_id()) {
                        moments.remove(i);
                        // The adapter position is shifted by its header rows: with 3 headers,
                        // removing list index 2 notifies position 5.
                        adapter.notifyItemRemoved(adapter.getHeaderCount() + i);
                        break;
                    }
                }
                break;
            case 6001:
                // Only the activity whose class name matches the event's component name reacts, so
                // a comment request raised on another screen does not open this box.
                if (TextUtils.equals(getActivity().getComponentName().getClassName(), event.getComponentName())) {
                    // Logged-in users get the input with the moment stored in its tag for the send
                    // handler; others are sent to the hosting activity's dialog instead.
                    if (UserUtil.isLogin(getActivity())) {
                        commentInput.showInput();
                        commentInput.setTag(moment);
                    } else {
                        ((BaseActivity) getActivity()).showNormalDialog(10001);
                    }
                }
                break;
            case 6004:
                for (int i = 0; i < moments.size(); i++) {
                    Moment itemData = moments.get(i);
                    if (itemData.getMoment_id() == moment.getMoment_id()) {
                        // Unlike the like event handled above, this also copies the list of users
                        // who liked.
                        itemData.setLike_count(moment.getLike_count());
                        itemData.setLike_users(moment.getLike_users());
                        itemData.setHas_vote(moment.getHas_vote());
                        adapter.refreshPosition(i);
                        break;
                    }
                }
                break;
            case 6002:
                for (int i = 0; i < moments.size(); i++) {
                    Moment itemData = moments.get(i);
                    if (itemData.getMoment_id() == moment.getMoment_id()) {
                        itemData.setComment_count(moment.getComment_count());
                        // More than one comment replaces the whole list; exactly one is put at the
                        // front of the existing list; none leaves the list unchanged and updates
                        // only the count.
                        if (moment.getComments() != null && moment.getComments().size() > 0) {
                            if (moment.getComments().size() > 1) {
                                itemData.setComments(moment.getComments());
                            } else {
                                itemData.getComments().add(0, moment.getComments().get(0));
                            }
                        }
                        adapter.refreshPosition(i);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops a late visibility callback from touching the title bar after
        // the view is destroyed.
        if (guideView != null) {
            guideView.setOnVisibleChangeListener(null);
        }
    }

}
