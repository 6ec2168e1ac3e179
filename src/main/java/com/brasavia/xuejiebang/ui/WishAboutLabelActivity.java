/*
 * Shows a paged list of wishes that share the first tag of the wish passed in through the intent.
 * onCreate sets the layout, then initViews works out the tag id and title, wires the list to the
 * adapter and loads page 1. bindListeners then connects pull-to-refresh, load-more at the list
 * end, item clicks and the two bottom buttons. Every load goes through loadWishes, which shares
 * the wishes list and the page counter with those listeners. When a WishEvent with action 3002 is
 * delivered, the vote state of the matching wish in the list is updated in place.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.WishWallAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p/>
 * <p>
 * 许愿墙话题页
 */
public class WishAboutLabelActivity extends BaseActivity {

    private TitleBar titleBar;
    private SwipeRefreshLayout refreshLayout;
    private AutoListView listView;
    /**
     * Number of wishes asked for in each request.
     */
    private final int pageSize = 3;
    private WishWallAdapter adapter;
    private List<Wish> wishes = new ArrayList<>();
    /**
     * Next page to request; it starts at 1, is reset to 1 by pull-to-refresh and is advanced only
     * after a non-empty response.
     */
    private int page = 1;
    private Wish wish = null;
    /**
     * Tag filter sent with each request; it stays 0 when the incoming wish is null or has no tags.
     */
    private int tagId = 0;
    private String tagTitle = "";

    /**
     * The wish goes in as the "wish" extra, and initViews reads it back with getParcelableExtra.
     */
    public static void start(Context context, Wish wish) {
        Intent intent = new Intent(context, WishAboutLabelActivity.class);
        intent.putExtra("wish", wish);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_wall);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);

        initViews();
        bindListeners();
    }

    private void initViews() {
        wish = getIntent().getParcelableExtra("wish");
        if (wish != null) {
            // Only the first tag is used, for both the filter id and the title.
            if (wish.getTags() != null && wish.getTags().size() > 0) {
                tagId = wish.getTags().get(0).getTag_id();
                tagTitle = wish.getTags().get(0).getTag_title();
                // A title longer than 10 characters becomes its first 9 characters plus "...". For
                // example, a 12-character title becomes 9 characters plus "...", while a
                // 10-character title is kept whole.
                if (tagTitle.length() > 10) {
                    tagTitle = tagTitle.substring(0, 9) + "...";
                }
            }
        }
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(tagTitle, R.drawable.ic_action_back, -1, "", "");
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.wish_title_bar_color);

        listView = (AutoListView) findViewById(R.id.listview);
        // The adapter is given the same wishes list that loadWishes clears and appends to, so each
        // notifyDataSetChanged shows those changes.
        adapter = new WishWallAdapter(this, wishes, false);
        listView.setFooterViewColor(getResources().getColor(R.color.transparent));
        listView.setAdapter(adapter);

        loadWishes(page);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes loadWishes clear the list before adding the first page
                // again.
                page = 1;
                loadWishes(page);
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is skipped while a pull-to-refresh is running, so two requests don't
                // both move the shared page counter.
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    loadWishes(page);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The clicked position is used directly as the index into wishes.
                WishWallDetailsActivity.startWithWish(WishAboutLabelActivity.this, wishes.get(position));
            }
        });

        findViewById(R.id.write_wish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(WishAboutLabelActivity.this, WishEditActivity.class));
            }
        });

        findViewById(R.id.wish_box_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(WishAboutLabelActivity.this, MyWishListActivity.class));

            }
        });
    }

    /**
     * Swipe is turned off and the list marked as loading before the request; both the success and
     * the error callbacks undo this.
     */
    private void loadWishes(final int pageIndex) {
        refreshLayout.setEnabled(false);
        listView.setLoading(true);
        // The request is subscribed on the IO scheduler and results are observed on the main
        // thread, so the callbacks can touch views.
        WishRetrofitUtil.getWishWalllList(
                this,
                pageIndex,
                pageSize,
                tagId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<WishListBean>>() {
                    @Override
                    public void call(NetWorkResult<WishListBean> result) {
                        // Uses the pageIndex captured for this request, not the page field, to
                        // decide whether to replace the list or append to it.
                        if (pageIndex == 1) {
                            wishes.clear();
                        }
                        wishes.addAll(result.getData().getWishes());
                        adapter.notifyDataSetChanged();
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        listView.setLoading(false);
                        // page advances only when the server returned wishes. For example, a
                        // 3-item page 1 moves page to 2; if page 2 then comes back empty, page
                        // stays 2 and the next load-more asks for page 2 again.
                        if (result.getData().getWishes().size() > 0) {
                            page++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }
                });
    }

    /******************************************************
     * EventBus
     *******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case 3002:
                Wish eventWish = event.getWish();
                for (Wish listWish : wishes) {
                    // Wishes are matched by id and only the first match is updated; other fields
                    // of the listed wish keep their loaded values.
                    if (listWish.getWish_id() == eventWish.getWish_id()) {
                        listWish.setVote_count(eventWish.getVote_count());
                        listWish.setHas_voted(eventWish.getHas_voted());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Any action other than 3002 leaves the list untouched.
            default:
                break;
        }
    }
}
