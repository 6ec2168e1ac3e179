package com.brasavia.xuejiebang.ui.fragment.discover;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.DiscoverRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StatusBarEvent;
import com.brasavia.xuejiebang.model.DiscoverArticBean;
import com.brasavia.xuejiebang.model.DiscoverICooperation;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscoverFragment extends LazyFragment {

    /**
     * Request code sent with the scan activity and checked in onActivityResult to tell its result
     * apart from others.
     */
    private static final int REQUEST_CODE_SCAN = 101;
    /**
     * Key under which the last non-empty article list is saved and later read back through
     * CacheUtil.
     */
    private static final String CACHE_KEY = "homediscoverlist";


    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.status_view)
    View statusView;

    private DiscoverRecyclerAdapter adapter;
    private Subscription subscription;

    private MessageCenter messageCenter;
    private String peoplePrefix = "people/";
    private String groupPrefix = "group/";
    private String articlePrefix = "article/";
    private String questionPrefix = "question/";
    private String momentPrefix = "moment/";

    /**
     * Backing list handed to the adapter at construction; afterwards items change only through the
     * adapter's clearItems and addItems.
     */
    private List<TimeLinePost> timeLinePosts = new ArrayList<>();


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);

        // Only when UIUtils.isOverKitkat is true is the spacer sized to the status bar height and
        // shown; otherwise it keeps its layout defaults.
        if (UIUtils.isOverKitkat()) {
            statusView.getLayoutParams().height = UIUtils.getStatusBarHeight(getActivity());
            statusView.requestLayout();
            statusView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void lazyLoad() {
        initViews();
    }

    private void initViews() {
        // messageCenter is set here; until then updateFeedbackCount does nothing.
        messageCenter = MessageCenter.getInstance();

        // Passes -1 for the left resource and the scan drawable for the right, so only the right
        // side carries an action.
        titleBar.configure("发现",
                -1, R.drawable.ic_saoyisao, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View leftView) {

            }

            @Override
            public void onRightClick(View rightView) {
                // Scanning needs a logged-in user; otherwise the login page opens and no scan
                // result comes back.
                if (UserUtil.isLogin(getContext())) {
                    Intent intent = new Intent(rightView.getContext(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    LoginPageActivity.start(getContext());
                }
            }
        });

        UIUtils.initSwipeRefreshLayout(swipeLayout);

        adapter = new DiscoverRecyclerAdapter(getContext(), timeLinePosts, true, true);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both the cooperation block and the articles; the spinner is
                // stopped by tryLoadData's success or error handler.
                loadCooperation();
                tryLoadData();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Nothing more to load; only reset the loading state.
                recycleView.setLoading(false);
            }
        });
        // Cooperation loads on its own; articles come from the cache first so the list can fill
        // before the network answers.
        loadCooperation();
        loadCachedArticles();
    }

    private void loadCachedArticles() {
        // The cached bean arrives through onNext; on a cache error the network load starts
        // directly, so cache success and cache failure both lead to tryLoadData.
        CacheUtil.getObject(getActivity(), CACHE_KEY, DiscoverArticBean.class)
                .subscribe(new Subscriber<DiscoverArticBean>() {
                    @Override
                    public void onNext(DiscoverArticBean discoverArticBean) {
                        showCachedArticles(discoverArticBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tryLoadData();
                    }

                    public void showCachedArticles(DiscoverArticBean discoverArticBean) {
                        // Replaces whatever the adapter holds with the cached articles, then asks
                        // the network for fresh ones.
                        adapter.clearItems();
                        adapter.addItems(discoverArticBean.getArticles());
                        tryLoadData();
                    }
                });
    }

    public void tryLoadData() {
        // Refreshes the feedback badge count before each article request.
        updateFeedbackCount();

        // A request still in flight is cancelled so only the newest response updates the list;
        // otherwise an older response arriving late could overwrite newer data.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Network work runs on the io scheduler and results come back on the main thread, where
        // the views are touched.
        subscription = DiscoverRetrofitUtil.getArticList(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<DiscoverArticBean>>() {
                    @Override
                    public void call(NetWorkResult result) {
                        handleArticles(result);
                    }


                    public void handleArticles(NetWorkResult<DiscoverArticBean> result) {
                        // Swipe and load-more states are reset on every response, including ones
                        // with no articles.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                        // Only a non-empty list replaces the items and the cache. Example: a
                        // response with 0 articles leaves the 10 cached articles on screen and the
                        // stored cache unchanged.
                        if (result.getData().getArticles() != null && result.getData().getArticles().size() > 0) {
                            CacheUtil.saveObject(getActivity(), CACHE_KEY, result.getData());
                            adapter.clearItems();
                            adapter.addItems(result.getData().getArticles());
                        }
                    }
                }, new ActionError(getContext(), R.id.discover_fragment_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                    }
                });
        // The subscription is also handed to the base class through addSubscription.
        addSubscription(subscription);
    }

    private void updateFeedbackCount() {
        // Skips the update until initViews has set messageCenter, so events arriving earlier are
        // ignored.
        if (null != messageCenter)
            adapter.setMsgCount(messageCenter.getMessage().getFeedback_count());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in createContentView.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StatusBarEvent event) {
        // Shows or hides the status-bar spacer as the event asks.
        statusView.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            // A scan that returns no intent is ignored; resultCode is not checked.
            if (data == null) {
                return;
            }
            if (data.hasExtra("result")) {
                String result = data.getStringExtra("result");
                // Any exception while parsing the text or starting an activity, such as no app
                // handling the URI, is caught and printed, so a bad scan does not crash the
                // fragment.
                try {
                    // Scanned text: app link handled in place, else own scheme, else opened as a URL.
                    if (UIUtils.dealWithClickUrl(getContext(), result)){

                    } else if(result.startsWith("xjb://")){
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(result));
                            getActivity().startActivity(deeplinkIntent);
                    } else {
                        openUrl(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openUrl(String result) {
        // Builds a plain VIEW intent on the scanned text; if starting it fails, the exception
        // reaches the catch in onActivityResult.
        Intent customizeIntent =  new Intent();
        customizeIntent.setAction(Intent.ACTION_VIEW);
        customizeIntent.setData(Uri.parse(result));
        getActivity().startActivity(customizeIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // Events can arrive while the fragment is not attached; this check stops any work then.
        if (!isAdded())
            return;
        switch (event.getType()) {

            // Only event type 1012 is handled, refreshing the feedback count; every other type is
            // ignored.
            case 1012:
                updateFeedbackCount();
                break;
            default:
                break;
        }

    }

    private void loadCooperation() {
        // Cooperation data goes straight to the adapter. This request is not stored or cancelled
        // like the article one, and its error handler is empty, so a failure leaves the current
        // cooperation block as it was.
        DiscoverRetrofitUtil.getCooperation(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<DiscoverICooperation>>() {
                    @Override
                    public void call(NetWorkResult netWorkResult) {
                        handleCooperation(netWorkResult);
                    }

                    public void handleCooperation(NetWorkResult<DiscoverICooperation> netWorkResult) {
                        DiscoverICooperation data = netWorkResult.getData();
                        adapter.setCooperation(data);
                    }
                }
                        , new ActionError(getContext()) {
                            @Override
                            public void call(Throwable throwable) {
                            }

                        }
                );
    }
}
