/*
 * Shows a full ranking list in a LoadMoreRecyclerView, choosing which list by an int argument
 * passed to newInstance. onAttach reads the argument, onCreateView binds the list, and
 * setupRecycleView wires an adapter over the users list before starting loadBestList. The request
 * is keyed by fragmentType, runs on an IO thread and delivers on the main thread. There it ends
 * the loading state and replaces the adapter's items with the users in the reply.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.BestSisterRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.BestSisterListBean;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BestSisterRecycleFragment extends BaseFragment {
    private static final String ARG_FRAGMENT_TYPE = "fragment_type";
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    private Subscription subscription;
    private BestSisterRecycleAdapter adapter;
    /**
     * Passed to the adapter when it is created; after that the fragment changes content only
     * through the adapter's clearItems and addItems.
     */
    private List<User> users = new ArrayList();
    private int fragmentType = 1;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_OTHER =4;

    public static BestSisterRecycleFragment newInstance(int poistion) {
        BestSisterRecycleFragment fragment = new BestSisterRecycleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, poistion);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Needs arguments set through newInstance, as getArguments() is null otherwise; a missing
        // key gives TYPE_DEFAULT (1).
        fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE, TYPE_DEFAULT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_best_sister_recycle, container, false);
        ButterKnife.bind(this, view);
        setupRecycleView();
        return view;
    }


    private void setupRecycleView() {
        adapter = new BestSisterRecycleAdapter(getActivity(), users);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);

        // No paging: just end the loading state
        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // recycleView is null once ButterKnife.unbind has run in onDestroyView, so the
                // check keeps a late callback from touching it.
                if (recycleView != null) {
                    recycleView.setLoading(false);
                }
            }
        });

        loadBestList();
    }

    private void loadBestList() {
        // Drops any request still running so two replies can't interleave their clear and add
        // steps.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Unlike BestSisterListFragment, fragmentType goes straight into the request, so 1 and 4
        // ask for different lists.
        subscription = UserRetrofitUtil.getBestList(getActivity(), fragmentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleResult((NetWorkResult<BestSisterListBean>) result);
                    }

                    public void handleResult(NetWorkResult<BestSisterListBean> networkResult) {
                        recycleView.setLoading(false);
                        // Clearing first makes each reply replace the list; a reply with null data
                        // leaves the list empty rather than showing stale users.
                        adapter.clearItems();
                        if (networkResult.getData() != null) {
                            adapter.addItems(networkResult.getData().getUsers());
                        }
                    }

                }, new ActionError(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The loading state is reset on failure too, so the list does not stay
                        // marked as loading.
                        recycleView.setLoading(false);
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
