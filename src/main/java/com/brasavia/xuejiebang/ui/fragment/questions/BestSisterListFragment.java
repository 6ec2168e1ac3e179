/*
 * Shows one ranking card, yesterday's or last week's, chosen by an int argument set through
 * newInstance. onAttach reads that argument, and onCreateView binds the views and calls
 * setupViews. setupViews sets the cover image, fills the widget with placeholders and starts
 * loadBestList. The request always asks for list 1 and runs on an IO thread. On the main thread
 * the reply's groups are scanned, and the first group whose type equals fragmentType is handed to
 * the widget, while subscription keeps the live request so a reload can cancel it first.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.BestSisterBean;
import com.brasavia.xuejiebang.model.BestSisterListBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.BestSisterView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BestSisterListFragment extends BaseFragment {
    private static final String ARG_FRAGMENT_TYPE = "fragment_type";
    @Bind(R.id.cover_view)
    ImageView coverView;
    @Bind(R.id.best_sister_view)
    BestSisterView bestSisterView;
    private Subscription subscription;
    /**
     * Holds TYPE_YESTERDAY or TYPE_LAST_WEEK; any other value leaves the cover image untouched in
     * setupViews but is still used to filter groups.
     */
    private int fragmentType = 2;

    public static final int TYPE_YESTERDAY = 2;
    public static final int TYPE_LAST_WEEK =3;

    public static BestSisterListFragment newInstance(int fragmentType) {
        BestSisterListFragment fragment = new BestSisterListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Needs the fragment to be built through newInstance, since getArguments() is null
        // otherwise; a missing key falls back to TYPE_YESTERDAY (2).
        fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE, TYPE_YESTERDAY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_best_sister, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        if (fragmentType == TYPE_YESTERDAY) {
            coverView.setImageResource(R.drawable.bg_best_yeterday);
        } else if (fragmentType == TYPE_LAST_WEEK){
            coverView.setImageResource(R.drawable.bg_best_last_week);
        }
        // Placeholders go in before the request so the card has content while loading, and they
        // stay if no group matches.
        bestSisterView.fillPlaceholders();

        loadBestList();
    }

    private void loadBestList() {
        // Cancels any earlier request so only one reply can reach the widget.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = UserRetrofitUtil.getBestList(getActivity(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleResult((NetWorkResult<BestSisterListBean>) result);
                    }

                    public void handleResult(NetWorkResult<BestSisterListBean> networkResult) {
                        if (networkResult.getData() != null) {
                            List<BestSisterBean> userBeans = networkResult.getData().getBest_users();
                            // Show the first group whose type matches this fragment
                            for(int i = 0; i < userBeans.size(); i++) {
                                // For example, with fragmentType 3 and groups typed 2 then 3, the
                                // second group's list is shown, and true makes the widget show
                                // like counts and invite buttons.
                                if (userBeans.get(i).getType() == fragmentType) {
                                    bestSisterView.showUsers(userBeans.get(i).getList(), true);
                                    return;
                                }
                            }

                        }

                    }

                }, new ActionError(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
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
