/*
 * Runs the home timeline, its header, the new user's recommend page and a user's profile against
 * the test server. Each test creates users through AppTestSupport, which leaves the last one
 * created logged in. The test posts questions, moments, votes and answers through the same
 * Retrofit calls the edit screens use, then starts HomeActivity and drives its views by clicks,
 * with AppTestSupport.idle letting the requests and their callbacks finish. Rows are found by
 * title through the timeline adapter and forced into layout at a fixed size before they are
 * clicked. Every screen a test starts is recorded, so tearDown can close it.
 */
package com.brasavia.xuejiebang.jobs.timeline;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.api.vote.VoteRetrofitUtil;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.RegisteredFirstActivity;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.ui.UserActivity;
import com.brasavia.xuejiebang.ui.fragment.timeline.RecommandFristUserFragment;
import com.brasavia.xuejiebang.ui.fragment.timeline.TimelineFragment;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The home timeline (tab 0), its header, the new user's follow page and a user's profile. */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

    /**
     * Every ActivityController a test builds is added here, so tearDown can run its lifecycle to
     * the end.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Closes the screens a test opened, so that none stays subscribed to the app's events, and drops their task cards. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : started) {
            // pause, stop, destroy in lifecycle order, so each screen leaves as it would on a
            // device.
            screen.pause().stop().destroy();
        }
        com.brasavia.xuejiebang.utils.TaskCardUtil.getInstance(AppTestSupport.context()).delAllCard();
    }

    /** Posts a question as the logged-in user, as QuestionEditActivity does; returns its id. */
    private static int ask(String title) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", text(title));
        params.put("invite_uid", text(""));
        params.put("anonym", text("0"));
        params.put("reward", text("0"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), title, "", 0, 0, params).toBlocking().first();
        User me = UserRetrofitUtil.getUserInfo(AppTestSupport.context(), 0, "").toBlocking().first().getData();
        // Reads the user's own home page (type 2, page 1) and takes its first post, relying on the
        // newest post being listed first.
        return UserRetrofitUtil.getHomePage(AppTestSupport.context(), 2, me.getUid(), 1).toBlocking().first().getData().getPosts().get(0).getPost_id();
    }

    /** Joins group 1 and posts a moment in it, as GroupMomentEditActivity does; returns its id. */
    private static int moment(String content) {
        // The user must be a member of group 1 before posting a moment in it.
        GroupRetrofitUtil.join(AppTestSupport.context(), 1).toBlocking().first();
        Map<String, RequestBody> params = new HashMap<>();
        params.put("group_id", text("1"));
        params.put("content", text(content));
        params.put("tag_id", text("0"));
        params.put("tag_title", text(""));
        return MomentsRetrofitUtil.add(AppTestSupport.context(), 1, content, 0, "", params).toBlocking().first().getData().getMoment_id();
    }

    /** Posts a vote with the options 是 and 否, as QuestionVoteEditActivity does (options joined by the flag). */
    private static void vote(String title) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("content", text(title));
        // The options are one string split on option_flag, so "是|否" gives the two options 是 and 否.
        params.put("options", text("是|否"));
        params.put("option_flag", text("|"));
        VoteRetrofitUtil.addVote(AppTestSupport.context(), params, title, "是|否", "|", "").toBlocking().first();
    }

    private static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    private static void follow(User user) {
        UserRetrofitUtil.focusUser(AppTestSupport.context(), String.valueOf(user.getUid())).toBlocking().first();
    }

    /** Starts the home screen (the launcher) and returns its page of the given type, as a logged-in user sees it. */
    private <T extends Fragment> T homePage(Class<T> type, FragmentActivity[] home) {
        // setup() runs create, start and resume, so the fragments exist when the list below is
        // searched.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(screen);
        // The one-element array lets the caller get the activity back as well as the fragment.
        home[0] = screen.get();
        AppTestSupport.idle();
        for (Fragment f : home[0].getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A page type the home screen doesn't show fails the test here instead of returning null.
        throw new AssertionError("HomeActivity shows no " + type.getSimpleName());
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The adapter's items are the loaded posts without the header row, so a list's index in
        // this list is one less than its position in the RecyclerView.
        for (Object post : ((com.brasavia.xuejiebang.adapters.TimeLineRecyclerAdapter) list.getAdapter()).getItems()) {
            out.add(((TimeLinePost) post).getPost_title());
        }
        return out;
    }

    /** The list item at an adapter position, scrolled into view as a user would. */
    private static View itemAt(RecyclerView list, int position) {
        // Robolectric doesn't lay out on its own: the list is scrolled, then measured and laid out
        // at 720x1280, so the holder for the position exists.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Fails with a NullPointerException if the position still has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The avatar's shared-element enter transition ends, as it does on a device; UserActivity then shows its content. */
    private static void endEnterTransition(android.app.Activity activity) throws Exception {
        android.transition.Transition enter = activity.getWindow().getEnterTransition();
        // The enter transition never runs under Robolectric, so its listeners are reached through
        // the framework's private field and told it ended.
        Field listeners = android.transition.Transition.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // Iterates over a copy because a listener may remove itself while handling the end.
        for (Object l : new ArrayList<>((List<?>) listeners.get(enter))) {
            ((android.transition.Transition.TransitionListener) l).onTransitionEnd(enter);
        }
        AppTestSupport.idle();
    }

    private static int indexOf(RecyclerView list, String title) {
        // Adds one for the header at position 0. A title that isn't listed gives 0, the header
        // itself, rather than an error.
        return titles(list).indexOf(title) + 1;
    }

    @Test
    public void timelineShowsFollowedPeoplesPostsLoadsMoreAndRefreshes() throws Exception {
        // Users are created in order and the last one made stays logged in, so reader, created
        // last, is the one who sees the timeline.
        AppTestSupport.newLoggedInUser();
        User author = AppTestSupport.newLoggedInUser();
        for (int i = 1; i <= 8; i++) {
            ask("问题" + i);
        }
        int questionId = ask("怎么背单词?");
        moment("今天的小组动态");
        User answerer = AppTestSupport.newLoggedInUser();
        AnswerRetrofitUtil.addAnswer(AppTestSupport.context(), questionId, "每天背二十个", 0, 0, "", "image", 0).toBlocking().first();
        User reader = AppTestSupport.newLoggedInUser();
        follow(author);
        follow(answerer);

        FragmentActivity[] home = new FragmentActivity[1];
        TimelineFragment fragment = homePage(TimelineFragment.class, home);
        FragmentActivity activity = home[0];
        LoadMoreRecyclerView list = (LoadMoreRecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);
        // The first page holds the nine questions, the one answer and, as its last item, the row
        // of suggested people, eleven in all; the moment only comes with the next page.
        assertEquals(11, titles(list).size());
        assertTrue(titles(list).contains("怎么背单词?"));
        assertTrue(titles(list).contains("每天背二十个"));

        int row = titles(list).size();
        // The last item, at list position row since the header is position 0, must be post type 8,
        // the suggested people row.
        TimeLinePost recommended = (TimeLinePost) ((com.brasavia.xuejiebang.adapters.TimeLineRecyclerAdapter) list.getAdapter()).getItems().get(row - 1);
        assertEquals(8, recommended.getPost_type());
        int suggested = recommended.getRecommend_users().get(0).getUid();
        // The suggested people are a list inside that row, so the follow button of the first one
        // is laid out through the inner list.
        itemAt((RecyclerView) itemAt(list, row).findViewById(R.id.recycle_view), 0).findViewById(R.id.recommend_tv).performClick();
        AppTestSupport.idle();
        // The server must now report that reader follows the suggested person.
        assertEquals(1, UserRetrofitUtil.getUserInfo(AppTestSupport.context(), suggested, "").toBlocking().first().getData().getHas_focused());

        // Calls the load-more listener directly instead of scrolling to the end.
        list.getOnLoadMoreListener().onLoadMore();
        AppTestSupport.idle();
        assertTrue(titles(list).contains("今天的小组动态"));
        assertEquals(12, titles(list).size());

        // The author posts one more question after the timeline loaded, then reader is logged back
        // in before the refresh.
        AppTestSupport.logIn(author.getUser_name(), "secret1");
        ask("新的问题");
        AppTestSupport.logIn(reader.getUser_name(), "secret1");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe_layout);
        // The refresh listener is taken from SwipeRefreshLayout's private field and called,
        // because setting the refreshing state doesn't call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppTestSupport.idle();
        assertTrue(titles(list).contains("新的问题"));
        // After the refresh the list holds the new first page, on which the answer no longer
        // appears.
        assertFalse(titles(list).contains("每天背二十个"));
    }

    /** A follow from the row of suggested people that the server refuses puts the person back, told to the row as inserted. */
    @Test
    public void aRefusedFollowPutsTheSuggestedPersonBack() {
        // This person is created first so that they show up as a suggestion to the user created
        // after them.
        User suggested = AppTestSupport.newLoggedInUser();
        AppTestSupport.newLoggedInUser();
        FragmentActivity[] home = new FragmentActivity[1];
        RecyclerView list = (RecyclerView) homePage(TimelineFragment.class, home).getView().findViewById(R.id.content_recycler_view);
        RecyclerView people = (RecyclerView) itemAt(list, titles(list).size()).findViewById(R.id.recycle_view);
        final List<Integer> inserted = new ArrayList<>();
        people.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Logged in as the suggested person, the follow is a follow of oneself, which the test
        // expects the server to refuse.
        AppTestSupport.logIn(suggested.getUser_name(), "secret1");
        itemAt(people, 0).findViewById(R.id.recommend_tv).performClick();
        AppTestSupport.idle();
        // The person is reported back at position 0, where they stood.
        assertEquals(0, (int) inserted.get(0));
        assertEquals(suggested.getUser_name(), ((TextView) itemAt(people, 0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void likingAnAnswerAndAMomentFromTheFeedReachesTheServerOnce() {
        User author = AppTestSupport.newLoggedInUser();
        int questionId = ask("周末怎么安排?");
        int momentId = moment("一起去图书馆");
        vote("周末去哪玩?");
        AnswerRetrofitUtil.addAnswer(AppTestSupport.context(), questionId, "先睡个懒觉", 0, 0, "", "image", 0).toBlocking().first();
        AppTestSupport.newLoggedInUser();
        follow(author);
        TimelineFragment fragment = homePage(TimelineFragment.class, new FragmentActivity[1]);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);

        // The list position of the answer row, with the header counted.
        int answerPos = indexOf(list, "先睡个懒觉");
        // Minus one turns the list position back into an index in the adapter's items.
        int answerId = ((TimeLinePost) ((com.brasavia.xuejiebang.adapters.TimeLineRecyclerAdapter) list.getAdapter()).getItems().get(answerPos - 1)).getPost_id();
        View agree = itemAt(list, answerPos).findViewById(R.id.agree_layout);
        agree.performClick();
        AppTestSupport.idle();
        // A second tap on the same row must not send a second like or take the first one back.
        agree.performClick();
        AppTestSupport.idle();
        // The server shows one like from this user, and the row's count reads 1.
        assertEquals(1, AnswerRetrofitUtil.getAnswer(AppTestSupport.context(), answerId, 1).toBlocking().first().getData().getHas_voted());
        assertEquals("1", ((TextView) itemAt(list, answerPos).findViewById(R.id.agree_count)).getText().toString());

        itemAt(list, indexOf(list, "一起去图书馆")).findViewById(R.id.agree_layout).performClick();
        AppTestSupport.idle();
        assertEquals(1, MomentsRetrofitUtil.view(AppTestSupport.context(), momentId, 1).toBlocking().first().getData().getVote_count());
        // A vote row lays out one child per option, two here for 是 and 否.
        assertEquals(2, ((android.view.ViewGroup) itemAt(list, indexOf(list, "周末去哪玩?")).findViewById(R.id.ll_timeline_layout)).getChildCount());
    }

    @Test
    public void settingAStarSignFromTheFortuneHeaderUpdatesTheProfileAndTheHeader() {
        AppTestSupport.newLoggedInUser();
        FragmentActivity[] home = new FragmentActivity[1];
        TimelineFragment fragment = homePage(TimelineFragment.class, home);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);
        // Position 0 is the fortune header; with no star sign set, its button opens the sign
        // picker dialog.
        itemAt(list, 0).findViewById(R.id.star_btn).performClick();
        AppTestSupport.idle();

        // The picker is a DialogFragment added under this tag to the timeline fragment's own child
        // fragments.
        android.support.v4.app.DialogFragment astros = (android.support.v4.app.DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("AstroListFragment");
        assertNotNull(astros);
        RecyclerView grid = (RecyclerView) astros.getView().findViewById(R.id.recycle_view);
        // Item 4 of the grid is expected to be 狮子座, as the assertions below check.
        itemAt(grid, 4).findViewById(R.id.astro_img).performClick();
        AppTestSupport.idle();

        assertEquals("狮子座", UserRetrofitUtil.getUserInfo(AppTestSupport.context(), 0, "").toBlocking().first().getData().getAstro_name());
        assertEquals("狮子座", ((TextView) itemAt(list, 0).findViewById(R.id.star_tv)).getText().toString());
        // With a sign now set, the same button opens the GroupActivity for that sign instead of
        // the picker.
        itemAt(list, 0).findViewById(R.id.star_btn).performClick();
        Intent open = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GroupActivity> group = Robolectric.buildActivity(GroupActivity.class, open).setup();
        started.add(group);
        AppTestSupport.idle();
        assertEquals("狮子座", ((TextView) group.get().findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void dailyArticleCardOpensTheArticle() {
        AppTestSupport.newLoggedInUser();
        FragmentActivity[] home = new FragmentActivity[1];
        TimelineFragment fragment = homePage(TimelineFragment.class, home);
        FragmentActivity activity = home[0];
        // The daily article card lives in the fragment's own view rather than in the list, so it
        // needs no layout pass.
        View card = fragment.getView().findViewById(R.id.article_view);
        int articleId = ArticleRetrofitUtil.getDailyArticle(AppTestSupport.context(), false).toBlocking().first().getData().getArticle_id();

        card.findViewById(R.id.background_iv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(articleId, next.getIntExtra("article_id", 0));
    }

    @Test
    public void newUserFollowsTheChosenPeopleFromTheRecommendPage() {
        // Three other users exist so that the recommend page has at least three people to offer.
        AppTestSupport.newLoggedInUser();
        AppTestSupport.newLoggedInUser();
        AppTestSupport.newLoggedInUser();
        User me = AppTestSupport.newLoggedInUser();
        FragmentActivity[] home = new FragmentActivity[1];
        RecommandFristUserFragment fragment = homePage(RecommandFristUserFragment.class, home);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
        List<Integer> chosen = new ArrayList<>();
        // Ticks the first three suggested people and records their ids.
        for (int i = 0; i < 3; i++) {
            itemAt(list, i).findViewById(R.id.secrect_cb).performClick();
            chosen.add(((User) ((com.brasavia.xuejiebang.adapters.RecommandFristRecycleAdapter) list.getAdapter()).getItems().get(i)).getUid());
        }
        // Finishing sends the follows for the ticked people and closes the page.
        fragment.getView().findViewById(R.id.finish_tv).performClick();
        AppTestSupport.idle();

        List<Integer> followed = new ArrayList<>();
        for (User u : UserRetrofitUtil.getMyFollowPeople(AppTestSupport.context(), 1).toBlocking().first().getData().getUsers()) {
            followed.add(u.getUid());
        }
        assertEquals(new java.util.HashSet<>(chosen), new java.util.HashSet<>(followed));
        // The user isn't offered to themselves and so never follows themselves.
        assertFalse(followed.contains(me.getUid()));
        // Once finished, the recommend page is gone from the home screen.
        assertEquals(null, home[0].getSupportFragmentManager().findFragmentByTag("RecommandFristUserFragment"));
    }

    @Test
    public void avatarInTheFeedOpensTheProfileWithItsListsFollowAndAskHer() throws Exception {
        User author = AppTestSupport.newLoggedInUser();
        int questionId = ask("选文科还是理科?");
        moment("小组里的第一条动态");
        AnswerRetrofitUtil.addAnswer(AppTestSupport.context(), questionId, "看兴趣", 0, 0, "", "image", 0).toBlocking().first();
        AppTestSupport.newLoggedInUser();
        follow(author);
        FragmentActivity[] homes = new FragmentActivity[1];
        TimelineFragment fragment = homePage(TimelineFragment.class, homes);
        FragmentActivity home = homes[0];
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);
        // The avatar in the question's row opens the author's profile.
        itemAt(list, indexOf(list, "选文科还是理科?")).findViewById(R.id.user_icon).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(author.getUid(), open.getIntExtra("user_id", 0));

        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, open).setup();
        started.add(screen);
        UserActivity profile = screen.get();
        // Without this the profile holds back its content.
        endEnterTransition(profile);
        assertEquals(author.getUser_name(), ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) profile.findViewById(R.id.view_pager);
        // Visiting each of the four tabs makes the pager create its page, so every list can load.
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            AppTestSupport.idle();
        }
        int filled = 0;
        for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
            RecyclerView items = page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recycler_view);
            // More than one row counts as filled: each of the four lists must show at least one
            // loaded item.
            if (items != null && items.getAdapter().getItemCount() > 1) {
                filled++;
            }
        }
        assertEquals(4, filled);

        TextView focus = (TextView) profile.findViewById(R.id.focus_tv);
        // The viewer follows the author, so the button offers to unfollow.
        assertEquals("取消关注", focus.getText().toString());
        profile.findViewById(R.id.focus_btn).performClick();
        AppTestSupport.idle();
        assertEquals("关注", focus.getText().toString());
        // The unfollow reaches the server as well as changing the button text.
        assertEquals(0, UserRetrofitUtil.getUserInfo(AppTestSupport.context(), author.getUid(), "").toBlocking().first().getData().getHas_focused());
        profile.findViewById(R.id.invite_btn).performClick();
        Intent ask = shadowOf(profile).getNextStartedActivity();
        assertEquals(QuestionEditActivity.class.getName(), ask.getComponent().getClassName());
        // Asking her opens QuestionEditActivity with the author passed as the user to invite.
        assertEquals(author.getUid(), ((User) ask.getParcelableExtra("inviteUser")).getUid());
    }

    @Test
    public void aLikeTheServerRefusesIsUndoneAndALoggedOutTimelineAsksToLogIn() {
        User author = AppTestSupport.newLoggedInUser();
        int momentId = moment("马上删除的动态");
        User reader = AppTestSupport.newLoggedInUser();
        follow(author);
        FragmentActivity[] home = new FragmentActivity[1];
        TimelineFragment fragment = homePage(TimelineFragment.class, home);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);
        int position = indexOf(list, "马上删除的动态");
        // The author deletes the moment after reader's timeline has already loaded it, so the row
        // is still shown.
        AppTestSupport.logIn(author.getUser_name(), "secret1");
        MomentsRetrofitUtil.removeMoment(AppTestSupport.context(), momentId).toBlocking().first();
        AppTestSupport.logIn(reader.getUser_name(), "secret1");
        // Reader likes the deleted moment, and the server refuses the like.
        itemAt(list, position).findViewById(R.id.agree_layout).performClick();
        AppTestSupport.idle();
        // The count, shown as 1 after the tap, goes back to 0 once the refusal comes in.
        assertEquals("0", ((TextView) itemAt(list, position).findViewById(R.id.agree_count)).getText().toString());

        // Logged out, a new home screen shows the timeline's login and register prompts instead of
        // posts.
        com.brasavia.xuejiebang.utils.UserUtil.logout();
        // A second HomeActivity is started and recorded; home[0] now points to it, which is where
        // the next intents are read from.
        View page = homePage(TimelineFragment.class, home).getView();
        page.findViewById(R.id.tv_timeline_login).performClick();
        assertEquals(LoginPageActivity.class.getName(), shadowOf(home[0]).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.tv_timeline_register).performClick();
        assertEquals(RegisteredFirstActivity.class.getName(), shadowOf(home[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
