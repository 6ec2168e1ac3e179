/*
 * Shows a searchable, paged list of topics and reports the chosen topic as a 1502 group event
 * before closing. Every path into loadTags shares the keyword and page fields. Those paths are
 * typing, pull-to-refresh and scrolling to the end, and the first two reset page to 1. Each
 * request cancels the one before it. A successful response clears the list on page 1, appends the
 * tags and advances page only when some came back. An empty result shows the add button, which
 * offers the typed text as a new topic with id 0.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.GroupEvent;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.SpannableUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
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

public class MomentTopicActivity extends BaseActivity {

    @Bind(R.id.search_box)
    EditText searchBox;
    @Bind(R.id.search_close_iv)
    ImageView searchCloseIv;
    @Bind(R.id.search_bg)
    RelativeLayout searchBg;
    @Bind(R.id.add_topic_btn)
    TextView addTopicBtn;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    private ProgressDialogUtil progressDialog;
    private MomentTopicRecycleAdapter topicAdapter;
    /**
     * Holds the only in-flight tag request; loadTags cancels it before starting another, so a
     * response for an older keyword or page is not applied.
     */
    private Subscription subscription;
    private Context context;
    /**
     * Trimmed search text sent with every request; it stays empty until the user types.
     */
    private String keyword = "";

    /**
     * Starts the screen with a plain intent and no extras, so each visit begins with an empty
     * keyword and page 1.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MomentTopicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_topic_list);
        context = this;
        // Binding must follow setContentView and come before initViews, which dereferences every
        // bound field.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Passed to the adapter as its starting item list.
     */
    private List<Tag> tags = new ArrayList<>();

    private void initViews() {
        progressDialog = new ProgressDialogUtil(this);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        titleBar.configure(getString(R.string.title_topic), R.drawable.ic_action_back, -1, "", "");
        searchBox.setHint(getString(R.string.search_topic));
        addTopicBtn.setText(getString(R.string.add_new_topic));
        topicAdapter = new MomentTopicRecycleAdapter(this, tags);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(topicAdapter);
        // The first load runs before the text watcher is attached, so it uses the empty keyword
        // and page 1.
        loadTags();
        searchBox.addTextChangedListener(textWatcher);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Hides the keyboard attached to the search box before the screen closes.
                UIUtils.setHideSoftInput(context, searchBox);
                supportFinishAfterTransition();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped during a pull-to-refresh, since starting another load would cancel the
                // refresh request inside loadTags.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadTags();
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the response replace the list instead of appending to it.
                page = 1;
                loadTags();
            }
        });

        searchCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text fires the text watcher, which resets the keyword and reloads
                // page 1.
                searchBox.setText("");
            }
        });

        addTopicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Blank or whitespace-only input posts nothing. Otherwise the new tag gets id 0
                // and the trimmed text as its title. It goes out as type 1502, the same type a
                // tapped row posts and the type onEventMainThread answers by finishing.
                if (!TextUtils.isEmpty(searchBox.getText().toString().trim())) {
                    Tag tag = new Tag();
                    tag.setTag_id(0);
                    tag.setTag_title(searchBox.getText().toString().trim());
                    EventBus.getDefault().post(new GroupEvent(1502, tag));
                }

            }
        });
    }

    /**
     * Next page to request; starts at 1 and grows by one after each non-empty response.
     */
    private int page = 1;

    private void loadTags() {
        // Picks the list's loading state depending on whether a pull-to-refresh triggered this
        // load.
        if (swipeLayout.isRefreshing()) {
            recycleView.updateLoading(true, false);
        } else {
            recycleView.setLoading(true);
        }
        // Cancelling here stops the earlier request from delivering results into the list after
        // the keyword or page has changed.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // the handlers below may touch views.
        subscription = MomentsRetrofitUtil.getTagList(this, keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TagListBean>>() {
                    @Override
                    public void call(NetWorkResult<TagListBean> netWorkResult) {
                        handleTagList(netWorkResult);
                    }

                    public void handleTagList(NetWorkResult<TagListBean> netWorkResult) {
                        // Both indicators are stopped first, so they end even when the result is
                        // null.
                        recycleView.setLoading(false);
                        swipeLayout.setRefreshing(false);
                        if (netWorkResult != null) {
                            // Page 1 means a new search or a refresh, so old rows are dropped
                            // before the new ones are added.
                            if (page == 1) {
                                topicAdapter.clearItems();
                            }

                            topicAdapter.addItems(netWorkResult.getData().getTags());
                            // Example: typing "ab" loads page 1. If five tags come back, the list
                            // shows them, page becomes 2 and the add button hides, and the next
                            // scroll to the end asks for page 2 of "ab". If page 1 comes back
                            // empty, the button shows so "ab" can be added as a topic.
                            if (netWorkResult.getData().getTags() != null && netWorkResult.getData().getTags().size() > 0) {
                                page++;
                                addTopicBtn.setVisibility(View.GONE);
                            } else {
                                addTopicBtn.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure page stays where it was, so the next load asks for the same
                        // page again.
                        super.call(throwable);
                        recycleView.setLoading(false);
                        swipeLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit, deletions included, starts a fresh search from page 1 with the trimmed
            // text.
            if (!TextUtils.isEmpty(s)) {
                searchCloseIv.setVisibility(View.VISIBLE);
                page = 1;
                keyword = s.toString().trim();
                loadTags();
            } else {
                // When the box becomes empty the keyword is cleared and the close icon hidden;
                // INVISIBLE keeps the icon's space in the layout.
                keyword = "";
                searchCloseIv.setVisibility(View.INVISIBLE);
                page = 1;
                loadTags();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Single-type list with no header rows and a gray footer layout; each row is inflated from
     * item_dynamic_topic.
     */
    class MomentTopicRecycleAdapter extends LoadMoreRecyclerAdapter<Tag> {

        private Context context;

        public MomentTopicRecycleAdapter(Context context, List<Tag> items) {
            super(context, items);
            this.context = context;
        }

        @Override
        public int getHeaderCount() {
            return 0;
        }

        @Override
        protected int getItemType(int position) {
            return 0;
        }


        @Override
        public int getFooterLayoutId() {
            return R.layout.item_footer_view_gray;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
            // Inflates against parent to get its layout params without attaching; the RecyclerView
            // attaches the row itself.
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_topic, parent, false));
        }


        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int position) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // Hands over the whole item list and the position; the holder looks up the tag itself.
            viewHolder.bindData(context, getItems(), position);
        }


        class ContentViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.topic_tv)
            TextView topicTv;
            @Bind(R.id.content_group)
            LinearLayout contentGroup;

            public ContentViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The listener is set once per holder and reads whatever tag the latest bindData
                // stored, so a recycled row reports the topic it currently shows.
                contentGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Rows that were never given a tag post nothing when tapped.
                        if (contentGroup.getTag() != null) {
                            EventBus.getDefault().post(new GroupEvent(1502, (Tag) contentGroup.getTag()));
                        }
                    }
                });
            }

            public void bindData(Context context, List<Tag> items, int position) {
                Tag tag = items.get(position);
                if (tag != null) {
                    topicTv.setText(tag.getTag_title());
                    // Prize topics (is_prize equal to 1) show the title in the wish color followed
                    // by a small gift image span; all others show the plain title.
                    if (tag.getIs_prize() == 1) {
                        SpannableUtil builder = new SpannableUtil();
                        builder.append(tag.getTag_title(), new ForegroundColorSpan(context.getResources().getColor(R.color.flag_wish_color)));
                        builder.append("", new ImageSpan(context, R.drawable.ic_small_gift, DynamicDrawableSpan.ALIGN_BASELINE));
                        topicTv.setText(builder);
                    } else {
                        topicTv .setText(tag.getTag_title());
                    }

                    // Stored on the container for the click listener; a null tag leaves both the
                    // row's text and its stored tag unchanged.
                    contentGroup.setTag(tag);
                }


            }
        }

    }

    /**
     * Handles group events on the main thread; type 1502 is posted when a topic is picked or
     * added, and it closes this screen with its exit transition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent event) {
        switch (event.getType()) {
            case 1502:
                supportFinishAfterTransition();
                break;
        }
    }
}
