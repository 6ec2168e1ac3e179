/*
 * Group tab with a top bar that holds search and create actions. Below it sits a non-swipeable
 * pager with a GroupMeFragment page (only when logged in) and a GroupSquareFragment page, plus a
 * shared comment input bar. Views are bound when the content view is created, and the lazyLoad
 * override wires up the tabs, the pager and the click handlers. Comments arrive through EventBus:
 * an InputEvent sets currentPost and shows the input bar, the send button posts the comment with
 * MomentsRetrofitUtil, and a CommentEvent announces the new comment. Several handlers hide and
 * clear the input bar whenever the user moves away from it.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.events.InputEvent;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StatusBarEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.GroupListActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.NonSwipeableViewPager;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.SwitchTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class GroupContainerFragment extends LazyFragment {
    /**
     * The what code of the only message that handler acts on; it is sent when IntEvent 1065
     * arrives.
     */
    private final static int MSG_HIDE_INPUT = 0x1;

    /**
     * Only index 0 is used, as the label of the create button.
     */
    private final static String[] TAB_TITLES = new String[]{"发动态", "创建小组"};

    @Bind(R.id.search_view)
    FrameLayout searchView;
    @Bind(R.id.switch_tab_view)
    SwitchTabView switchTabView;
    @Bind(R.id.create_view)
    LinearLayout createView;
    @Bind(R.id.viewpager)
    NonSwipeableViewPager viewPager;
    @Bind(R.id.status_view)
    View statusView;
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.input_view)
    NewCommentInputView inputView;
    @Bind(R.id.create_tv)
    TextView createTv;

    private GroupContainerPagerAdapter pagerAdapter;
    /**
     * Read from UserUtil in lazyLoad; it decides whether the tab switch is shown and whether the
     * pager gets the GroupMeFragment page.
     */
    private boolean loggedIn = false;
    /**
     * The post the input bar is commenting on. Each InputEvent sets it and a successful send
     * clears it; while it is null, send does nothing.
     */
    private TimeLinePost currentPost;
    private ProgressDialogUtil progressDialog;
    /**
     * The pending comment request; onDestroyView unsubscribes it if it is still running, so its
     * callbacks never touch views that have already been unbound.
     */
    private Subscription commentSubscription;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_container, container, false);
        ButterKnife.bind(this, view);

        // On KitKat and later the status bar spacer is resized to the status bar height and shown;
        // on older versions it keeps the layout's default size and visibility.
        if (UIUtils.isOverKitkat()) {
            statusView.getLayoutParams().height = UIUtils.getStatusBarHeight(getActivity());
            statusView.requestLayout();
            statusView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void lazyLoad() {
        createTv.setText(TAB_TITLES[0]);
        loggedIn = UserUtil.isLogin(getActivity());
        if (loggedIn) {
            // Tabs exist only for logged-in users, when the pager has two pages; the first tab
            // maps to page 0 and the second to page 1, and both switch without animation.
            switchTabView.initTabs(getContext());
            switchTabView.setOnTabSelectedListener(new SwitchTabView.OnTabSelectedListener() {
                @Override
                public void onFirstTabSelected() {
                    viewPager.setCurrentItem(0, false);
                    if (inputView.getVisibility() == View.VISIBLE) {
                        inputView.clearContent();
                        inputView.hideInputView();
                    }
                }

                @Override
                public void onSecondTabSelected() {
                    viewPager.setCurrentItem(1, false);
                    if (inputView.getVisibility() == View.VISIBLE) {
                        inputView.clearContent();
                        inputView.hideInputView();
                    }
                }
            });
            switchTabView.setVisibility(View.VISIBLE);
        } else {
            switchTabView.setVisibility(View.GONE);
        }

        inputView.setAllowAddKeyBoardPadding(true);
        inputView.initExpressionPanel(true, getChildFragmentManager());
        pagerAdapter = new GroupContainerPagerAdapter(getChildFragmentManager(), loggedIn);
        // A limit of 4 is above the page count (at most 2), so every page stays alive once it has
        // been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // When logged in the pages are [GroupMeFragment, GroupSquareFragment], so item 1 opens on
        // the GroupSquareFragment page; when logged out the only page is index 0.
        if (loggedIn) {
            viewPager.setCurrentItem(1);
        }
        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Login is checked again on every click, because loggedIn only holds the value
                // read in lazyLoad.
                if (!UserUtil.isLogin(getContext())) {
                    LoginPageActivity.start(getContext());
                    return;
                }
                if (inputView.getVisibility() == View.VISIBLE) {
                    inputView.clearContent();
                    inputView.hideInputView();
                }
                // Posts IntEvent 1061 and leaves the create action to whoever subscribes to it.
                EventBus.getDefault().post(new IntEvent(1061));
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!UserUtil.isLogin(getContext())) {
                    LoginPageActivity.start(getContext());
                    return;
                }
                if (inputView.getVisibility() == View.VISIBLE) {
                    inputView.clearContent();
                    inputView.hideInputView();
                }
                GroupListActivity.start(getActivity(), 0);
            }
        });

        progressDialog = new ProgressDialogUtil(getActivity());
        inputView.setSendClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // If no post has been set by an InputEvent, the click is ignored and no progress
                // dialog appears.
                if (currentPost != null) {
                    progressDialog.show("正在评论...");
                    // The network call runs on the io scheduler and its result is delivered on the
                    // main thread, where the views and the dialog are updated.
                    commentSubscription = MomentsRetrofitUtil.addComment(v.getContext(), currentPost.getPost_id(), inputView.getInputContent(), 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            // The raw Action1 receives an Object, so it is cast to
                                            // NetWorkResult<Comment>; the result's contents are
                                            // not read.
                                            onCommentAdded((NetWorkResult<Comment>) o);
                                        }

                                        public void onCommentAdded(NetWorkResult<Comment> result) {
                                            // The comment is built locally from the current user
                                            // and the text still in the input, so this must happen
                                            // before clearContent below.
                                            Comment item = new Comment();
                                            item.setUser(UserUtil.getUser(getActivity()));
                                            item.setContent(inputView.getInputContent());
                                            // CommentEvent 9009 carries the post id and the new
                                            // comment; currentPost is read here, before it is
                                            // reset to null.
                                            EventBus.getDefault().post(new CommentEvent(9009, currentPost.getPost_id(), item, getActivity()));
                                            currentPost = null;
                                            inputView.clearContent();
                                            progressDialog.dismiss();
                                            inputView.hideInputView();
                                        }
                                    }
                                    , new ActionError(getActivity()) {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Runs ActionError's base handling and then closes the
                                            // progress dialog; currentPost and the typed text are
                                            // kept, so the user can press send again.
                                            super.call(throwable);
                                            progressDialog.dismiss();
                                        }
                                    }
                            );
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Removes the tab listener and releases the input view if these fields are still bound.
        if (switchTabView != null) {
            switchTabView.setOnTabSelectedListener(null);
        }
        if (inputView != null) {
            inputView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops a late reply from reaching view fields that are about to
        // become null.
        if (commentSubscription != null && !commentSubscription.isUnsubscribed()) {
            commentSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the view the parent class returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The Handler uses the looper of the thread that constructs the fragment; hiding the input
     * goes through a message, so it runs in a later loop pass instead of inside the event
     * callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_INPUT:
                    if (inputView.getVisibility() == View.VISIBLE) {
                        inputView.hideInputView();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Keeps the page fragments in order. The list is built once in the constructor and getItem
     * returns the same instances, so each position always maps to the same fragment.
     */
    private static class GroupContainerPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private boolean showMeTab;

        public GroupContainerPagerAdapter(FragmentManager fm, boolean showMe) {
            super(fm);
            showMeTab = showMe;
            fragments.clear();
            if (showMe) {
                fragments.add(GroupMeFragment.newInstance());
            }
            fragments.add(GroupSquareFragment.newInstance());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StatusBarEvent event) {
        // Shows or hides the status bar spacer as the event asks.
        statusView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(InputEvent<TimeLinePost> event) {
        final Context context = event.getContext();
        currentPost = event.getData();
        // currentPost is updated on every event, but the input bar only opens when the event's
        // context is a HomeActivity and the bar is currently hidden.
        if (context instanceof HomeActivity) {
            if (inputView.getVisibility() == View.GONE) {
                inputView.showInputView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getValue()) {
            // Only code 1065 is acted on here; other IntEvent values are ignored.
            case 1065:
                handler.sendEmptyMessage(MSG_HIDE_INPUT);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the input bar when the fragment pauses; unlike the tab and button handlers, it
        // leaves the typed text in place.
        if (inputView != null && inputView.getVisibility() == View.VISIBLE) {
            inputView.hideInputView();
        }
    }
}
