/*
 * The question-and-answer list. onCreateView only inflates the layout; onViewCreated builds the
 * title bar, the refresh layout, three list headers and the adapter, then requests the banner,
 * today's topic and the first page of questions. Load-more and refresh listeners, plus callbacks,
 * handle paging through the static accessors for page, loadingMore, the list and the adapter. The
 * two event handlers patch the local questions list in place, or reload page 1, so the list
 * follows changes made elsewhere without a full refetch.
 */
package com.brasavia.xuejiebang.fragments.questions;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.NewQuestionListAdapter;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.AnswerLite;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.BannerView;
import com.brasavia.xuejiebang.widgets.QuestionListBtnHeaderView;
import com.brasavia.xuejiebang.widgets.QuestionListFragmentSearchTitleBarView;
import com.brasavia.xuejiebang.widgets.QuestionMsgHeaderView;

import java.util.ArrayList;
import java.util.List;

import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import android.support.annotation.Nullable;
import unnamed.QuestionListCallback;
import unnamed.QuestionsBannerCallback;
import unnamed.QuestionsLoadMoreListener;
import unnamed.QuestionsRefreshListener;
import unnamed.TodayTopicCallback;
import unnamed.TodayTopicClickListener;

/**
 * 问答fragment
 */

public class NewQuestionsListFragment extends BaseFragment {

    private QuestionListFragmentSearchTitleBarView searchTitleBar;
    private QuestionListBtnHeaderView btnHeaderView;
    private QuestionMsgHeaderView msgHeaderView;
    /**
     * The adapter wraps this exact list, so in-place edits followed by notifyDataSetChanged redraw
     * it.
     */
    private List<QuestionArticle> questions = new ArrayList<QuestionArticle>();
    private BannerView bannerView;
    private boolean loadingMore = false;
    private int page = 1;
    private MainUsedInterface.MainButtonClickListener mainButtonClickListener;
    private AutoListView listView;
    private SwipeRefreshLayout refreshLayout;
    private NewQuestionListAdapter adapter;


    public static int getPage(NewQuestionsListFragment fragment) {
        return fragment.page;
    }

