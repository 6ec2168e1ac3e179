/*
 * Shows the current user's own moments in a pull-to-refresh list, with a header view for adding a
 * moment, fetched page by page from the server. Every fetch goes through loadMoments, which runs
 * on first view creation, on pull-to-refresh, on load-more and when an IntEvent with message 1021
 * arrives. The shared counter page is reset to 1 for a full reload and advanced only when a page
 * returns items; a page-1 result replaces the list and later pages append to it. While a request
 * is pending, swipe refresh is disabled and the list is marked loading, and both success and
 * failure restore these states.
 */
package com.brasavia.xuejiebang.ui.fragment.moments.for_seniors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MomentTimelineAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProfileAddMomentHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeFragmentChild extends BaseFragment implements AutoListView.OnLoadListener{
    SwipeRefreshLayout refreshLayout;
    AutoListView listView;
    MomentTimelineAdapter adapter;
    NewCommentInputView commentInput;
    private ProfileAddMomentHeaderView momentHeader;
    /**
     * Target file for the cover image picked through onActivityResult; built once in initViews.
     */
    private String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_moment_me, container, false);

        return v;
    }

    /**
     * Backing list shared with the adapter; it is mutated in place so that notifyDataSetChanged
     * shows the changes.
     */
    List<Moment> moments = new ArrayList<Moment>();
    /**
     * Next page number to request; starts at 1 and only loadMoments' success path increments it.
     */
    int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View v) {
        // The timestamp in the name is taken when the views are created, so every pick during this
        // view's life reuses the same path.
        imagePath = ImageUtils.getImageFolderPath(getActivity())+ File.separator+System.currentTimeMillis()+".jpg";

        commentInput = (NewCommentInputView)v.findViewById(R.id.input_view);
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentInput.hideInput();
            }
        });

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the response clear the list instead of appending to
                // it.
                page = 1;
                loadMoments(page);
                UserUtil.getUser(getActivity());
            }
        });

        listView = (AutoListView) v.findViewById(R.id.listview);
        adapter = new MomentTimelineAdapter(getActivity(), moments, commentInput);
        momentHeader=new ProfileAddMomentHeaderView(getActivity());
        listView.addOtherHeader(momentHeader);
        listView.setFooterBackgroud(R.color.white_color);

        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);

        adapter.notifyDataSetChanged();

        // First load, with page still 1.
        loadMoments(page);

        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMoments(page);
            }
        });
        if (UserUtil.getUser(getActivity()) != null) {
        }
    }


    /**
     * p is captured as final so the callback knows whether this response was for page 1, even if
     * page changes meanwhile.
     */
    private void loadMoments(final int p) {
        refreshLayout.setEnabled(false);
        listView.setLoading(true);
        MomentsRetrofitUtil.getMyMomentsList(getActivity(), UserUtil.getUid(getActivity()), "", p, new NetCallback(getActivity(), R.id.fragment_me_card_container) {
            @Override
            public void onSuccess(Object result, Response response) {
                NetWorkResult<List<Moment>> o = (NetWorkResult<List<Moment>>) result;
                onMomentsLoaded(o, response);
            }

            public void onMomentsLoaded(NetWorkResult<List<Moment>> result, Response response) {
                List<Moment> tmp = result.getData();
                // Example: a refresh fetches page 1 and gets 10 items, so the list is cleared,
                // refilled and page becomes 2; the next load-more requests page 2 and appends.
                if (p == 1) {
                    moments.clear();
                }
                moments.addAll(tmp);
                adapter.notifyDataSetChanged();

                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);

                // An empty page leaves page unchanged, so the next load-more requests the same
                // page again.
                if (tmp.size() > 0) {
                    page++;
                }

            }

            @Override
            public void onFailure(RetrofitError e) {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // Skips load-more while pull-to-refresh is running, so two fetches don't overlap.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            loadMoments(page);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of Activity.RESULT_OK, so a cancelled pick is ignored.
        if (resultCode == -1) { //只有完成了选择才进入下一步
            ImageUtils.handlePickCoverCallback(getActivity(), null, requestCode, data,
                    imagePath);
        }

    }
    /**
     * Reloads from page 1 on message 1021; isAdded() keeps a detached fragment from touching its
     * views or a null activity.
     */
    public void onEventMainThread(IntEvent i){
        if(isAdded()){
            switch (i.getMsg()){
                case 1021:
                    page = 1;
                    loadMoments(page);
                    break;
            }
        }


    }

}
