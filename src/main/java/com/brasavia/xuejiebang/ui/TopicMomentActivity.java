/*
 * Shows a paged list of moments for one topic tag, lets the user comment on a moment, and shows a
 * prize header when the topic carries a prize. initViews resolves the tag id from the launch
 * intent and builds the adapter over the posts list. setListeners then wires the title bar, fab,
 * load-more, pull-to-refresh and comment input before issuing the first loadMoments call.
 * loadMoments keeps only the latest request alive and advances page only when a page returns
 * moments. Commenting runs through EventBus: an InputEvent selects currentPost and opens the
 * input, a successful send posts a CommentEvent, and the CommentEvent handler inserts that comment
 * into the matching post.
 */
package com.brasavia.xuejiebang.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.GroupMomentRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.events.InputEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.GroupMomentListBean;
import com.brasavia.xuejiebang.model.PrizeTopic;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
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

public class TopicMomentActivity extends BaseActivity{


    @Bind(R.id.topic_bg_iv)
    ImageView topicBgIv;
    @Bind(R.id.topic_title_tv)
    TextView topicTitleTv;
    @Bind(R.id.gift_img)
    ImageView giftImg;
    @Bind(R.id.gift_title_tv)
    TextView giftTitleTv;
    @Bind(R.id.gift_time_tv)
    TextView giftTimeTv;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.gift_detail_link)
    TextView giftDetailLink;
    @Bind(R.id.header_layout)
    PercentRelativeLayout headerLayout;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.item_layout)
    PercentRelativeLayout itemLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.lstv)
    LoadMoreRecyclerView mListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.input_view)
    NewCommentInputView inputView;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private GroupMomentRecyclerAdapter adapter;
    /**
     * Holds the latest moment-list request so loadMoments can cancel it before starting another.
     */
    private Subscription subscription;
    private ProgressDialogUtil progressDialog;

    /**
     * Post chosen by the last InputEvent. The send button does nothing while it is null, and a
     * successful comment clears it again.
     */
    private TimeLinePost currentPost;

    /**
     * List handed to the adapter at construction; the CommentEvent handler searches it by post id.
     */
    private List<TimeLinePost> posts = new ArrayList<>();

    /**
     * Next page to request, starting at 1. Refresh resets it to 1 and each non-empty page advances
     * it by one.
     */
    private int page = 1;

    /**
     * Topic tag id; zero or less means no id was resolved, which keeps the fab from opening the
     * editor.
     */
    private int tagId = 0;
    private String title = "";


    /**
     * Puts the id and title under extra_id and extra_title, the two keys initViews reads back.
     */
    public static void start(Context context, int id, String title) {
        Intent intent = new Intent(context, TopicMomentActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_moment);
        // Binding must follow setContentView so the ids resolve against the inflated layout, and
        // must precede initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        Intent intent = getIntent();

        tagId = intent.getIntExtra("extra_id", 0);
        title = intent.getStringExtra("extra_title");
        if (title == null) {
            title = "话题详情";
        }
        // Fallbacks run only when extra_id is missing or not positive. Because the URI check
        // follows the push message check, a URI's port overrides an id taken from the message, and
        // a URI without a port makes getPort return -1.
        if (tagId <= 0) {
            if (getIntent().hasExtra("key_message")) {
                MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");

                try {
                    String targetId = message.getExtra().get("target_id");
                    tagId = Integer.parseInt(targetId);
                } catch (Exception e) {
                    tagId = -1;

                }
            }
            // deep links carry the topic id in the URI port
            if(intent.getData() != null){
                tagId = intent.getData().getPort();
            }
        }

        titleBar.configureWithTint(String.format("#%s#", title),R.drawable.ic_action_back,-1,"","",true,false);
        titleBar.configureWithTint(String.format("#%s#", title),R.drawable.ic_action_back,-1,"","",true,false);

        // Only senior users keep the right-hand title bar buttons; their click handler below is
        // empty.
        if (!UserUtil.isSenior(this)) {
            titleBar.hideRightButtons();
        }

        mListView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new ProgressDialogUtil(this);
        adapter = new GroupMomentRecyclerAdapter(this, -1, posts);
        mListView.setAdapter(adapter);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        setListeners();

    }

    private void setListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor only with a resolved tag id and a non-empty title, otherwise
                // the tap is ignored. The tag always carries is_prize 0, whatever the header
                // shows.
                if (tagId > 0 && !TextUtils.isEmpty(title)) {
                    Tag tag = new Tag();
                    tag.setTag_id(tagId);
                    tag.setTag_title(title);
                    tag.setIs_prize(0);
                    GroupMomentEditActivity.start(TopicMomentActivity.this, tag);
                }
            }
        });
        mListView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while pull-to-refresh runs, so a next-page request cannot
                // mix with a page-1 reload.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadMoments(page);
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page first makes the result take the pageNumber == 1 branch, which
                // clears the adapter instead of appending.
                page = 1;
                loadMoments(page);

            }
        });


        inputView.init(true, getSupportFragmentManager());

        inputView.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPost != null) {
                    progressDialog.show("正在评论...");
                    MomentsRetrofitUtil.addComment(view.getContext(), currentPost.getPost_id(), inputView.getInputContent(), 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<Comment>>() {
                                @Override
                                public void call(NetWorkResult<Comment> data) {
                                    handleResult(data);
                                }

                                public void handleResult(NetWorkResult<Comment> result) {
                                    // The locally shown comment is built from the current user and
                                    // the input text, not from the server's result. The input must
                                    // therefore be read before clearInput runs below.
                                    Comment comment = new Comment();
                                    comment.setUser(UserUtil.getUser(TopicMomentActivity.this));
                                    comment.setContent(inputView.getInputContent());
                                    // Posted before currentPost is cleared because the event needs
                                    // its post id. Type 9009 is the value the CommentEvent handler
                                    // below matches.
                                    EventBus.getDefault().post(new CommentEvent(9009, currentPost.getPost_id(), comment,
                                            TopicMomentActivity.this));
                                    currentPost = null;
                                    inputView.clearInput();
                                    progressDialog.dismiss();
                                    inputView.hideInput();
                                    fab.setVisibility(View.VISIBLE);

                                }
                            }, new ActionError(TopicMomentActivity.this) {

                                // On failure only the dialog is dismissed; currentPost and the
                                // typed text stay, so the same comment can be sent again.
                                @Override
                                public void call(Throwable e) {
                                    super.call(e);
                                    progressDialog.dismiss();
                                }
                            });
                }

            }
        });
        // The first page is requested only after the listeners and adapter exist, so its callbacks
        // find everything in place.
        loadMoments(page);
    }

    /**
     * 显示话题有奖信息
     */
    private void showPrizeTopic(Context context,PrizeTopic prizeTopic, String title) {

        // The header and divider appear only for a non-null prize with a positive id, and are
        // hidden otherwise. The time text joins the start and end dates with a hyphen.
        if(prizeTopic != null){
            if(prizeTopic.getPrize_id() > 0){
                headerLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                topicTitleTv.setText(String.format("#%s#",title));
                giftTitleTv.setText(prizeTopic.getPrize_name());
                giftTimeTv.setText(String.format("%s-%s", prizeTopic.getPrize_start_date(),prizeTopic.getPrize_end_date()));
                PicassoUtil.loadImage(this,prizeTopic.getPrize_thumbnail(),giftImg,R.drawable.topic_default);
                if(!TextUtils.isEmpty(prizeTopic.getPrize_link())){
                    giftDetailLink.setVisibility(View.VISIBLE);
                    giftDetailLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(prizeTopic.getPrize_link()));
                            intent.putExtra("empty","");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // The link opens only when some activity resolves the ACTION_VIEW
                            // intent. A link with no handler is then ignored instead of raising
                            // ActivityNotFoundException.
                            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                            if(componentName != null){
                                context.startActivity(intent);
                            }
                        }
                    });
                }else{
                    giftDetailLink.setVisibility(View.GONE);
                }

            }else{
                headerLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }else{
            headerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

    }

    private void loadMoments(final int pageNumber) {
        // Chooses the list's loading call by whether a pull-to-refresh started this load or a
        // load-more did.
        if (swipeLayout.isRefreshing()) {
            mListView.updateLoading(true, false);
        } else {
            mListView.setLoading(true);
        }
        // Cancelling the previous request keeps a stale response from landing after a newer one.
        // For example, refreshing during a page-2 load-more drops the page-2 result.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = GroupRetrofitUtil.getMomentListByTagId(this, tagId, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<GroupMomentListBean>>() {
                    @Override
                    public void call(NetWorkResult<GroupMomentListBean> data) {
                        handleResult(data);
                    }

                    public void handleResult(NetWorkResult<GroupMomentListBean> result) {
                        // Success and failure both reset the spinner and the list's loading flag.
                        // Otherwise the isRefreshing check would keep blocking later load-more
                        // calls.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        mListView.setLoading(false);
                        // The prize title and header are set only from page 1. A later page never
                        // changes them.
                        if (pageNumber == 1) {
                            adapter.clearItems();
                            PrizeTopic prizeTopic = result.getData().getTag_prize();
                            //显示有奖话题
                            if(prizeTopic != null && prizeTopic.getPrize_id() > 0){
                                titleBar.setTitle("#有奖话题#");
                                showPrizeTopic(TopicMomentActivity.this, prizeTopic,title);
                            }
                        }
                        adapter.addItems(result.getData().getMoments());

                        // page advances only when moments came back. Page 1 with items moves page
                        // to 2; an empty page 2 leaves it at 2, so the next load-more asks for
                        // page 2 again.
                        if (result.getData().getMoments().size() > 0) {
                            page ++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        mListView.setLoading(false);
                    }
                });
        addSubscription(subscription);
    }


    @Override
    public void finish() {
        // Hides the keyboard and releases the input view after super.finish. The null check covers
        // a finish before binding has set inputView.
        super.finish();
        if (inputView != null) {
            UIUtils.setHideSoftInput(this, inputView);
            inputView.release();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(InputEvent<TimeLinePost> event) {

        // currentPost is replaced by every InputEvent. The input opens and the fab hides only when
        // the event's context is a TopicMomentActivity; the fab returns after a successful send.
        Context context = event.getContext();
        currentPost = event.getData();
        if (context instanceof TopicMomentActivity) {
            inputView.showInput();
            if (fab.getVisibility() == View.VISIBLE) {
                fab.setVisibility(View.GONE);
            }

        }

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CommentEvent event) {
        // Only type 9009 is handled. The loop does not stop at a match, so every post with that id
        // gets the comment at the front of its list, its count raised by one, and the adapter
        // notified at its position.
        if (event.getType() == 9009) {
            for (int i = 0; i < posts.size(); i++) {
                TimeLinePost post = posts.get(i);
                if (post.getPost_id() == event.getPostId()) {
                    post.getComments().add(0, event.getComment());
                    post.setComment_count(post.getComment_count() + 1);
                    adapter.notifyItemInsertedAt(i);
                }
            }
        }
    }


}
