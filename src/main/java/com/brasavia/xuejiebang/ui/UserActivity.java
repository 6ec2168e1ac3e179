/*
 * Shows one user's profile: a collapsing header with the avatar, cover, name, counts and tags,
 * above a four-tab pager of that user's answers, questions, moments and groups. The static
 * starters put the id, name and sometimes an avatar URL and gender into the intent. setupViews
 * resolves the id from those extras, a push message or a data URI, and wires the click handlers.
 * showContent attaches the pager and calls loadUserInfo, either at once or after the
 * shared-element enter transition ends. loadUserInfo fetches the User off the main thread, keeps
 * it in the user field and renders it. Pull-to-refresh reloads the header and posts a
 * UserRefreshEvent, and toggleFocus updates the follow button before its request returns,
 * restoring it on error.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.ui.fragment.user.UserAnswerFragment;
import com.brasavia.xuejiebang.ui.fragment.user.UserGroupFragment;
import com.brasavia.xuejiebang.ui.fragment.user.UserMomentFragment;
import com.brasavia.xuejiebang.ui.fragment.user.UserQuestionFragment;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.BorderFlowView;
import com.brasavia.xuejiebang.widgets.OnlyVerticalSwipeRefreshLayout;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.UserSexView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserActivity extends FullScreenActivity {

    /**
     * The array length (4) is the pager's page count, and its order must match getItem and the
     * TAB_ constants in UserRefreshEvent.
     */
    private static String[] tabTitles = {"回答", "提问", "动态", "小组织"};
    /**
     * Static, so it is shared by every instance; when true, setupViews shows the content
     * immediately instead of waiting for the window enter transition.
     */
    private static boolean skipEnterAnimation = false;

    /**
     * Defaults to 0 when the extra is missing and becomes -1 when a push payload cannot be parsed;
     * any value of 0 or less sends setupViews through its fallbacks.
     */
    private int userId;
    /**
     * Stays null until the first load succeeds, so every click handler and toggleFocus checks it
     * before use.
     */
    private User user;

    private UserInfoPagerAdapter pagerAdapter;

    @Bind(R.id.bg_iv)
    ImageView bgIv;
    @Bind(R.id.avatar_iv)
    RoundImageView avatarIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.name_container)
    LinearLayout nameContainer;
    @Bind(R.id.focus_count_tv)
    TextView focusCountTv;
    @Bind(R.id.fans_count_tv)
    TextView fansCountTv;
    @Bind(R.id.count_container)
    LinearLayout countContainer;
    @Bind(R.id.user_img_layout)
    PercentRelativeLayout userImgLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.view_pager)
    ScrollableViewPager viewPager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.space1)
    Space space1;
    @Bind(R.id.info_container0)
    RelativeLayout infoContainer0;
    @Bind(R.id.detail_tv)
    TextView detailTv;
    @Bind(R.id.attest_tv)
    TextView attestTv;
    @Bind(R.id.border_flow_view)
    BorderFlowView borderFlowView;
    @Bind(R.id.sex_view)
    UserSexView sexView;
    @Bind(R.id.swipe_layout)
    OnlyVerticalSwipeRefreshLayout swipeLayout;

    @Bind(R.id.invite_tv)
    TextView inviteTv;
    @Bind(R.id.invite_btn)
    LinearLayout inviteBtn;
    @Bind(R.id.focus_tv)
    TextView focusTv;
    @Bind(R.id.focus_btn)
    LinearLayout focusBtn;
    @Bind(R.id.focus_invite_group)
    LinearLayout focusInviteGroup;
    @Bind(R.id.focus_img)
    ImageView focusImg;

    /**
     * Filled from the intent only when no positive user id could be resolved; it otherwise stays
     * empty.
     */
    private String userName = "";

    /**
     * When a view is given, context must be an Activity because it is cast for the scene
     * transition. An ImageView also receives the shared transition name, and if it carries an
     * image-URL tag its gender tag must hold an Integer, because it is unboxed to int.
     */
    public static void startWithTransition(Context context, View view, int userId, String userName) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        if (view != null) {
            if (view instanceof ImageView) {
                ViewCompat.setTransitionName(view, "avatar_iv");
                if (view.getTag(R.id.tag_image_url) != null) {
                    intent.putExtra("extra_url", (String) view.getTag(R.id.tag_image_url));
                    intent.putExtra("extra_gender", (int) view.getTag(R.id.tag_gender));
                }
            }

            // The view becomes the shared element under the name "avatar_iv", the same name
            // setTransitionName gives an ImageView above.
            ActivityCompat.startActivity((Activity) context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "avatar_iv").toBundle());
        } else {
            // With no shared element to animate, the new screen must not wait for an enter
            // transition to load its content.
            skipEnterAnimation = true;
            context.startActivity(intent);
        }
    }

    public static void start(Context context, int userId, String userName) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        // A plain launch has no shared element, so content is shown without waiting for a
        // transition.
        skipEnterAnimation = true;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must run before setupViews, which reads the @Bind fields this call fills.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void setupViews() {
        userId = getIntent().getIntExtra("user_id", 0);
        nameTv.setShadowLayer(1, 0, 1, Color.GRAY);
        toolbar.inflateMenu(R.menu.menu_empty);
        // Fallbacks for launches without a usable id extra: first a push message's "target_id"
        // extra, where any failure (null message, missing key, non-numeric text) yields -1.
        if (userId <= 0) {
            if (getIntent().hasExtra("key_message")) {
                MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
                try {
                    userId = Integer.parseInt((String) message.getExtra().get("target_id"));
                } catch (Exception e) {
                    userId = -1;
                }
            }
            if (getIntent().getData() != null) {
                // A data URI overrides that with its port, for example a URI ending in ":123"
                // gives 123. A URI with no port gives -1, which leaves userId non-positive.
                userId = getIntent().getData().getPort();
                skipEnterAnimation = true;
            }
        }
        if (userId <= 0) {
            userName = getIntent().getStringExtra("user_name");
            if(TextUtils.isEmpty(userName)){
                userName = "";
            }
        }
        String imgUrl = getIntent().getStringExtra("extra_url");
        if (!TextUtils.isEmpty(imgUrl)) {
            // Shows the avatar passed by startWithTransition right away, so the shared element has
            // an image before the network result arrives.
            PicassoUtil.loadAvatarImage(this, imgUrl, avatarIv, getIntent().getIntExtra("extra_gender", 0));
        }

        // The adapter captures userId here, so every id fallback above must already be applied; it
        // is attached to the pager only in showContent.
        pagerAdapter = new UserInfoPagerAdapter(getSupportFragmentManager(), userId);
        // With four pages, a limit of 4 keeps every page's fragment alive once the pager is
        // attached.
        viewPager.setOffscreenPageLimit(4);

        Drawable abdpCatchNavigationIcon = getResources().getDrawable(R.drawable.ic_action_back);
        // Tints the back arrow to the title bar text color; SRC_ATOP keeps the icon's shape and
        // replaces its color.
        abdpCatchNavigationIcon.setColorFilter(getResources().getColor(R.color.title_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(abdpCatchNavigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishing this way plays the shared-element return transition when the screen
                // was opened with one.
                UserActivity.this.supportFinishAfterTransition();
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing.
                // With a 600px header image the threshold is -300, so an offset of -301 sets the
                // title. The empty check avoids setting it on every callback, and no title is set
                // before user has loaded.
                if (verticalOffset < -userImgLayout.getHeight() / 2) {
                    if (TextUtils.isEmpty(collapsingToolbar.getTitle())) {
                        if (user != null) {
                            collapsingToolbar.setTitle(user.getUser_name() + "的主页");
                        }
                    }
                } else {
                    collapsingToolbar.setTitle("");
                    // Pull-to-refresh is enabled only at offset 0, when the header is fully
                    // expanded, so the swipe gesture does not compete with collapsing the app bar.
                    swipeLayout.setEnabled(verticalOffset == 0);
                }
            }
        });
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Guests are sent to the login page instead of the invite editor.
                if (!UserUtil.isLogin(UserActivity.this)) {
                    LoginPageActivity.start(UserActivity.this);
                } else {
                    if (user != null) {
                        QuestionEditActivity.startWithInviteUser(v.getContext(), user);
                    }
                }
            }
        });
        focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Following also requires login; toggleFocus itself does nothing until user has
                // loaded.
                if (!UserUtil.isLogin(UserActivity.this)) {
                    LoginPageActivity.start(UserActivity.this);
                } else {
                    toggleFocus();
                }
            }
        });
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (user != null) {
                    String url = user.getAvatar_file();
                    // Full-size viewing is offered only when the avatar URL contains both the
                    // checked host and "max". Every "max" is replaced by "real", for example
                    // ".../max/a.jpg" becomes ".../real/a.jpg", while the current URL serves as
                    // the thumbnail. Any other URL shows a toast and is logged.
                    if (url.contains("xuejiebang.org") && url.contains("max")) {
                        String original = url.replace("max", "real");
                        Thumbnail thumbnail = new Thumbnail();
                        thumbnail.setOriginal(original);
                        thumbnail.setThumbnail(user.getAvatar_file());
                        thumbnail.setRatio(0);
                        GalleryListActivity.start(UserActivity.this, thumbnail, v);
                    } else {
                        UIUtils.showSuperToast(UserActivity.this, "无法查看原图", SuperCardToast.ToastBackground.TOAST_ORANGE);
                        LogUtil.e(user.getAvatar_file());
                    }
                }
            }
        });
        // Chooses when showContent runs: immediately, or once the enter transition has finished.
        if (skipEnterAnimation) {
            showContent();
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                // Attaching the pager and loading data wait for the enter animation to end. The
                // listener removes itself so showContent runs only once for this transition.
                getWindow().getEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        showContent();
                        if (Build.VERSION.SDK_INT >= 21) {
                            getWindow().getEnterTransition().removeListener(this);
                        }
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }
                });
            } else {
                // Before API 21 there are no window transitions to wait for.
                showContent();
            }
        }
        // Runs on every path through setupViews, whether showContent ran already or is still
        // waiting for the transition.
        setupRefresh();
    }

    private void setupRefresh() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        // The spinner is not stopped by loadUserInfo; it stops only when onReceiveEvent gets an
        // event whose refresh flag is false. The posted event carries the current tab index and
        // refresh true.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
                EventBus.getDefault().post(new UserRefreshEvent(viewPager.getCurrentItem(), true));
            }
        });
    }

    /**
     * Delivered on the main thread because it touches the view; the refresh-true event this class
     * posts on pull is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(UserRefreshEvent event){
        if(!event.getRefresh()){
            swipeLayout.setRefreshing(false);
        }
    }

    private void showContent() {
        // Attaching the adapter creates the page fragments, and setupWithViewPager builds one tab
        // per page title. fillUserInfo depends on that, because it rewrites tabs 0 to 3 through
        // getTabAt.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // fillUserInfo can touch views. Failures go to ActionError with this activity as context.
        UserRetrofitUtil.getUserInfo(this, userId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<User>>() {
                    @Override
                    public void call(NetWorkResult<User> userNetWorkResult) {
                        handleUserResult(userNetWorkResult);
                    }

                    public void handleUserResult(NetWorkResult<User> result) {
                        // The result's data replaces the user field before rendering, and
                        // fillUserInfo dereferences it without a null check.
                        user = result.getData();
                        fillUserInfo(user);
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    private void fillUserInfo(User user) {
        nameTv.setText(user.getUser_name());
        detailTv.setText(user.getSignature());

        // Concatenating with "" turns the int count into text for setText.
        focusCountTv.setText("" + user.getFriend_count());
        fansCountTv.setText("" + user.getFans_count());
        borderFlowView.setViewData(user.getTags());

        PicassoUtil.loadAvatarImage(this, user.getAvatar_file(), avatarIv, user.getGender());
        // Gender 1 uses the student poster placeholder; every other value uses the mentor poster.
        PicassoUtil.loadImage(this, user.getCover(), bgIv, user.getGender() == 1 ? R.drawable.student_poster :
                R.drawable.mentor_poster);

        tabLayout.getTabAt(0).setText(user.getAnswer_count() + "\n回答");
        // The question tab shows questions and votes together, so 3 questions and 2 votes display
        // as "5" above the label.
        tabLayout.getTabAt(1).setText((user.getQuestion_count() + user.getVote_count()) + "\n提问");
        tabLayout.getTabAt(2).setText(user.getMoment_count() + "\n动态");
        tabLayout.getTabAt(3).setText(user.getGroup_count() + "\n小组织");

        sexView.setSexData(user.getAstro_name(), user.getGender());
        // The badge shows only when is_senior is exactly 1.
        attestTv.setVisibility(user.getIs_senior() == 1 ? View.VISIBLE : View.GONE);

        // On one's own profile the follow and invite buttons are hidden. Otherwise the follow
        // button's icon and label reflect has_focused == 1.
        if (user.getIs_self() == 1) {
            // 自己的内容页
            focusInviteGroup.setVisibility(View.GONE);
        } else {
            focusInviteGroup.setVisibility(View.VISIBLE);
            if (user.getHas_focused() == 1) {
                focusImg.setImageResource(R.drawable.ic_fouce_user_true);
                focusTv.setText("取消关注");
            } else {
                focusImg.setImageResource(R.drawable.ic_fouce_user);
                focusTv.setText("关注");
            }
        }
    }

    /**
     * Static nested class, so it holds only the user id and no reference to the activity.
     */
    private static class UserInfoPagerAdapter extends FragmentPagerAdapter {

        private int userId;

        public UserInfoPagerAdapter(FragmentManager fm, int userId) {
            super(fm);
            this.userId = userId;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to answers, questions and moments, matching tabTitles; position
            // 3 and any other value give the group fragment.
            return position == 0 ? UserAnswerFragment.newInstance(userId) :
                    position == 1 ? UserQuestionFragment.newInstance(userId) :
                            position == 2 ? UserMomentFragment.newInstance(userId) :
                                    UserGroupFragment.newInstance(userId);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * The follow state is flipped and redrawn before the request, and the old state is kept in a
     * final local for the callbacks. For example, with hasFocused 1 the button reads "关注" at once.
     * On success the friend count changes by -1; on failure the state returns to 1 and the button
     * reads "取消关注" again.
     */
    private void toggleFocus() {
        if (user == null) {
            return;
        }

        final int hasFocused = user.getHas_focused();
        user.setHas_focused(hasFocused == 1 ? 0 : 1);
        if (user.getHas_focused() == 1) {
            focusImg.setImageResource(R.drawable.ic_fouce_user_true);
            focusTv.setText("取消关注");
        } else {
            focusImg.setImageResource(R.drawable.ic_fouce_user);
            focusTv.setText("关注");
        }

        // The same focusUser call is made for both follow and unfollow, with the id passed as a
        // string.
        UserRetrofitUtil.focusUser(this, userId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> objectNetWorkResult) {
                        handleFocusResult(objectNetWorkResult);
                    }

                    public void handleFocusResult(NetWorkResult<Object> result) {
                        // The count delta comes from the state before the toggle: -1 if the user
                        // was already followed, +1 if not.
                        UserUtil.updateFriendCount(UserActivity.this, hasFocused == 1 ? -1 : 1);
                        EventBus.getDefault().post(new IntEvent(1059));
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Restores the captured pre-toggle value and redraws the button so the UI
                        // matches the state before the failed request.
                        user.setHas_focused(hasFocused);
                        if (user.getHas_focused() == 1) {
                            focusImg.setImageResource(R.drawable.ic_fouce_user_true);
                            focusTv.setText("取消关注");
                        } else {
                            focusImg.setImageResource(R.drawable.ic_fouce_user);
                            focusTv.setText("关注");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared MediaUtil player when this screen is destroyed.
        MediaUtil.getInstance().stop();
        // Runs after super.onDestroy and removes any map entry still keyed by this window's decor
        // view.
        removeRunningTransition(this);
    }

    /**
     * 移除 TransitionManager 中仍引用本 Activity decorView 的运行中过渡
     */
    private static void removeRunningTransition(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field field;
                // Reads TransitionManager's private static field by reflection; because the field
                // is static, the argument passed to field.get is ignored.
                field = TransitionManager.class.getDeclaredField("sRunningTransitions");
                field.setAccessible(true);
                ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> sRunningTransitions =
                        (ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>) field.get(TransitionManager.class);
                // Returns early when the current thread has no map yet or its weak reference has
                // been cleared.
                if (sRunningTransitions.get() == null
                        || sRunningTransitions.get().get() == null) {
                    return;
                }
                ArrayMap<ViewGroup, ArrayList<Transition>> transitions = sRunningTransitions.get().get();
                View decorContent = activity.getWindow().getDecorView();
                // Only the decor view's entry is removed, so running transitions of other views
                // are left in place.
                if (transitions.containsKey(decorContent)) {
                    transitions.remove(decorContent);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries a tab index, using the TAB_ constants in tab order, and a refresh flag. This
     * activity posts true when a pull starts and stops its spinner when it receives false.
     */
    public static class UserRefreshEvent{
        public static final int TAB_ANSWER = 0;
        public static final int TAB_QUESTION = 1;
        public static final int TAB_MOMENT = 2;
        public static final int TAB_GROUP = 3;
        private int tabIndex;
        private boolean refresh;

        public UserRefreshEvent(int tabIndex, boolean refresh) {
            this.tabIndex = tabIndex;
            this.refresh = refresh;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public boolean getRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }
}