    public static int setPage(NewQuestionsListFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static void loadQuestions(NewQuestionsListFragment fragment, int page, boolean isRefresh) {
        fragment.loadQuestions(page, isRefresh);
    }

    public static boolean setLoadingMore(NewQuestionsListFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
        return loadingMore;
    }

    public static void loadBanner(NewQuestionsListFragment fragment) {
        fragment.loadBanner();
    }

    public static void loadTodayTopic(NewQuestionsListFragment fragment) {
        fragment.loadTodayTopic();
    }

    public static SwipeRefreshLayout getRefreshLayout(NewQuestionsListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static boolean isLoadingMore(NewQuestionsListFragment fragment) {
        return fragment.loadingMore;
    }

    public static BannerView getBannerView(NewQuestionsListFragment fragment) {
        return fragment.bannerView;
    }

    public static QuestionListBtnHeaderView getBtnHeaderView(NewQuestionsListFragment fragment) {
        return fragment.btnHeaderView;
    }

    public static List getQuestions(NewQuestionsListFragment fragment) {
        return fragment.questions;
    }

    public static NewQuestionListAdapter getAdapter(NewQuestionsListFragment fragment) {
        return fragment.adapter;
    }

    public static AutoListView getListView(NewQuestionsListFragment fragment) {
        return fragment.listView;
    }

    /**
     * Post-increment returns the current page and then advances it. With page 3 it returns 3 and
     * leaves 4.
     */
    public static int nextPage(NewQuestionsListFragment fragment) {
        return fragment.page++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching it applies the root's layout
        // parameters, while leaving the attach to the framework.
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Setup runs here rather than in onCreateView, so the view already exists when the
        // requests start.
        initViews(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsUtil.onEvent(getActivity(), "qa");

        }
    }

    private void initViews(View contentView, Bundle savedInstanceState) {
        searchTitleBar = (QuestionListFragmentSearchTitleBarView) contentView.findViewById(R.id.titlebar);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new QuestionsRefreshListener(NewQuestionsListFragment.this));
        listView = (AutoListView) contentView.findViewById(R.id.listview);
        adapter = new NewQuestionListAdapter(getActivity(), questions);
        // initHeaders needs listView, so it has to follow the findViewById above.
        initHeaders();
        listView.setAdapter(adapter);
        searchTitleBar.initSearchViewStatus(null, mainButtonClickListener);
        loadBanner();
        loadTodayTopic();
        loadQuestions(page, false);
        // The load-more listener is attached only after the first page request has started.
        listView.setOnLoadListener(new QuestionsLoadMoreListener(NewQuestionsListFragment.this));


    }

    private void loadBanner() {
        // The banner result goes to QuestionsBannerCallback, which also gets this fragment, the
        // activity and the title bar's card container id.
        AdsRetrofitUtil.getBanner(getActivity(), 2, "question", 0, new QuestionsBannerCallback(NewQuestionsListFragment.this, getActivity(), R.id.search_titlebar_card_container));
    }

    private void loadTodayTopic() {

        QuestionRetrofitUtil.getTodayTopic(getActivity(), new TodayTopicCallback(NewQuestionsListFragment.this, getActivity(), R.id.search_titlebar_card_container));
    }

    /**
     * isrefresh is forwarded to the callback alongside page. Refresh stays disabled until event
     * 1001 re-enables it.
     */
    private void loadQuestions(int page, boolean isrefresh) {
        listView.setLoading(true);
        refreshLayout.setEnabled(false);
        QuestionRetrofitUtil.getQuestionList(getActivity(), "new", 0, page, new QuestionListCallback(NewQuestionsListFragment.this, getActivity(), R.id.search_titlebar_card_container, page, isrefresh));
    }

    private void initHeaders() {
        bannerView = new BannerView(getActivity());
        listView.addOtherHeader(bannerView);
        bannerView.setDisplayViewPager(false);
        btnHeaderView = new QuestionListBtnHeaderView(getActivity());
        listView.addOtherHeader(btnHeaderView);
        // The topic title comes from preferences, falling back to the string resource. The click
        // listener is given the text as it is read here.
        String todayTopicText = PreferenceUtil.load(getActivity(), "today_topic_title", getString(R.string.today_topic));
        btnHeaderView.setTodayTopicText(todayTopicText);
        btnHeaderView.setOnBtnClickListener(new TodayTopicClickListener(NewQuestionsListFragment.this, todayTopicText));
        msgHeaderView = new QuestionMsgHeaderView(getActivity());
        listView.addOtherHeader(msgHeaderView);
    }

    public void onEventMainThread(IntEvent event) {
        if (!isAdded()) {
            return;
        }
        switch (event.getMsg()) {
            case 1001:
                refreshLayout.setEnabled(true);
                break;
            case 1012:
                msgHeaderView.updateNotifyMsg();
                break;
            case 1002:
                refreshLayout.setEnabled(false);
                break;
            case 1014:
                // Event 1014 shows dialog 10014 only while the search result view is not visible.
                if (!searchTitleBar.checkSearchResultViewIsVisible()) {
                    ((BaseActivity) getActivity()).showNormalDialog(10014);
                }
                break;
            case 1018:
                // For the first question whose id matches, the question is marked as unanswered
                // and its count drops by one, so 3 becomes 2. Then the first answer whose uid
                // equals the current user's is removed.
                int questionId = event.getId();
                for (QuestionArticle q : questions) {
                    if (q.getQuestion_id() == questionId) {
                        q.setHas_answered(0);
                        List<AnswerLite> answers = q.getAnswers();
                        q.setAnswer_count(q.getAnswer_count() - 1);
                        for (AnswerLite a : q.getAnswers()) {
                            if (a.getUid() == UserUtil.getUid(getActivity())) {
                                // Breaking right after the removal ends the for-each before it
                                // advances, so the list is not iterated again after being
                                // modified.
                                q.getAnswers().remove(a);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    public void onEventMainThread(QuestionEvent event) {
        if (!isAdded()) {
            return;
        }

        // A null event is ignored once the attachment check has passed.
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case 2001:
                // Event 2001 restarts paging at 1 and reloads with the refresh flag set.
                page = 1;
                loadQuestions(page, true);
                break;
            case 2002:
                for (QuestionArticle q : questions) {
                    if (q.getQuestion_id() == event.getQuestionArticle().getQuestion_id()) {
                        // Event 2002 removes only the first matching question. Breaking
                        // immediately after the removal keeps the loop from continuing over the
                        // changed list.
                        questions.remove(q);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case 2004:

                for (QuestionArticle q : questions) {
                    // Event 2004 changes only a matching question that has zero answers. It
                    // appends an answer built from the current user's uid and avatar and sets the
                    // count to 1. Questions that already have answers stay as they are.
                    if ((q.getAnswer_count() == 0) && (q.getQuestion_id() == event.getQuestionArticle().getQuestion_id())) {
                        AnswerLite answer = new AnswerLite();
                        answer.setUid(UserUtil.getUid(getActivity()));
                        answer.setQuestion_id(q.getQuestion_id());
                        answer.setAvatar_file(UserUtil.getUserAvatar(getActivity()));
                        q.getAnswers().add(answer);
                        q.setAnswer_count(1);
                        q.setHas_answered(1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }

    }
}
