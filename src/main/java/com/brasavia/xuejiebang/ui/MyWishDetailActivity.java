/*
 * Shows one of the user's own wishes with its comment list, loading pages through the wish-wall
 * details request and offering deletion. The screen can start from a full Wish parcel or from only
 * an id. initViews reads both extras. initHeader then either binds the given wish or builds a
 * placeholder Wish holding just the id, so that loadDetails has something to request with. Each
 * successful load replaces the wish field with the server copy, rebinds the header and appends
 * comments. The page field advances only when a page returned comments. Swipe-to-refresh resets
 * paging to 1, the list's load-more callback requests the current page, and the title bar's right
 * button confirms before deleting, posting events and closing.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.WishStateListAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyWishDetailActivity extends BaseActivity {

    private TitleBar titleBar;

    private SwipeRefreshLayout swipeLayout;

    private AutoListView listView;

    private WishStateListAdapter adapter;

    /**
     * Backing list shared with the adapter; loadDetails clears it on page 1 and appends each page,
     * and item clicks index into it by row id.
     */
    private List<Comment> comments = new ArrayList<> ();

    private View headerView;

    private TextView contentText;

    private TextView topicText;

    private ImageView agreeIcon;

    private View agreeView;

    private TextView likeText;

    private ViewStub emptyStub;

    /**
     * Stays null only until initHeader runs: it is either the parcel extra or a placeholder
     * holding wishId, and each loaded result later replaces it.
     */
    private Wish wish = null;

    /**
     * Id from the int extra; 0 when the activity was started with a Wish instead.
     */
    private int wishId = 0;

    /**
     * Next page to request, starting at 1; incremented only after a load that returned at least
     * one comment.
     */
    private int page = 1;

    /**
     * Passing the whole Wish lets the header be filled before the first load returns.
     */
    public static void start(Context activity, Wish wish) {
        Intent intent = new Intent(activity, MyWishDetailActivity.class);
        intent.putExtra("wish", wish);
        activity.startActivity(intent);
    }

    /**
     * Passing only an id leaves the header blank until the details load arrives.
     */
    public static void start(Context activity, int wishId) {
        Intent intent = new Intent(activity, MyWishDetailActivity.class);
        intent.putExtra("wish_id", wishId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_detail);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);
        initViews();
        initListeners();
    }

    private void initViews() {
        wish = getIntent().getParcelableExtra("wish");
        wishId = getIntent().getIntExtra("wish_id", 0);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.my_wish), R.drawable.ic_action_back, R.drawable.ic_delete, "", "");
        int iconSize = (int) UIUtils.dp2px(this, 20);
        titleBar.setRightImageSize(iconSize, iconSize);
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.wish_title_bar_color);

        listView = (AutoListView) findViewById(R.id.listview);
        adapter = new WishStateListAdapter(this, comments);

        listView.setFooterBackgroud(R.color.transparent);

        // initHeader must run before loadDetails below, because it fills in wish when only an id
        // was given; loadDetails sends nothing while wish is null.
        initHeader();
        listView.setAdapter(adapter);

        loadDetails(page);

    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.wish_wall_details_header_view, null, false);
        headerView.setClickable(false);
        contentText = (TextView) headerView.findViewById(R.id.content_tv);
        topicText = (TextView) headerView.findViewById(R.id.topic_title_tv);
        agreeIcon = (ImageView) headerView.findViewById(R.id.agree_icon);
        agreeView = headerView.findViewById(R.id.agree_view);
        likeText = (TextView) headerView.findViewById(R.id.like_tv);
        emptyStub = (ViewStub) headerView.findViewById(R.id.emty_view);
        ImageView sexImageView = (ImageView) headerView.findViewById(R.id.sex_iv);

        listView.addHeader(headerView);
        // With a parcel, the header is bound at once and the wish is posted as a WishEvent with
        // code 3001. With only an id, the placeholder keeps loadDetails and the click handlers
        // working until a server copy replaces it.
        if (wish != null) {
            bindHeader();
            EventBus.getDefault().post(new WishEvent(3001, wish));
        } else {
            wish = new Wish();
            wish.setWish_id(wishId);
        }
        sexImageView.setImageResource(R.drawable.star_fall_white);
        likeText.setTextColor(getResources().getColor(R.color.wish_text_yellow));
        agreeIcon.setImageResource(R.drawable.flower_red);

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // wish is read at click time, so this uses whichever Wish object the latest load
                // stored.
                WishBenisonActivity.start(MyWishDetailActivity.this, wish.getWish_id());
            }
        });
    }

    public void setEmptyVisible(boolean visible) {
        // emptyStub is a ViewStub, so making it VISIBLE inflates its layout the first time.
        emptyStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initListeners() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so the response clears the list and decides the empty view
                // again.
                page = 1;
                loadDetails(page);
            }
        });


        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                if (wish != null) {
                    confirmDelete();
                }
            }
        });


        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Skips load-more while a pull refresh is running, so a next-page request does not
                // overlap a page-1 reload.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadDetails(page);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Rows with id -1 are ignored; any other id is used directly as the index into
                // comments.
                if (id != -1) {
                    Comment currentComment = comments.get((int) id);
                    // Subtracts this comment's count from the wish total, floored at 0: total 5
                    // and comment 7 give -2, stored as 0. The updated wish is posted with code
                    // 3001 before the comment screen opens.
                    int notifyCount = wish.getNotify_comment_count() - currentComment.getComment_count();
                    notifyCount = notifyCount < 0 ? 0 : notifyCount;
                    wish.setNotify_comment_count(notifyCount);
                    EventBus.getDefault().post(new WishEvent(3001, wish));
                    MyWishCommentActivity.start(MyWishDetailActivity.this, currentComment, wish.getWish_id());
                    // The comment's own count is zeroed after the comment screen is started, then
                    // the list is redrawn.
                    currentComment.setComment_count(0);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Disables pull-to-refresh and marks the list loading for the request; both success and error
     * handlers restore them. Does nothing when wish is null. The parameter shadows the field, so
     * the callback tests the page that was requested while incrementing the field through
     * MyWishDetailActivity.this.
     */
    private void loadDetails(final int page) {
        swipeLayout.setEnabled(false);
        listView.setLoading(true);

        if (wish != null) {
            // The request runs on the IO scheduler and results come back on the main thread, since
            // both callbacks touch views.
            WishRetrofitUtil
                    .getWishWallDetails(this, wish.getWish_id(), 0, page)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Wish>>() {
                        @Override
                        public void call(NetWorkResult<Wish> result) {
                            // Only the first page clears old comments and decides the empty view,
                            // so a refresh replaces the list instead of appending to it.
                            if (page == 1) {
                                comments.clear();
                                if (result.getData().getComments().size() < 1) {
                                    setEmptyVisible(true);
                                } else {
                                    setEmptyVisible(false);
                                }
                            }
                            // The header is rebound from the new wish before this page's comments
                            // are appended.
                            updateWish(result);
                            comments.addAll(result.getData().getComments());
                            adapter.notifyDataSetChanged();
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            listView.setLoading(false);

                            // An empty page leaves the field unchanged, so the next load-more asks
                            // for the same page again.
                            if (result.getData().getComments().size() > 0) {
                                MyWishDetailActivity.this.page++;
                            }
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable throwable) {
                            // ActionError handles the failure first; the loading state is then
                            // undone so refresh and load-more work again.
                            super.call(throwable);
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            listView.setLoading(false);
                        }
                    });
        }
    }

    /**
     * Replaces wish with the response data when it is present, so later clicks and deletes use the
     * server copy; null data keeps the old wish. The vote count is shown by string concatenation,
     * e.g. 12 becomes "12".
     */
    private void updateWish(NetWorkResult<Wish> result) {

        Wish tempWish = result.getData ();
        if (tempWish != null) {
            wish = tempWish;
            bindHeader();
            likeText.setText ( "" + tempWish.getVote_count() );
        }
    }

    /**
     * Shows the first tag's title wrapped in # signs, e.g. study becomes #study#; the wrapped text
     * is written back into the Tag object itself before display. The topic view is hidden when
     * there are no tags.
     */
    private void bindHeader() {
        if (wish.getTags() != null && wish.getTags().size() > 0) {
            ((Tag) wish.getTags().get(0)).setTag_title("#" + ((Tag) wish.getTags().get(0)).getTag_title() + "#");
            topicText.setVisibility(View.VISIBLE);
            topicText.setText(((Tag) wish.getTags().get(0)).getTag_title());
        } else {
            topicText.setVisibility(View.GONE);
        }

        contentText.setText(wish.getContent());
    }


    /**
     * Only the confirm button has a listener; the other button passes null.
     */
    public void confirmDelete() {

        DialogUtil.showDialog(this, true, "真的要删除这个心愿吗?",
                "真的删除", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The progress dialog is dismissed only on error; on success the activity
                        // finishes instead.
                        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(MyWishDetailActivity.this);
                        progressDialogUtil.show(getString(R.string.deleting));
                        WishRetrofitUtil
                                .delWish(MyWishDetailActivity.this, wish.getWish_id())
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<NetWorkResult<Object>>() {
                                    @Override
                                    public void call(NetWorkResult<Object> result) {

                                        // Posts IntEvent 1020, then WishEvent 3004 carrying the
                                        // deleted wish, and only then finishes.
                                        EventBus.getDefault().post(new IntEvent(1020));
                                        EventBus.getDefault().post(new WishEvent(3004, wish));
                                        finish();


                                    }
                                }, new ActionError(MyWishDetailActivity.this) {
                                    @Override
                                    public void call(Throwable throwable) {
                                        super.call(throwable);
                                        progressDialogUtil.dismiss();
                                    }
                                });
                    }
                }, "不了，谢谢", null);
    }
}
