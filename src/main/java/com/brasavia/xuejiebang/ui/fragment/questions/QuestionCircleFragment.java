/*
 * Drives the question-circle screen: a search view, a header with up to three user avatars and a
 * horizontal hot-tag list, a chat-room entry card, and tabbed question lists in a view pager.
 * lazyLoad builds the pager, hiding the first tab when the user is not logged in, wires the click
 * handlers, then shows cached header and chat-room data before refreshing each from the network.
 * Fresh non-null results are saved back to the cache. Methods annotated @Subscribe react to
 * refresh, status-bar, integer and string events. Entering the chat room first enrolls through the
 * API, then logs into the IM SDK if no IM user is logged in yet.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionCircleTopicRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StatusBarEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.ChatRoom;
import com.brasavia.xuejiebang.model.NewSister;
import com.brasavia.xuejiebang.model.QuestionHeaderBean;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.AskSeniorActivity;
import com.brasavia.xuejiebang.ui.ChatActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.ChatRoomUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionSearchView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionCircleFragment extends LazyFragment {

    /**
     * Cache keys for the last fetched header and chat-room data, read in lazyLoad and written
     * after each successful fetch.
     */
    private static final String headerCacheKey = "questioncircleheader";
    private static final String chatRoomCacheKey = "questionchatroom";

    // Tencent IM account settings
    private static final String TIM_ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";
    private static final String TIM_APP_ID = "YOUR_SDK_APP_ID";
    private static final int TIM_SDK_APP_ID = 0;

    @Bind(R.id.question_search_view) QuestionSearchView questionSearchView;
    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.appbar) AppBarLayout appbar;
    @Bind(R.id.viewpager) ScrollableViewPager viewpager;
    @Bind(R.id.loading_bar) ProgressBar loadingBar;
    @Bind(R.id.question_container_layout) CoordinatorLayout questionContainerLayout;
    @Bind(R.id.topic_recycler_view) LoadMoreRecyclerView topicRecyclerView;
    @Bind(R.id.new_sister_title) TextView newSisterTitle;
    @Bind(R.id.img0) RoundImageView img0;
    @Bind(R.id.img1) RoundImageView img1;
    @Bind(R.id.img2) RoundImageView img2;
    @Bind(R.id.item_group) PercentRelativeLayout itemNewSister;
    @Bind(R.id.header_view) LinearLayout headerView;
    @Bind(R.id.status_view) View statusView;
    @Bind(R.id.fab) FloatingActionButton fab;
    @Bind(R.id.chat_title_tv) TextView chatTitleTv;
    @Bind(R.id.number_people_tv) TextView numberPeopleTv;
    @Bind(R.id.chat_room_view) RelativeLayout chatRoomView;

    private QuestionCirclePagerAdapter pagerAdapter;
    private QuestionCircleTopicRecyclerAdapter topicAdapter;
    private List<Tag> tags = new ArrayList<>();
    /**
     * Pixel size of 5dp, set in setupTopicList and read by the item decoration each time it lays
     * out a tag.
     */
    private int itemSpacing = 0;
    /**
     * Kept so that each new header fetch can cancel the one still in flight.
     */
    private Subscription headerSubscription;
    /**
     * Filled in lazyLoad in the order img0, img1, img2; showNewSisters indexes positions 0 to 2,
     * so all three must be added before any header data is shown.
     */
    private List<RoundImageView> avatarViews = new ArrayList<>();
    private ProgressDialogUtil progressDialog;

    /**
     * Captured once in lazyLoad. The pager layout and the fab's tab-to-type mapping both rely on
     * it, while the chat-room click re-checks login on its own.
     */
    private boolean isLoggedIn = false;

    /**
     * Parallel to tabTitles. Only its length is read here, and a tab's index is turned into a
     * question type by toQuestionType.
     */
    private static String[] tabKeys = {
            "attention",
            "update",
            "hot",
            "noanswer",
            "reward",
    };

    private static String[] tabTitles = {
            "关注",
            "推荐",
            "热门",
            "未答",
            "悬赏",
    };

    public static QuestionCircleFragment newInstance() {
        Bundle args = new Bundle();
        QuestionCircleFragment fragment = new QuestionCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_circle, container, false);
        // Binding must come before handleStatusBar, since statusView is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);
        UIUtils.handleStatusBar(statusView);
        return view;
    }

    @Override
    public void lazyLoad() {
        isLoggedIn = UserUtil.isLogin(getContext());
        pagerAdapter = new QuestionCirclePagerAdapter(getChildFragmentManager(), isLoggedIn);
        progressDialog = new ProgressDialogUtil(getContext());
        // The limit equals the full tab count even when only four pages exist, so every page stays
        // alive while switching tabs.
        viewpager.setOffscreenPageLimit(tabTitles.length);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // Logged-in users start on index 1, the 推荐 tab. Logged-out users already see 推荐 at index 0
        // because the pager skips 关注.
        if (isLoggedIn) {
            viewpager.setCurrentItem(1);
        }

        setupTopicList();

        loadingBar.setVisibility(View.GONE);
        questionSearchView.setVisibility(View.VISIBLE);
        questionContainerLayout.setVisibility(View.VISIBLE);

        // These adds must run before loadCachedHeader below, whose callback may call
        // showNewSisters right away.
        avatarViews.add(img0);
        avatarViews.add(img1);
        avatarViews.add(img2);

        itemNewSister.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AskSeniorActivity.start(getActivity());
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The pager index is shifted by one when logged out to match the adapter's offset.
                // For example, logged out on page 0 gives position 1, which is type 1, the same
                // type that page shows.
                EventBus.getDefault().post(new QuestionListFragment.QuestionListRefreshEvent(
                        toQuestionType(isLoggedIn ? viewpager.getCurrentItem() : viewpager
                                .getCurrentItem() + 1),
                        false, true));
                fab.setVisibility(View.GONE);
            }
        });

        chatRoomView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Login is re-read at click time, so a login made after lazyLoad still takes the
                // enroll path.
                if (UserUtil.isLogin(getContext())) {
                    progressDialog.show("正在进入聊天室...");
                    QuestionRetrofitUtil.getChatRoomEnroll(getContext())
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<ChatRoom>>() {
                                @Override public void call(NetWorkResult<ChatRoom> result) {

                                    // The progress dialog is left showing here; enterChatRoom
                                    // dismisses it on each of its outcomes.
                                    enterChatRoom(result.getData());
                                }
                            }, new ActionError(getContext(), R.id.question_message_view) {
                                @Override public void call(Throwable throwable) {
                                    // super lets ActionError report the failure, then the dialog
                                    // opened before the request is closed.
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
                } else {
                    LoginPageActivity.start(getContext());
                }
            }
        });

        loadCachedHeader();
        loadCachedChatRoom();
    }

    /**
     * Shows the cached header at once, then refreshes it from the network. A network fetch starts
     * only from onNext or onError, never from onCompleted.
     */
    private void loadCachedHeader() {
        CacheUtil.getObject(getActivity(), headerCacheKey, QuestionHeaderBean.class)
                .subscribe(new Subscriber<QuestionHeaderBean>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        fetchQuestionHeader();
                    }

                    @Override public void onNext(QuestionHeaderBean questionHeaderBean) {
                        showNewSisters(questionHeaderBean.getActive_users().getUsers(),
                                questionHeaderBean.getActive_users().getTitle());
                        topicAdapter.clearItems();
                        topicAdapter.addItems(questionHeaderBean.getHot_tags());
                        questionSearchView.setSearchViewHint(questionHeaderBean
                                .getSearch_title());
                        fetchQuestionHeader();
                    }
                });
    }

    /**
     * Same pattern as loadCachedHeader: a cached room is shown only when non-null, and a fetch
     * follows either way.
     */
    private void loadCachedChatRoom() {
        CacheUtil.getObject(getActivity(), chatRoomCacheKey, ChatRoom.class)
                .subscribe(new Subscriber<ChatRoom>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        fetchChatRoomInfo();
                    }

                    @Override public void onNext(ChatRoom chatRoom) {
                        if (chatRoom != null) {
                            showChatRoom(chatRoom);
                        }
                        fetchChatRoomInfo();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionListFragment.QuestionListRefreshEvent event) {
        fetchQuestionHeader();
        fetchChatRoomInfo();
    }

    private void setupTopicList() {
        // dp2px returns a float and the cast truncates it. At density 2 this gives 10px, so the
        // decoration adds 20px above and below each tag.
        itemSpacing = (int) UIUtils.dp2px(getActivity(), 5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);
        topicRecyclerView.setLayoutManager(layoutManager);
        topicAdapter = new QuestionCircleTopicRecyclerAdapter(getActivity(), tags);
        topicRecyclerView.setHasFixedSize(true);
        topicRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every tag except the first gets itemSpacing on its left, so gaps sit only
                // between tags and the row starts flush.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.set(itemSpacing, itemSpacing * 2, 0, itemSpacing * 2);
                } else {
                    outRect.set(0, itemSpacing * 2, 0, itemSpacing * 2);
                }
            }
        });
        topicRecyclerView.setAdapter(topicAdapter);
    }

    private void fetchQuestionHeader() {
        // Cancelling the previous request stops an older reply from arriving after, and
        // overwriting, a newer one.
        if (headerSubscription != null) {
            headerSubscription.unsubscribe();
            headerSubscription = null;
        }
        headerSubscription = QuestionRetrofitUtil.getQuestionHeader(getActivity())
                .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<QuestionHeaderBean>>() {
                    @Override
                    public void call(NetWorkResult<QuestionHeaderBean> result) {
                        final QuestionHeaderBean bean = result.getData();
                        // Only a non-null body is cached, so a later cache read does not restore
                        // an empty header.
                        if (bean != null) {
                            CacheUtil.saveObject(getActivity(), headerCacheKey, result.getData());
                        }
                        showNewSisters(bean.getActive_users().getUsers(), bean.getActive_users()
                                .getTitle());
                        topicAdapter.clearItems();
                        topicAdapter.addItems(bean.getHot_tags());
                        questionSearchView.setSearchViewHint(bean.getSearch_title());
                    }
                }, new ActionError(getActivity(), R.id.question_message_view) {
                    // call is overridden without super, so a failed header fetch shows no message
                    // and leaves the current header as it is.
                    @Override public void call(Throwable throwable) {

                    }
                });
        addSubscription(headerSubscription);
    }

    /**
     * Errors are ignored, and a null room is neither cached nor shown, so the card keeps whatever
     * it last displayed.
     */
    private void fetchChatRoomInfo() {
        QuestionRetrofitUtil.getChatRoomDailyInfo(getActivity())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetWorkResult<ChatRoom>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(NetWorkResult<ChatRoom> result) {
                        final ChatRoom room = result.getData();
                        if (room != null) {
                            CacheUtil.saveObject(getActivity(), chatRoomCacheKey, result.getData
                                    ());
                            showChatRoom(room);
                        }
                    }
                });
    }

    private void showChatRoom(ChatRoom room) {
        chatTitleTv.setText(room.getChat_room_title());
        numberPeopleTv.setText(room.getSentence());
    }

    private void showNewSisters(List<NewSister> sisters, String title) {
        // Views are null after onDestroyView unbinds them, so a late header result is dropped
        // rather than written to missing views.
        if (newSisterTitle != null) {
            newSisterTitle.setText(title);
            // Fills the three avatar slots in order and hides the unused ones. With two users,
            // img0 and img1 load avatars and img2 is set to GONE. Each shown view is tagged with
            // its NewSister.
            for (int i = 0; i < 3; i++) {
                RoundImageView imageView = avatarViews.get(i);
                if (i < sisters.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    final NewSister sister = sisters.get(i);
                    PicassoUtil.loadImage(getContext(), sister.getAvatar_file(), imageView,
                            R.drawable.place_holder_senior);
                    imageView.setTag(sisters.get(i));
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the network callbacks above check only newSisterTitle before
        // touching views.
        ButterKnife.unbind(this);
    }

    /**
     * Pages depend on loggedIn. When it is false the adapter reports one page fewer and shifts
     * every position up by one, so tab 0 (关注) is skipped. Logged out, position 0 gives title 推荐
     * and question type 1.
     */
    private static class QuestionCirclePagerAdapter extends FragmentPagerAdapter {

        private boolean loggedIn = false;

        public QuestionCirclePagerAdapter(FragmentManager fm, boolean loggedIn) {
            super(fm);
            this.loggedIn = loggedIn;
        }

        @Override public Fragment getItem(int position) {
            int type = toQuestionType(loggedIn ? position : position + 1);
            return QuestionListFragment.newInstance(type);
        }

        @Override public int getCount() {
            return loggedIn ? tabKeys.length : tabKeys.length - 1;
        }

        @Override public CharSequence getPageTitle(int position) {
            position = loggedIn ? position : position + 1;
            return tabTitles[position];
        }
    }

    /**
     * Maps a tab-array index, after the login offset, to the type passed to QuestionListFragment:
     * 0 gives 2, 1 gives 1, 2 gives 3, 3 gives 4, and any other index gives 5.
     */
    private static int toQuestionType(int position) {
        switch (position) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 5;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Binds the fields to the root view returned by LazyFragment; createContentView binds them
        // to its inflated content view as well.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StatusBarEvent event) {
        // Shows or hides the status-bar spacer view according to the event's flag.
        statusView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Int类型事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getType()) {
            case 1014:
                // The search view gets the back press first, and the error dialog appears only
                // when the search view does not handle it.
                if (!questionSearchView.handleBackPress()) {
                    ((BaseActivity) getActivity()).showErrorDialog(10014);
                }
                break;
            case 1050:
                // These are raw pager indices, so the tab shown depends on login. Index 1 is 推荐
                // when logged in and 热门 when logged out.
                viewpager.setCurrentItem(1);
                break;
            case 1051:
                viewpager.setCurrentItem(3);
                break;

        }
    }

    /**
     * String类型事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        switch (event.getType()) {
            case 5018:
                // Fills the search view with the text carried by the event.
                questionSearchView.setSearchViewText(event.getContent());
                break;
        }
    }

    private void enterChatRoom(final ChatRoom chatRoom) {
        // A non-empty IM login user means the SDK session exists, so the chat opens without a
        // second login.
        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            progressDialog.dismiss();
            ChatActivity.start(getActivity(), chatRoom);
        } else {
            TIMUser user = new TIMUser();
            user.setAccountType(TIM_ACCOUNT_TYPE);
            user.setAppIdAt3rd(TIM_APP_ID);
            // Appending "" turns the numeric uid into the string identifier the IM user needs.
            user.setIdentifier(UserUtil.getUid(getContext()) + "");
            // Logs in with the user signature returned by the enroll call. Both callbacks dismiss
            // the dialog, and failures show a red toast built from the IM error code and message.
            TIMManager.getInstance().login(TIM_SDK_APP_ID, user, chatRoom.getUser_sig(), new
                    TIMCallBack() {
                        @Override public void onSuccess() {
                            progressDialog.dismiss();
                            ChatActivity.start(getActivity(), chatRoom);
                        }

                        @Override public void onError(int i, String s) {
                            progressDialog.dismiss();
                            UIUtils.showSuperToast(getContext(), ChatRoomUtil.ErrorMessage
                                    (i, s), R.id.question_message_view, SuperCardToast
                                    .ToastBackground.TOAST_RED);
                        }
                    });
        }
    }
}
