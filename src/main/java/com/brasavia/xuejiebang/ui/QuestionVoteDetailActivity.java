/*
 * Shows one question vote: a header with the question and vote data, and below it a paged list of
 * comments, a comment box and, when allowed, a delete action. onCreate binds the views. setView
 * then reads the question from the intent, builds the header and adapter, and starts the detail
 * fetch, and setViewListenter wires refresh, load-more, send and delete. The detail fetch chains
 * into the comment fetch, and both share the page counter. Pull-to-refresh, the adapter's refresh
 * request and a sent comment reset that counter to 1, and each non-empty comment page advances it.
 */
package com.brasavia.xuejiebang.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionVoteCommentAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.QuestionVoteComment;
import com.brasavia.xuejiebang.model.QuestionVoteDetails;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionDetailHeaderView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionVoteDetailActivity extends BaseActivity {

    @Bind(R.id.listview)
    AutoListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.comment_view)
    NewCommentInputView commentView;
    QuestionDetailHeaderView headerView = null;
    QuestionArticle question = null;
    QuestionVoteDetails voteDetails;
    QuestionVoteCommentAdapter commentAdapter = null;
    /**
     * Next comment page to request; it starts at 1 and grows only after a page with at least one
     * comment arrives.
     */
    int page = 1;
    /**
     * Stays 0 if the intent carries no question; the adapter copies it once when built, so it must
     * be set before that.
     */
    int questionId = 0;
    /**
     * Sum of vote_count over all options, rebuilt from zero on each detail result while page is 1.
     */
    int voteCount = 0;
    /**
     * Size in pixels (20dp) of the delete icon, computed before the first detail fetch can use it.
     */
    int iconSize = 0;
    List<QuestionVoteComment> comments = new ArrayList<>();
    List<QuestionVoteOptions> options = new ArrayList<>();
    ProgressDialogUtil progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_vote_detail);
        // Binding must come first, because setView reads the bound fields; setView must precede
        // setViewListenter, which registers on commentAdapter.
        ButterKnife.bind(this);
        setView();
        setViewListenter();
    }

    public void setView() {
        // When the extra is absent, question stays null, the header gets no question data and
        // questionId stays 0.
        question = getIntent().getParcelableExtra("extra_question");
        // The right side starts without an icon and unclickable; the detail result decides whether
        // delete is offered.
        titleBar.initTitleBarInfo("", R.drawable.ic_action_back, -1, "", "");
        titleBar.setRightContainerClickAble(false);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        commentView.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialogUtil(this);
        headerView = new QuestionDetailHeaderView(this);
        headerView.setFocusButtonVisible(false);
        headerView.bindTitleBar(titleBar);
        if (question != null) {
            headerView.setData(question);
            questionId = question.getQuestion_id();
        }
        listView.addOtherHeader(headerView);
        listView.setFooterBackgroud(R.color.white_color);
        commentAdapter = new QuestionVoteCommentAdapter(comments, this, commentView, listView, questionId);
        listView.setAdapter(commentAdapter);
        iconSize = (int) UIUtils.dp2px(this, 20);
        getQuestionVoteFromNet();
    }

    public void setViewListenter() {
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is ignored during pull-to-refresh, which reloads comments from page 1
                // on its own.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    getQuestionVoteCommentFromNet();
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before fetching so the detail handler rebuilds options and title and the
                // chained comment fetch replaces the list instead of appending.
                page = 1;
                getQuestionVoteFromNet();
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
                // Deletion runs only from the positive button; the other button has no listener.
                DialogUtil.showDialog(QuestionVoteDetailActivity.this, true, getString(R.string.warning_comfirm_delete), "否", null, "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteQuestionVote();
                    }
                });
            }
        });
        commentAdapter.setOnRefreshCommentListener(new QuestionVoteCommentAdapter.OnRefreshCommentListener() {
            @Override
            public void onRefreshCommentListener() {
                page = 1;
                getQuestionVoteCommentFromNet();
            }
        });
        commentView.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show(getString(R.string.sending_comment));
                // Posts the typed text for questionId; the returned integer is not read.
                QuestionRetrofitUtil.addCommentToQuestionVote(QuestionVoteDetailActivity.this, questionId, 0, commentView.getInputContent(), new NetCallback(QuestionVoteDetailActivity.this, R.id.qv_message_view) {
                    @Override
                    public void onSuccess(Object o, Response response) {
                        handleSendResult((NetWorkResult<Integer>) o, response);
                    }

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        progressDialog.hide();
                    }

                    public void handleSendResult(NetWorkResult<Integer> result, Response response) {
                        commentView.hideInputMethod();
                        commentView.clearInputContent();
                        progressDialog.hide();
                        // Reload from page 1 so the comment list is rebuilt from the server rather
                        // than appended to.
                        page = 1;
                        getQuestionVoteCommentFromNet();
                    }
                });
            }
        });
    }

    public void getQuestionVoteFromNet() {
        listView.setLoading(true);
        // Swipe is disabled for the whole detail fetch; both callbacks re-enable it so a second
        // refresh cannot start meanwhile.
        swipeLayout.setEnabled(false);
        QuestionRetrofitUtil.getQuestionVoteDetailById(this, questionId, new NetCallback(this, R.id.qv_message_view) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleDetailResult((NetWorkResult<QuestionVoteDetails>) o, response);
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                // The detail success path does not clear the loading flag here; the comment fetch
                // it starts sets and clears it.
                listView.setLoading(false);
            }

            public void handleDetailResult(NetWorkResult<QuestionVoteDetails> result, Response response) {
                // The comment fetch starts before the options are processed and reads page at call
                // time, so after a refresh both requests use page 1.
                getQuestionVoteCommentFromNet();
                voteDetails = result.getData();
                headerView.setQuestionVoteData(result.getData());
                // Only a first-page result rebuilds options, count and title. Example: options
                // with vote counts 2, 5 and 0 give voteCount 7, so the title reads 共7投票.
                if (page == 1) {
                    options.clear();
                    options.addAll(voteDetails.getOptions());
                    voteCount = 0;
                    for (QuestionVoteOptions voteOptions : options) {
                        if(voteOptions.getHas_vote() == 1){

                        }
                        voteCount = voteCount + voteOptions.getVote_count();
                    }
                    // A has_approval of 1 shows the delete icon at iconSize and makes it
                    // clickable; any other value leaves no icon and the right side unclickable.
                    if (voteDetails.getHas_approval() == 1) {
                        titleBar.initTitleBarInfo("共"+voteCount+"投票", R.drawable.ic_action_back, R.drawable.ic_delete, "", "");
                        titleBar.setRightIvSize(iconSize, iconSize);
                        titleBar.setRightContainerClickAble(true);
                    } else {
                        titleBar.initTitleBarInfo("共"+voteCount+"投票", R.drawable.ic_action_back, -1, "", "");
                        titleBar.setRightContainerClickAble(false);
                    }
                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
            }
        });
    }

    public void getQuestionVoteCommentFromNet() {
        listView.setLoading(true);
        QuestionRetrofitUtil.getQuestionVoteListComment(this, questionId, page, 0, new NetCallback(this, R.id.qv_message_view) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleCommentResult((NetWorkResult<List<QuestionVoteComment>>) o, response);
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                listView.setLoading(false);
            }

            public void handleCommentResult(NetWorkResult<List<QuestionVoteComment>> result, Response response) {
                listView.setLoading(false);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll(result.getData());
                commentAdapter.notifyDataSetChanged();
                // An empty page leaves page unchanged. Example: after pages 1 and 2 arrive full,
                // page is 3; if page 3 comes back empty, the next load-more asks for page 3 again.
                if (result.getData().size() > 0) {
                    page++;
                }
            }
        });
    }

    public void deleteQuestionVote() {
        progressDialog.show(getString(R.string.deleting));
        QuestionRetrofitUtil.deleteQuestionVote(this, questionId, new NetCallback(this, R.id.qv_message_view) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleDeleteResult((NetWorkResult<Object>) o, response);
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                progressDialog.hide();
            }

            public void handleDeleteResult(NetWorkResult<Object> result, Response response) {
                // On success the screen closes before the event is posted; the event carries the
                // intent's question, which is null if the extra was missing.
                progressDialog.hide();
                finish();
                EventBus.getDefault().post(new QuestionEvent(2007, question));
            }
        });
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before closing; both the title bar's back button and a
        // successful delete end here.
        commentView.hideInputMethod();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same page name, so each resume pairs with the following
        // pause.
        TCAgent.onPageStart(this, "投票详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "投票详情页");
    }
}
