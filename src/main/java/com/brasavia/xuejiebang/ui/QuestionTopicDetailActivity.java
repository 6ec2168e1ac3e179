/*
 * Shows one question topic, chosen by a tag id passed in the intent, as a collapsing header over a
 * paged list of posts. The header details and the tag come from the first page of the
 * question-list response. The list grows through load-more, pull-to-refresh starts again from page
 * 1, and each request after the first excludes the posts already shown by sending their ids. The
 * follow button changes its label at once, sends the request, and puts the label back if the
 * request fails. Each list request cancels the one before it, so only the newest response updates
 * the screen.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionCircleListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionTopicDetailActivity extends FullScreenActivity {

    /**
     * Puts the id under the "tagId" key, which initViews reads back with a default of 0.
     */
    public static void start(Context context, int tagId) {
        Intent intent = new Intent(context, QuestionTopicDetailActivity.class);
        intent.putExtra("tagId", tagId);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_topic_detail);
        // Binding has to happen before initViews, because initViews uses the bound fields straight
        // away.
        ButterKnife.bind(this);

        initViews();
    }

    @Bind(R.id.title_tv) TextView titleTv;
    @Bind(R.id.question_count_tv) TextView questionCountTv;
    @Bind(R.id.follow_count_tv) TextView followCountTv;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.app_bar) AppBarLayout appBar;
    @Bind(R.id.focus_btn) TextView focusBtn;
    @Bind(R.id.cover_iv) ImageView coverIv;
    @Bind(R.id.recycler_view) LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;

    private QuestionCircleListRecyclerAdapter questionAdapter;
    /**
     * Holds the list request in flight, so the next loadQuestions can cancel it.
     */
    private Subscription subscription;

    /**
     * Stays null until the first page arrives, so the header binding, the title on collapse and
     * toggleFocus all do nothing before then.
     */
    private Tag tag;

    /**
     * Twelve fallback covers, picked by the tag's colour index when the tag has no logo.
     */
    private final int[] topicBackgroundIds = {
            R.drawable.question_topic_a, R.drawable.question_topic_b, R.drawable.question_topic_c,
            R.drawable.question_topic_d, R.drawable.question_topic_e, R.drawable.question_topic_f,
            R.drawable.question_topic_g, R.drawable.question_topic_h, R.drawable.question_topic_i,
            R.drawable.question_topic_j, R.drawable.question_topic_k, R.drawable.question_topic_l};

    /**
     * The same list object is handed to the adapter. loadQuestions only reads its last entries to
     * build the exclusion ids and never adds to it itself.
     */
    private List<TimeLinePost> posts = new ArrayList<>();
    /**
     * The next page to request: 1 at the start and after a refresh, and raised only when a
     * response returns posts.
     */
    private int page = 1;
    private int tagId = 0;

    private int collapseOffset = 0;

    @Override protected boolean isFullScreen() {
        return false;
    }

    private void initViews() {
        tagId = getIntent().getIntExtra("tagId", 0);

        // A negative threshold in pixels; for example, 100dp at a density of 3.0 gives -300. The
        // app bar offset runs from 0 when fully expanded to more negative values as it collapses.
        collapseOffset = - (int) UIUtils.dp2px(this, 100);

        Drawable backIcon = getResources().getDrawable(R.drawable.ic_action_dark_back);
        // The icon is tinted to the title text colour before it is set, and it is only set if it
        // loaded.
        if (backIcon != null) {
            backIcon.setColorFilter(getResources().getColor(R.color.title_bar_text_color),
                    PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(backIcon);
        }

        toolbar.inflateMenu(R.menu.menu_empty);

        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionCircleListRecyclerAdapter(this, posts);
        recyclerView.setAdapter(questionAdapter);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Once the bar has collapsed past the threshold, the tag title appears in the
                // toolbar, and it is set only if the title is empty and the tag has loaded. Above
                // the threshold the title is cleared. Swipe-refresh is enabled only at offset
                // exactly 0, so a pull starts a refresh only when the header is fully open.
                if (offset < collapseOffset) {
                    if (TextUtils.isEmpty(collapsingToolbar.getTitle()) && tag != null) {
                        collapsingToolbar.setTitle(tag.getTag_title());
                    }
                } else {
                    collapsingToolbar.setTitle("");
                    swipeLayout.setEnabled(offset == 0);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                loadQuestions(false);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Resetting the page makes the response handler clear the list and bind the header
                // again.
                page = 1;
                loadQuestions(true);
            }
        });
        focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggleFocus();
            }
        });

        // The first load runs with page 1, so its response fills the header as well as the list.
        loadQuestions(false);
    }

    private void bindTopicInfo() {
        if (tag != null) {
            titleTv.setText(tag.getTag_title());
            questionCountTv.setText(tag.getRelated_count() + "个内容");
            followCountTv.setText(tag.getFocus_count() + "个关注");
            focusBtn.setText(tag.getHas_focused() == 1 ? getString(R.string.cancel_focus_question) : getString(R.string.focus));

            if (!TextUtils.isEmpty(tag.getTag_logo())) {
                PicassoUtil.loadImage(this, tag.getTag_logo(), coverIv);
            } else {
                int index = 0;
                int colorIndex = tag.getTag_color();
                // Only indexes 0 to 11 are used, and anything else falls back to 0. For example,
                // colour 5 shows question_topic_f, while -1 or 12 shows question_topic_a.
                if (colorIndex > -1 && colorIndex < topicBackgroundIds.length) {
                    index = colorIndex;
                }
                coverIv.setImageResource(topicBackgroundIds[index]);
            }
        }
    }

    private void loadQuestions(boolean cleanMessageList) {
        // A refresh shows its own loading state, and every other call marks the list as loading
        // for load-more.
        if (cleanMessageList) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        // Cancelling the previous request stops an older response from arriving after a newer one,
        // for example when a refresh happens during a load-more.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        String oldPosts = "";
        String posts2 = "";
        StringBuilder stringBuilderA = new StringBuilder();
        StringBuilder stringBuilderB = new StringBuilder();

        List<TimeLinePost> postList = new ArrayList<>();
        // Page 1 sends two empty id lists. From page 2 on, the ids come from at most the last 22
        // posts: with 30 loaded, subList(8, 30) gives 22. Type-1 ids go into oldPosts, type-3 ids
        // into posts2, and other types are skipped.
        if (page >= 2) {

            // ids of the last loaded posts, split by post type
            if (posts.size() <= 22) {
                postList.addAll(posts);
            } else {
                postList.addAll(posts.subList(posts.size() - 22, posts.size()));
            }

            for (TimeLinePost post : postList) {
                if (post.getPost_type() == 1) {
                    stringBuilderA.append(",");
                    stringBuilderA.append(post.getPost_id());
                } else if (post.getPost_type() == 3) {
                    stringBuilderB.append(",");
                    stringBuilderB.append(post.getPost_id());
                }
            }

            oldPosts = stringBuilderA.toString();
            posts2 = stringBuilderB.toString();

            // Each id is appended after a comma, so the leading comma is removed: ",12,15" becomes
            // "12,15". A list with no ids stays empty.
            if (oldPosts.startsWith(",")) {
                oldPosts = oldPosts.substring(1);
            }

            if (posts2.startsWith(",")) {
                posts2 = posts2.substring(1);
            }
        }

        // The type-3 id list is passed before the type-1 list.
        subscription = QuestionRetrofitUtil.getQuestionList(this,
                page, 0, tagId,  posts2 , oldPosts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TimeLinePostListBean>>() {
                       @Override public void call(NetWorkResult<TimeLinePostListBean> result) {
                           recyclerView.setLoading(false);
                           swipeLayout.setRefreshing(false);

                           // Only the page-1 response replaces the list and reads the tag, which
                           // is why a refresh rebuilds the header.
                           if (page == 1) {
                               questionAdapter.clearItems();
                               tag = result.getData().getTag();
                               bindTopicInfo();
                           }
                           questionAdapter.addItems(result.getData().getPosts());
                           // If a page comes back empty, page is not advanced, so the next
                           // load-more asks for the same page again.
                           if (result.getData().getPosts().size() > 0) {
                               page++;
                           }
                       }
                   }, new ActionError(this, R.id.topic_message_view) {
                       // ActionError's own handling runs first, then both loading indicators are
                       // stopped. page is left unchanged, so a retry requests the same page.
                       @Override public void call(Throwable throwable) {
                           super.call(throwable);
                           recyclerView.setLoading(false);
                           swipeLayout.setRefreshing(false);
                       }
                   }
        );
        addSubscription(subscription);
    }

    /**
     * Does nothing until the tag has loaded. The label flips before the request is sent, based on
     * the follow state captured in hasFocused.
     */
    public void toggleFocus() {
        if (tag != null) {
            final int hasFocused = tag.getHas_focused();
            if (tag.getHas_focused() == 1) {
                focusBtn.setText(getString(R.string.focus));
            } else {
                focusBtn.setText(getString(R.string.cancel_focus_question));
            }

            // The request is sent with the id from the intent, not an id read from the loaded tag.
            QuestionRetrofitUtil.focusTopic(this, tagId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                        @Override public void call(
                                NetWorkResult<Object> bean) {
                            // The stored state is flipped from the captured value, so it only
                            // changes once the server has accepted the request.
                            tag.setHas_focused(hasFocused == 1 ? 0 : 1);
                        }
                    }, new ActionError(this, R.id.topic_message_view) {
                        @Override public void call(Throwable throwable) {
                            super.call(throwable);
                            // On failure the label is restored from the captured value and the
                            // stored state is left as it was.
                            focusBtn.setText(hasFocused == 1 ? getString(R.string.cancel_focus_question) : getString(R.string.focus));
                        }
                    });
        }
    }
}
