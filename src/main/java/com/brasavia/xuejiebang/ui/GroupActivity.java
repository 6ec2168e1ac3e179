/*
 * Shows one group's page: a cover image with a two-page header pager of group info and notice,
 * above a tabbed pager of the group's newest and hottest posts. onCreate reads the group id and
 * astro name from the launching intent, wires the title bar, comment input and floating button,
 * then calls loadGroup. Its result goes to showGroup, which stores the group and fills the cover
 * and both pagers. An InputEvent whose context is a GroupActivity sets currentPost and opens the
 * comment box, and sendComment then comments on that post. A matching GroupEvent replaces the
 * cached group.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.events.GroupEvent;
import com.brasavia.xuejiebang.events.InputEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.common.GroupInfoFragment;
import com.brasavia.xuejiebang.ui.fragment.common.GroupNoticeFragment;
import com.brasavia.xuejiebang.ui.fragment.group.GroupListFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 小组主页：封面上是小组信息/公告，下面是小组的最新/最热动态
 */
public class GroupActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.cover_iv)
    ImageView coverIv;
    @Bind(R.id.header_pager)
    ViewPager headerPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.input_view)
    NewCommentInputView inputView;

    /**
     * Tab titles for the lower pager; the array's length sets GroupPagerAdapter's page count, with
     * index 0 showing the newest list and index 1 the hottest.
     */
    private static final String[] PAGE_TITLES = new String[]{"最新", "最热"};
    /**
     * Starts as the intent extra, or 0 when it is missing, and is replaced by the server's id in
     * showGroup; the list fragments and GroupEvent matching both read it.
     */
    private int groupId;
    private String astroName;
    /**
     * Null until loadGroup succeeds; while it is null the share button and the floating button do
     * nothing.
     */
    private Group group;
    /**
     * Post that the comment box targets; it is set from an InputEvent and cleared after a
     * successful send, and while it is null sendComment returns early.
     */
    private TimeLinePost currentPost;
    private ProgressDialogUtil progressDialog;

    /**
     * Puts in the extras that onCreate reads back under the same keys, 'group_id' and
     * 'astro_name'.
     */
    public static void launch(Context context, int groupId, String astroName) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("astro_name", astroName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        // Fields must be bound before any use below, or titleBar and inputView would still be
        // null.
        ButterKnife.bind(this);
        groupId = getIntent().getIntExtra("group_id", 0);
        astroName = getIntent().getStringExtra("astro_name");
        progressDialog = new ProgressDialogUtil(this);
        // A null astro name becomes an empty title until showGroup sets the group's own title; the
        // right icon is the share action.
        titleBar.configure(astroName == null ? "" : astroName, R.drawable.ic_action_back, R.drawable.ic_action_share, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // Share is ignored until the group has loaded and carries share data.
                if (group != null && group.getShare() != null) {
                    new ShareAllPopWindow(GroupActivity.this, group.getShare(), 0).show(titleBar);
                }
            }
        });
        inputView.init(true, getSupportFragmentManager());
        inputView.setSendClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendComment();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Posting needs a logged-in user, so the login page opens instead; with no loaded
                // group the tap does nothing.
                if (!UserUtil.isLogin(GroupActivity.this)) {
                    LoginPageActivity.start(GroupActivity.this);
                } else if (group != null) {
                    GroupMomentEditActivity.start(GroupActivity.this, group);
                }
            }
        });
        loadGroup();
    }

    private void loadGroup() {
        // Fetches the group details on an IO thread and handles the result on the main thread,
        // because showGroup touches views. A result with null data is ignored and leaves the page
        // empty; errors go to ActionError.
        addSubscription(GroupRetrofitUtil.getGroupDetail(this, groupId, astroName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Group>>() {
                    @Override
                    public void call(NetWorkResult<Group> result) {
                        if (result.getData() != null) {
                            showGroup(result.getData());
                        }
                    }
                }, new ActionError(this)));
    }

    private void showGroup(final Group data) {
        group = data;
        // The server's id replaces the intent's, so the list fragments created below and
        // GroupEvent matching use the loaded group's id.
        groupId = data.getGroup_id();
        titleBar.setTitle(data.getTitle());
        // Only the first thumbnail is used as the cover; with no thumbnails, coverIv is left as it
        // is.
        if (data.getThumbnails() != null && data.getThumbnails().size() > 0) {
            PicassoUtil.loadImage(this, data.getThumbnails().get(0).getThumbnail(), coverIv);
        }
        // Header page 0 is the info fragment and page 1 the notice fragment, both built from the
        // same loaded group.
        headerPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? GroupInfoFragment.newInstance(data) : GroupNoticeFragment.newInstance(data);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The lower pager is only created once the group has loaded, so its fragments receive the
        // final groupId; the tab layout takes its tab names from getPageTitle.
        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void sendComment() {
        // Sends the typed text as a comment on currentPost; if no post was targeted, nothing is
        // sent and no dialog appears.
        if (currentPost == null) {
            return;
        }
        final String content = inputView.getInputContent();
        progressDialog.show(getString(R.string.sending));
        // The last argument is always 0 here, whereas the detail screen passes the input view's
        // reply-to uid.
        addSubscription(MomentsRetrofitUtil.addComment(this, currentPost.getPost_id(), content, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Comment>>() {
                    @Override
                    public void call(NetWorkResult<Comment> result) {
                        // On success it builds a local Comment from the current user and the sent
                        // text, broadcasts it as CommentEvent type 9009 with the post id, then
                        // resets the input and closes the dialog. The returned server comment is
                        // not used.
                        Comment comment = new Comment();
                        comment.setUser(UserUtil.getUser(GroupActivity.this));
                        comment.setContent(content);
                        // currentPost is read here before it is cleared two lines below; swapping
                        // that order would throw a NullPointerException.
                        EventBus.getDefault().post(new CommentEvent(9009, currentPost.getPost_id(), comment,
                                GroupActivity.this));
                        currentPost = null;
                        inputView.clearInputContent();
                        inputView.hideInput();
                        progressDialog.dismiss();
                    }
                }, new ActionError(this) {
                    // On failure only the dialog is closed, and the text and currentPost are kept
                    // so the same comment can be sent again.
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(InputEvent<TimeLinePost> event) {
        // Only events whose context is a GroupActivity are taken, so input requests carrying
        // another context do not open this box.
        if (event.getContext() instanceof GroupActivity) {
            currentPost = event.getData();
            inputView.showInput();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GroupEvent event) {
        // Type 1503 with a matching group id replaces the cached group that the share and post
        // buttons use; events for other groups are ignored.
        if (event.getType() == 1503 && event.getGroup() != null && event.getGroup().getGroup_id() == groupId) {
            group = event.getGroup();
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard and releases the input view on leaving; the null check covers
        // finish running before the views are bound.
        super.finish();
        if (inputView != null) {
            UIUtils.setHideSoftInput(this, inputView);
            inputView.release();
        }
    }

    /**
     * Lower pager: position 0 builds the newest-posts list and any other position the hottest,
     * each for the current groupId and astroName.
     */
    private class GroupPagerAdapter extends FragmentPagerAdapter {

        GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GroupListFragment.newGroupInstance(position == 0 ? GroupListFragment.TYPE_GROUP_NEW
                    : GroupListFragment.TYPE_GROUP_HOT, groupId, astroName);
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
