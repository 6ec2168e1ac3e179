/*
 * Tests NewQuestionDetailActivity: following a question, re-sorting its answers through the sort
 * sheet, and reporting, sharing and deleting through the options sheet. Accounts are switched with
 * newLoggedInUser between steps, so the user on the page is not the asker unless the test logs the
 * asker back in. Questions and answers are created through blocking Retrofit calls by ask and
 * answer, open builds the page, and each result is checked on screen and by asking the server
 * again. ask is public and is also used by WalkFromTheStartTest.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Read a question with its answers in NewQuestionDetailActivity: follow, sort answers, report, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Posts a question as QuestionEditActivity.addQuestion does; returns its id. */
    public static int ask(String title) {
        // The multipart fields are an empty invite_uid, anonym 0 and reward 0, all sent as
        // text/plain.
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(text, title));
        params.put("invite_uid", RequestBody.create(text, ""));
        params.put("anonym", RequestBody.create(text, "0"));
        params.put("reward", RequestBody.create(text, "0"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), title, "", 0, 0, params).toBlocking().first();
        // The id is found by an exact title match on the first page of the question list, so
        // titles must be unique there; a title not on that page ends in an AssertionError carrying
        // the title.
        for (TimeLinePost post : QuestionRetrofitUtil.getQuestionList(AppTestSupport.context(), 1, 1, 0, "", "")
                .toBlocking().first().getData().getPosts()) {
            if (title.equals(post.getPost_title())) {
                return post.getPost_id();
            }
        }
        throw new AssertionError(title);
    }

    static int answer(int questionId, String content) {
        // Posts a text answer with price 0, no file path and type image; the id is read from the
        // question detail's answer, so that call must report the answer just posted.
        AnswerRetrofitUtil.addAnswer(AppTestSupport.context(), questionId, content, 0, 0, "", "image", 0).toBlocking().first();
        return QuestionRetrofitUtil.getQuestionDetail(AppTestSupport.context(), questionId, 1, 0, "0")
                .toBlocking().first().getData().getAnswer().getAnswer_id();
    }

    /**
     * The id travels as the question_id extra; setup() runs the lifecycle through resume before
     * the activity is returned.
     */
    static NewQuestionDetailActivity open(int questionId) {
        Intent intent = new Intent(AppTestSupport.context(), NewQuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        return Robolectric.buildActivity(NewQuestionDetailActivity.class, intent).setup().get();
    }

    /**
     * Measures exactly 480 x 1600 px and lays out at the origin, so a RecyclerView passed in gets
     * its rows as children.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /**
     * Matches the whole text exactly, unlike findText's substring test; depth first, true at the
     * first hit.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void followAQuestion() {
        // The asker and the follower are different accounts; the second one views the page.
        AppTestSupport.newLoggedInUser();
        int id = ask("文科生能报计算机吗?");
        AppTestSupport.newLoggedInUser();
        NewQuestionDetailActivity activity = open(id);

        activity.findViewById(R.id.focus_question_container).performClick();
        AppTestSupport.idle();
        // Both the server's has_focused of 1 and the button's new label must show the follow.
        assertEquals(1, QuestionRetrofitUtil.getQuestionDetail(activity, id, 1, 0, "0").toBlocking().first().getData().getHas_focused());
        assertEquals("不再关注", ((TextView) activity.findViewById(R.id.focus_question_tv)).getText().toString());
    }

    /** Picks an option of the sort sheet from the answers' header, as the user does; returns the first answer listed. */
    private static String sortBy(NewQuestionDetailActivity activity, int option) {
        // Child 0 of the laid-out list is the header holding sort_tv; the sheet is the
        // DialogFragment tagged sortFragment, and option is the id of a control in its dialog. The
        // result comes from the adapter's first item, not from a row view.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        layOut(list);
        list.getChildAt(0).findViewById(R.id.sort_tv).performClick();
        AppTestSupport.idle();
        DialogFragment sort = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sortFragment");
        sort.getDialog().findViewById(option).performClick();
        AppTestSupport.idle();
        return ((LoadMoreRecyclerAdapter<AnswerDetail>) list.getAdapter()).getItems().get(0).getContent();
    }

    @Test
    public void answersSortedByLikesCommentsTimeAndWhomIFollow() {
        // Users in order: asker, followed (answers 用词根记), a second answerer (早上背), and a third
        // answerer (睡前背) who then votes, comments, follows and views the page.
        AppTestSupport.newLoggedInUser();
        int id = ask("学姐们怎么背单词?");
        User followed = AppTestSupport.newLoggedInUser();
        int liked = answer(id, "用词根记");
        AppTestSupport.newLoggedInUser();
        int commented = answer(id, "早上背");
        AppTestSupport.newLoggedInUser();
        answer(id, "睡前背");
        // All three actions come from the last user, so only followed's answer is both voted for
        // and from someone followed, and only 早上背 has a comment.
        AnswerRetrofitUtil.voteAnswer(AppTestSupport.context(), liked).toBlocking().first();
        AnswerRetrofitUtil.addComment(AppTestSupport.context(), commented, "同感", 0).toBlocking().first();
        UserRetrofitUtil.focusUser(AppTestSupport.context(), followed.getUid() + "").toBlocking().first();

        NewQuestionDetailActivity activity = open(id);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Before any sort the newest answer, 睡前背, leads.
        assertEquals("睡前背", ((LoadMoreRecyclerAdapter<AnswerDetail>) list.getAdapter()).getItems().get(0).getContent());
        // Expected leaders per option: votes give 用词根记, comments 早上背, time 睡前背, followed users
        // 用词根记.
        assertEquals("用词根记", sortBy(activity, R.id.vote_rb));
        assertEquals("早上背", sortBy(activity, R.id.comment_rb));
        assertEquals("睡前背", sortBy(activity, R.id.time_rb));
        assertEquals("用词根记", sortBy(activity, R.id.focus_rb));
    }

    /** Opens the options sheet from the title bar as the user does. */
    private static DialogFragment options(NewQuestionDetailActivity activity) {
        // The title bar's right_container opens the sheet found under the tag option; a fresh
        // sheet is looked up on every call.
        activity.findViewById(R.id.title_bar).findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("option");
    }

    @Test
    public void reportShareAndDeleteFromTheOptionsSheet() {
        // The owner asks and a second user opens the page, so delete must be unavailable on the
        // first sheet.
        User owner = AppTestSupport.newLoggedInUser();
        int id = ask("保研要准备什么?");
        AppTestSupport.newLoggedInUser();
        NewQuestionDetailActivity other = open(id);
        DialogFragment sheet = options(other);
        assertFalse("only the asker may delete", sheet.getDialog().findViewById(R.id.delete_group).isEnabled());
        sheet.getDialog().findViewById(R.id.report_group).performClick();
        AppTestSupport.idle();
        // The report result is looked for as exact text anywhere under the content view.
        assertTrue(shows(other.findViewById(android.R.id.content), "举报成功"));

        options(other).getDialog().findViewById(R.id.share_group).performClick();
        AppTestSupport.idle();
        // Sharing shows a popup window rather than a dialog.
        assertTrue(shadowOf(other.getApplication()).getLatestPopupWindow().isShowing());

        // Logging back in as the owner makes delete available on a newly opened page.
        AppTestSupport.logIn(owner.getUser_name(), "secret1");
        NewQuestionDetailActivity mine = open(id);
        options(mine).getDialog().findViewById(R.id.delete_group).performClick();
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertTrue(mine.isFinishing());
        // Any RuntimeException from the blocking call counts as the question being gone; a normal
        // return fails the test.
        try {
            QuestionRetrofitUtil.getQuestionDetail(mine, id, 1, 0, "0").toBlocking().first();
            fail("the question is still there");
        } catch (RuntimeException gone) {
            // the server no longer has it
        }
    }
}
