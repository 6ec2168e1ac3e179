/*
 * Shows a paged list of moments from seniors. Above the list sit a banner header, a message header
 * (only for users who are not seniors) and a function header. Creating the view loads the banner
 * and page 1. Load-more and pull-to-refresh are handled by separate listener classes, which drive
 * paging through the static accessors for page and loadingMore. While a page request is in flight,
 * swipe-refresh stays disabled until event 1001 turns it back on. The event handler also keeps the
 * red dot and the per-moment like state in step with app-wide events.
 */
package com.brasavia.xuejiebang.fragments.moments.for_student;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.SeniorMomentAdapter;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.BannerView;
import com.brasavia.xuejiebang.widgets.DynamicFunctionView;
import com.brasavia.xuejiebang.widgets.MomentMsgHeaderView;

import java.util.ArrayList;
import java.util.List;

import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import unnamed.MomentListCallback;
import unnamed.MomentsBannerCallback;
import unnamed.MomentsLoadMoreListener;
import unnamed.MomentsRefreshListener;

public class MomentsForStudentFragmentChild extends BaseFragment {

    private AutoListView listView = null;
    private SeniorMomentAdapter adapter = null;
    /**
     * The adapter is built over this same list, so changing it and calling notifyDataSetChanged
     * redraws the rows.
     */
    private List<Moment> moments = new ArrayList<>();
    private Moment currentMoment = null;
    private BannerView bannerView = null;
    private MomentMsgHeaderView msgHeaderView;
    private boolean loadingMore = false;
    /**
     * Pages are numbered from 1, and initData requests page 1 first.
     */
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private DynamicFunctionView functionView = null;

    public static SwipeRefreshLayout getRefreshLayout(MomentsForStudentFragmentChild fragment) {
        return fragment.refreshLayout;
    }

    public static void loadMoments(MomentsForStudentFragmentChild fragment, int page) {
        fragment.loadMoments(page);
    }

    public static boolean setLoadingMore(MomentsForStudentFragmentChild fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
        return loadingMore;
    }

    public static int getPage(MomentsForStudentFragmentChild fragment) {
        return fragment.page;
    }

    public static int setPage(MomentsForStudentFragmentChild fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static void loadBanner(MomentsForStudentFragmentChild fragment) {
        fragment.loadBanner();
    }

    public static boolean isLoadingMore(MomentsForStudentFragmentChild fragment) {
        return fragment.loadingMore;
    }

    public static BannerView getBannerView(MomentsForStudentFragmentChild fragment) {
        return fragment.bannerView;
    }

    public static AutoListView getListView(MomentsForStudentFragmentChild fragment) {
        return fragment.listView;
    }

    public static List getMoments(MomentsForStudentFragmentChild fragment) {
        return fragment.moments;
    }

    public static SeniorMomentAdapter getAdapter(MomentsForStudentFragmentChild fragment) {
        return fragment.adapter;
    }

    /**
     * Post-increment returns the old value. With page 1 it returns 1 and leaves the field at 2.
     */
    public static int nextPage(MomentsForStudentFragmentChild fragment) {
        return fragment.page++;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.aaaaa_xuejiequan_frag, null);
        // The analytics event is logged when the view is created, and setUserVisibleHint logs it
        // again each time the fragment becomes visible.
        AnalyticsUtil.onEvent(getActivity(), "moments_new");
        initViews(contentView);
        initData();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsUtil.onEvent(getActivity(), "moments_new");
        }
    }

    private void initData() {
        // Both listeners are attached before the first requests start.
        listView.setOnLoadListener(new MomentsLoadMoreListener(MomentsForStudentFragmentChild.this));
        refreshLayout.setOnRefreshListener(new MomentsRefreshListener(MomentsForStudentFragmentChild.this));
        loadBanner();
        loadMoments(page);
    }

    private void initViews(View contentView) {
        listView = (AutoListView) contentView.findViewById(R.id.lstv);
        adapter = new SeniorMomentAdapter(getActivity(), moments, false, true);
        bannerView = new BannerView(getActivity());
        functionView = new DynamicFunctionView(getActivity());
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        listView.addHeaderView(bannerView);
        // msgHeaderView is created only for users who are not seniors and stays null otherwise.
        // This is why event 1012 repeats the isSenior check before using it.
        if (!UserUtil.isSenior(getActivity())) {
            msgHeaderView = new MomentMsgHeaderView(getActivity(), 1);
            listView.addOtherHeader(msgHeaderView);
        }
        listView.addOtherHeader(functionView);
        listView.setAdapter(adapter);
        // The same senior check chooses which image the function header shows.
        if (UserUtil.isSenior(getActivity())) {
            functionView.seniorImage();
        } else {
            functionView.studentImage();
        }

    }

    private void loadBanner() {
        // The banner result is handled by MomentsBannerCallback, which also gets this fragment,
        // the activity and the card container id.
        AdsRetrofitUtil.getBanner(getActivity(),
                2,
                "moments",
                0,
                new MomentsBannerCallback(MomentsForStudentFragmentChild.this,
                        getActivity(),
                        R.id.student_moment_card_container));
    }

    private void loadMoments(int page) {
        // Disabling swipe-refresh and marking the list as loading keeps a pull gesture from
        // starting a second fetch while this page loads. Event 1001 re-enables refresh.
        refreshLayout.setEnabled(false);
        listView.setLoading(true);
        MomentsRetrofitUtil.getSeniorMomentList(getActivity(),
                page,
                "",
                0,
                new MomentListCallback(MomentsForStudentFragmentChild.this,
                        getActivity(),
                        R.id.student_moment_card_container,
                        page));
    }

    public void onEventMainThread(IntEvent event) {
        // Events that arrive while the fragment is detached are dropped, because every case
        // touches views or the activity.
        if (!isAdded()) {
            return;
        }
        switch (event.getMsg()) {
            case 1001:
                refreshLayout.setEnabled(true);
                break;
            case 1012:
                if (!UserUtil.isSenior(getActivity())) {
                    msgHeaderView.updateNotifyMsg();
                }
                // The function header shows its red dot only while the wish message list is
                // non-empty.
                if (NotifyMsgCenter.getInstence(getActivity()).getWishMsgList().size() > 0) {
                    functionView.setReddotVisible(true);
                } else {
                    functionView.setReddotVisible(false);
                }
                break;
            case 1002:
                refreshLayout.setEnabled(false);
                break;
            case 1019:
                // Only the first moment whose id matches gets the new like count and vote state.
                // The list is redrawn even when nothing matched.
                for (Moment moment : moments) {
                    if (moment.getId() == event.getMomentId()) {
                        moment.setLike_count(event.getLike_count());
                        moment.setHas_vote(event.getHas_vote());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;

        }
    }
}
