/*
 * Drives the home screen's question tab under Robolectric and checks what its pages, row avatars
 * and hot-topic strip lead to. Questions and answers are made first through the API helpers or
 * QuestionDetailJobTest, then the screens are built, and the looper is idled between steps before
 * any view is read. openQuestionTab and list are public static so other tests, such as
 * VoteJobTest, reach the same lists the same way. A tap that would start another screen is only
 * recorded by Robolectric, so each test builds that screen itself from the recorded intent.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.QuestionTopicDetailActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the question tab: its lists (recommended, hot, unanswered, bounty), who answered a row, its hot topics (the questions naming them); follow a topic. */
@RunWith(RobolectricTestRunner.class)
public class BrowseQuestionsJobTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the state this helper sets up rather than
        // from what an earlier test left behind.
        AppTestSupport.server();
    }

    /** Home, and its Q&A tab as the tab bar picks it (a logged-in user's Home opens on the timeline). */
    public static HomeActivity openQuestionTab() {
        // setup() takes the activity through create, start and resume; the wait after it gives the
        // first loads time before the tab is switched.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idleFor(1000);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AppTestSupport.idleFor(1000);
        return home;
    }

    /** The list of one of the Q&A tab's pages (0 followed, 1 latest, 2 unanswered, 3 bounty), as the user picks it. */
    public static RecyclerView list(HomeActivity home, int tab) {
        // viewpager, unlike view_pager, is the pager nested inside the question tab that holds its
        // lists.
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        AppTestSupport.idleFor(500);
        // FragmentPagerAdapter.instantiateItem hands back the fragment already attached at that
        // position instead of making a new one, which is why setCurrentItem and the wait come
        // first: without them getView() could still be null.
        Fragment page = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, tab);
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Titles of the data items the page's adapter holds, so a question is found whether or not its
     * row is laid out on screen.
     */
    private static List<String> listedTitles(HomeActivity home, int tab) {
        RecyclerView list = list(home, tab);
        List<String> titles = new ArrayList<>();
        for (TimeLinePost post : ((LoadMoreRecyclerAdapter<TimeLinePost>) list.getAdapter()).getItems()) {
            titles.add(post.getPost_title());
        }
        return titles;
    }

    @Test
    public void recommendedAndUnansweredListsShowANewQuestion() {
        AppTestSupport.newLoggedInUser();
        QuestionDetailJobTest.ask("高一要不要学竞赛?");
        AppTestSupport.server(); // logged out, home opens on the question tab
        HomeActivity home = openQuestionTab();
        // The same new question is expected on pages 0 and 2 and not on page 3.
        assertTrue(listedTitles(home, 0).contains("高一要不要学竞赛?"));
        assertTrue(listedTitles(home, 2).contains("高一要不要学竞赛?"));
        assertTrue(!listedTitles(home, 3).contains("高一要不要学竞赛?"));
    }

    @Test
    public void aRowsAvatarsOpenTheUsersWhoAnswered() {
        AppTestSupport.newLoggedInUser();
        // Three more users act on this question: one answers by name, one anonymously, and the
        // last only views, so the row and the repliers list should name just the first answerer.
        int id = QuestionDetailJobTest.ask("考前一晚做什么?");
        User answerer = AppTestSupport.newLoggedInUser();
        QuestionDetailJobTest.answer(id, "早点睡");
        AppTestSupport.newLoggedInUser(); // answers anonymously (type 1): named in neither the row's avatars nor the list
        // toBlocking().first() waits for the RxJava call to finish, so the answer exists before
        // the home screen is built.
        AnswerRetrofitUtil.addAnswer(AppTestSupport.context(), id, "看错题本", 1, 0, "", "image", 0).toBlocking().first();
        AppTestSupport.newLoggedInUser();
        HomeActivity home = openQuestionTab();
        RecyclerView list = list(home, 1); // and the question tab on the followed list: the recommended one is next
        QuestionDetailJobTest.layOut(list);
        assertEquals("考前一晚做什么?", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.head1).getVisibility()); // one avatar shown
        // Tapping the avatar strip starts UserListActivity; the intent is read back and must ask
        // for the replied-users mode.
        list.getChildAt(0).findViewById(R.id.avatar_display_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserListActivity.TYPE_REPLIED_USERS, intent.getIntExtra("type", -1));

        UserListActivity repliers = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        List<User> listed = ((LoadMoreRecyclerAdapter<User>) ((RecyclerView) repliers.findViewById(R.id.recycle_view)).getAdapter()).getItems();
        // Exactly one entry, and it must be the named answerer, matched by user name.
        assertEquals(1, listed.size());
        assertEquals(answerer.getUser_name(), listed.get(0).getUser_name());
    }

    @Test
    public void aHotTopicListsTheQuestionsNamingItAndIsFollowed() {
        AppTestSupport.newLoggedInUser();
        HomeActivity home = openQuestionTab();
        // topic_recycler_view is the hot-topic strip on the question tab itself, not inside one of
        // its pages.
        RecyclerView topics = (RecyclerView) home.findViewById(R.id.topic_recycler_view);
        QuestionDetailJobTest.layOut(topics);
        // The title starts with the first topic's name, so the question names that topic.
        String question = ((TextView) topics.getChildAt(0).findViewById(R.id.title_tv)).getText() + "前一个月怎么过?";
        QuestionDetailJobTest.ask(question);
        // The strip was laid out before the question was asked, so its first row is still the
        // topic whose name was used.
        topics.getChildAt(0).findViewById(R.id.bg_iv).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionTopicDetailActivity.class.getName(), intent.getComponent().getClassName());

        QuestionTopicDetailActivity topic = Robolectric.buildActivity(QuestionTopicDetailActivity.class, intent).setup().get();
        AppTestSupport.idle();
        RecyclerView listed = (RecyclerView) topic.findViewById(R.id.recycler_view);
        // The new question is expected first in that topic's list.
        assertEquals(question, ((LoadMoreRecyclerAdapter<TimeLinePost>) listed.getAdapter()).getItems().get(0).getPost_title());
        topic.findViewById(R.id.focus_btn).performClick();
        AppTestSupport.idle();
        // Following is checked on the server: page 1 of the user's followed topics must start with
        // the tagId the tapped topic sent, read with 0 as the default.
        List<Tag> followed = UserRetrofitUtil.getMyFocusTopic(topic, 1).toBlocking().first().getData().getTags();
        assertEquals(intent.getIntExtra("tagId", 0), followed.get(0).getTag_id());
    }
}
