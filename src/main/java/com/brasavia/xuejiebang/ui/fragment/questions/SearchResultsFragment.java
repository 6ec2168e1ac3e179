/*
 * Hosts a NewSearchResultView under a top bar. The parent drives it through the public methods,
 * which show, hide, reset or run a search for a key. When the view is created, it posts event code
 * 1025 and then fills the keyword list. It reads cached keywords first, and only when that read
 * errors does it fetch hot keywords from the network, cache them and show them. The two Rx
 * subscriptions from these loads are cancelled, and the views unbound, in onDestroyView.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.KeyWordListBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.NewSearchResultView;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchResultsFragment extends BaseFragment {

    @Bind(R.id.search_result)
    NewSearchResultView searchResult;
    @Bind(R.id.root_layout)
    FrameLayout rootLayout;
    /**
     * Both subscriptions are cancelled in onDestroyView. hotKeywordSubscription is set only after
     * a cache read fails, so it can still be null then.
     */
    private Subscription hotKeywordSubscription;
    private Subscription cachedKeywordSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        ButterKnife.bind(this, view);
        //修改padding
        if (Build.VERSION.SDK_INT >= 19) {
            rootLayout.setPadding(0, (int) (UIUtils.dp2px(getActivity(), 56) + UIUtils.getStatusBarHeight(getActivity())), 0, 0);
        } else {
            rootLayout.setPadding(0, (int) UIUtils.dp2px(getActivity(), 56), 0, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IntEvent event = new IntEvent(1025);
        EventBus.getDefault().post(event);
        // The cache is tried first. The network is used only when the cache observable signals an
        // error.
        loadCachedKeywords();
    }

    public void setSearchVisible(boolean visible) {
        searchResult.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isSearchVisible() {
        return searchResult.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the results, empties the stored key and hides the view, so isSearchVisible() then
     * returns false.
     */
    public void resetSearch() {
        searchResult.clearResults();
        searchResult.setSearchKey("");
        searchResult.setVisibility(View.GONE);
    }

    public void showSearch(String key) {
        searchResult.setVisibility(View.VISIBLE);
        // Always requests page 1 for the new key, then records that key on the view.
        searchResult.loadSearchResults(key, 1);
        searchResult.setSearchKey(key);
    }

    public void searchKeyword(String keyword) {
        searchResult.loadSearchResults(keyword, 1);
    }

    public void clearResults() {
        searchResult.clearResults();
    }

    private void loadCachedKeywords() {
        // This subscription adds no schedulers, so its callbacks run on whatever thread
        // CacheUtil's observable emits on.
        cachedKeywordSubscription = CacheUtil.getObject(getContext(), "CacheKeyWordList", KeyWordListBean.class)
                .subscribe(new Subscriber<KeyWordListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error triggers the network fetch. Completing without an item
                        // shows nothing and fetches nothing.
                        fetchHotKeywords();
                    }

                    @Override
                    public void onNext(KeyWordListBean bean) {
                        showCachedKeywords(bean);
                    }

                    public void showCachedKeywords(KeyWordListBean bean) {
                        searchResult.showKeyWords(bean.getKeywords());
                    }

                });
    }

    private void fetchHotKeywords() {
        hotKeywordSubscription = QuestionRetrofitUtil.getHotKeyword(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<KeyWordListBean>>() {
                    @Override
                    public void call(NetWorkResult<KeyWordListBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(NetWorkResult<KeyWordListBean> result) {
                        // A result with null data is ignored: nothing is cached and no keywords
                        // are shown.
                        if (result.getData() != null) {
                            // Saving under the same "CacheKeyWordList" key lets the next
                            // loadCachedKeywords show these keywords without a network call.
                            CacheUtil.saveObject(getContext(), "CacheKeyWordList", result.getData());
                            searchResult.showKeyWords(result.getData().getKeywords());
                        }
                    }
                }, new ActionError(getContext()) {
                    @Override
                    public void call(Throwable throwable) {
                        // This only delegates to ActionError's own handling. No keywords are shown
                        // on failure.
                        super.call(throwable);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each subscription is null-checked, because the fragment may be destroyed before either
        // load has started.
        if (cachedKeywordSubscription != null) {
            cachedKeywordSubscription.unsubscribe();
        }
        if (hotKeywordSubscription != null) {
            hotKeywordSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
}
