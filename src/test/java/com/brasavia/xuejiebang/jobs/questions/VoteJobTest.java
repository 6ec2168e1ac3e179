/*
 * Exercises polls end to end: createVote fills in and submits QuestionVoteEditActivity, voteId and
 * vote read the result back through the API, and open reaches VoteDetailActivity as a user would,
 * by tapping the poll's row in the question tab's list. Tests switch users with newLoggedInUser
 * between creating and choosing. The looper is idled after each click so its request completes
 * before the server is queried.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.vote.VoteRetrofitUtil;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.VoteDetail;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.MyVoteActivity;
import com.brasavia.xuejiebang.ui.QuestionVoteEditActivity;
import com.brasavia.xuejiebang.ui.VoteDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Votes: create (QuestionVoteEditActivity), choose/comment/delete (VoteDetailActivity), my votes (MyVoteActivity). */
@RunWith(RobolectricTestRunner.class)
public class VoteJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Types the title, and one text per option into the rows of vote_group in order, then taps the
     * title bar's right button to submit. vote_group must already hold at least as many rows as
     * there are options. The screen is returned so that a refusal message can be checked on it.
     */
    private static QuestionVoteEditActivity createVote(String title, String... options) {
        QuestionVoteEditActivity activity = Robolectric.buildActivity(QuestionVoteEditActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_et)).setText(title);
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.vote_group);
        for (int i = 0; i < options.length; i++) {
            ((EditText) group.getChildAt(i).findViewById(R.id.vote_count)).setText(options[i]);
        }
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        return activity;
    }

    /**
     * Searches only page 1 of the question list; when no post matches it returns 0, which
     * ownerDeletesAVote relies on.
     */
    private static int voteId(String title) {
        for (TimeLinePost post : QuestionRetrofitUtil.getQuestionList(AppTestSupport.context(), 1, 1, 0, "", "")
                .toBlocking().first().getData().getPosts()) {
            if (title.equals(post.getPost_title())) {
                return post.getPost_id();
            }
        }
        return 0;
    }

    private static VoteDetail vote(int id) {
        // Fetches the poll with its options and comments, so has_vote reflects the logged-in user.
        return VoteRetrofitUtil.getVote(AppTestSupport.context(), id, 0, 1).toBlocking().first().getData();
    }

    /** Home, tab 1 (Q&A), the vote's row tapped in the latest (最新) list: the screen that the tap starts. */
    private static VoteDetailActivity open(String title) {
        HomeActivity home = BrowseQuestionsJobTest.openQuestionTab();
        RecyclerView list = BrowseQuestionsJobTest.list(home, 1);
        LoadMoreRecyclerAdapter<TimeLinePost> adapter = (LoadMoreRecyclerAdapter<TimeLinePost>) list.getAdapter();
        // Adapter positions count header rows and getItems does not, so the scan starts after the
        // headers and subtracts their count: with one header, item 0 sits at position 1. A title
        // that is never found runs past the items and throws.
        int row = adapter.getHeaderCount();
        while (!title.equals(adapter.getItems().get(row - adapter.getHeaderCount()).getPost_title())) {
            row++;
        }
        // Scrolling and then laying out binds the row; without this,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(row);
        QuestionDetailJobTest.layOut(list);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.container).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
    }

    @Test
    public void createAVoteAndEmptyOptionsAreRefused() {
        AppTestSupport.newLoggedInUser();
        QuestionVoteEditActivity refused = createVote("只有一个选项", "甲");
        // A single option is refused, and this message is expected in the activity's window.
        assertTrue(QuestionDetailJobTest.shows(refused.getWindow().getDecorView(), "前两个选项不能为空呢~"));

        createVote("文理怎么选?", "文科", "理科");
        // Options keep the order they were typed in: index 1 is the second.
        assertEquals("理科", vote(voteId("文理怎么选?")).getOptions().get(1).getVote_option_title());
    }

    @Test
    public void chooseAndCommentOnAVote() {
        AppTestSupport.newLoggedInUser();
        createVote("住校还是走读?", "住校", "走读");
        int id = voteId("住校还是走读?");

        // A user other than the creator opens the poll and chooses.
        AppTestSupport.newLoggedInUser();
        VoteDetailActivity activity = open("住校还是走读?");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        QuestionDetailJobTest.layOut(list);
        // The test expects this click to record the second option, index 1.
        list.getChildAt(0).findViewById(R.id.quick_vote_view1).findViewById(R.id.options_group).performClick();
        AppTestSupport.idle();
        assertEquals(1, vote(id).getOptions().get(1).getHas_vote());

        ((EditText) activity.findViewById(R.id.comment_input_et)).setText("走读自由");
        activity.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        // The comment sent must be the first one the server returns.
        assertEquals("走读自由", vote(id).getComments().get(0).getContent());
    }

    @Test
    public void ownerDeletesAVote() {
        AppTestSupport.newLoggedInUser();
        createVote("这个投票要删", "是", "否");
        VoteDetailActivity activity = open("这个投票要删");
        // The owner's title-bar button asks for confirmation, and the dialog's positive button
        // confirms.
        activity.findViewById(R.id.right_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // A deleted poll is gone from page 1, so voteId falls back to 0.
        assertEquals(0, voteId("这个投票要删"));
    }

    @Test
    public void myVotesListThePollsICreatedThenThoseIChoseIn() {
        AppTestSupport.newLoggedInUser();
        createVote("周末去哪复习?", "图书馆", "宿舍");
        int chosen = voteId("周末去哪复习?");
        // The second user creates one poll and chooses in the first user's poll, so each tab
        // should hold exactly one.
        AppTestSupport.newLoggedInUser();
        createVote("早餐吃什么?", "包子", "面包");
        // The choice goes through the API, using the first option's id.
        VoteRetrofitUtil.voteChoice(AppTestSupport.context(), vote(chosen).getOptions().get(0).getVote_option_id()).toBlocking().first();

        MyVoteActivity activity = Robolectric.buildActivity(MyVoteActivity.class).setup().get(); // Me → 投票
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The expected post for each tab: tab 0 the poll this user created, tab 1 the one they
        // chose in.
        int[] listed = {voteId("早餐吃什么?"), chosen};
        for (int tab = 0; tab < listed.length; tab++) {
            pager.setCurrentItem(tab);
            AppTestSupport.idle();
            // Reads the page as the pager's child at the tab's index.
            RecyclerView list = (RecyclerView) pager.getChildAt(tab).findViewById(R.id.recycler_view);
            assertEquals(1, list.getAdapter().getItemCount() - 1); // and the load-more footer
            TimeLinePost post = ((com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter<TimeLinePost>) list.getAdapter()).getItems().get(0);
            assertEquals(3, post.getPost_type()); // a poll's row
            assertEquals(listed[tab], post.getPost_id());
        }
    }
}
