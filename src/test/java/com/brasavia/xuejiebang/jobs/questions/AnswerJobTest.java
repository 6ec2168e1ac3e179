/*
 * Covers writing, editing, reading and deleting answers through the question page,
 * AnswerEditActivity and NewAnswerDetailActivity. Most tests register one user to ask through
 * QuestionDetailJobTest.ask, then register another, so that the answerer is never the asker.
 * Screens are driven by clicking views and building each next activity from the intent Robolectric
 * recorded. Results are checked on the server through QuestionRetrofitUtil or AnswerRetrofitUtil.
 * Messages shown on screen are found with QuestionDetailJobTest.shows.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.AnswerEditActivity;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Write an answer (AnswerEditActivity from the question page), in text or voice, and read one (NewAnswerDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class AnswerJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static AnswerEditActivity answerFromQuestionPage(int questionId, String text) {
        // Opens the question page, clicks reply, builds the editor from the recorded intent, types
        // the text and sends from the title bar. The editor is returned so that a caller can look
        // for a refusal shown on it.
        NewQuestionDetailActivity question = QuestionDetailJobTest.open(questionId);
        question.findViewById(R.id.reply_container).performClick();
        Intent intent = shadowOf(question).getNextStartedActivity();
        AnswerEditActivity activity = Robolectric.buildActivity(AnswerEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.content_et)).setText(text);
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        return activity;
    }

    private static NewAnswerDetailActivity openAnswer(int answerId) {
        Intent intent = new Intent(AppTestSupport.context(), NewAnswerDetailActivity.class);
        // NewAnswerDetailActivity reads the answer from the "answerId" extra.
        intent.putExtra("answerId", answerId);
        return Robolectric.buildActivity(NewAnswerDetailActivity.class, intent).setup().get();
    }

    private static View header(NewAnswerDetailActivity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        // The answer's own header is the list's first row; comment() reads the second row in the
        // same way, and both need the layout pass to have child views.
        QuestionDetailJobTest.layOut(list);
        return list.getChildAt(0).findViewById(id);
    }

    private static AnswerDetail answer(int answerId) {
        // Fetched fresh on every call, so each assertion sees the server's state after the clicks
        // before it.
        return AnswerRetrofitUtil.getAnswer(AppTestSupport.context(), answerId, 1).toBlocking().first().getData();
    }

    @Test
    public void writeAnAnswerAndAnEmptyOneIsRefused() {
        AppTestSupport.newLoggedInUser();
        int id = QuestionDetailJobTest.ask("大学选专业看什么?");
        // Logging in a second user makes the answerer differ from the asker.
        AppTestSupport.newLoggedInUser();

        // Whitespace-only content must be refused with the empty-content message, and nothing is
        // posted.
        AnswerEditActivity empty = answerFromQuestionPage(id, "  ");
        assertTrue(QuestionDetailJobTest.shows(empty.getWindow().getDecorView(), "内容不能为空哦~"));

        answerFromQuestionPage(id, "看兴趣也看就业");
        // The question detail's answer field is expected to hold the answer this user just posted.
        assertEquals("看兴趣也看就业", QuestionRetrofitUtil.getQuestionDetail(AppTestSupport.context(), id, 1, 0, "0")
                .toBlocking().first().getData().getAnswer().getContent());
    }

    @Test
    public void recordAVoiceAnswer() throws Exception {
        AppTestSupport.newLoggedInUser();
        int id = QuestionDetailJobTest.ask("英语听力怎么练?");
        AppTestSupport.newLoggedInUser();
        NewQuestionDetailActivity question = QuestionDetailJobTest.open(id);
        question.findViewById(R.id.reply_container).performClick();
        AnswerEditActivity activity = Robolectric.buildActivity(AnswerEditActivity.class,
                shadowOf(question).getNextStartedActivity()).setup().get();
        // Granting both permissions first lets the hold reach the recorder instead of a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        View hold = activity.findViewById(R.id.iv_record_center);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(2100); // RecordView times the hold by the wall clock; under 2 s is refused as too short
        // Advances Robolectric's scheduler by the same 2100 ms, so that timers posted on the main
        // looper fire as well as the wall-clock check.
        AppTestSupport.idleFor(2100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 0, 0, 0));
        // the microphone is a device: fill the file the recorder was pointed at as it would have
        File recording = ReflectionHelpers.getField(activity, "recordFile");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // A few fixed bytes make the file non-empty so there is something to upload.
            out.write(new byte[]{(byte) 0xff, (byte) 0xf1, 0x50, (byte) 0x80});
        }
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();

        AnswerDetail answer = QuestionRetrofitUtil.getQuestionDetail(activity, id, 1, 0, "0").toBlocking().first()
                .getData().getAnswer();
        // A voice answer is stored with attach_type "voice" and the recording as its single
        // thumbnail entry.
        assertEquals("voice", answer.getAttach_type());
        assertEquals(1, answer.getThumbnails().size());
    }

    @Test
    public void editMyAnswerAddingAPhoto() throws Exception {
        AppTestSupport.newLoggedInUser();
        int id = QuestionDetailJobTest.ask("高三怎么安排时间?");
        AppTestSupport.newLoggedInUser();
        // An answer already exists, so reply opens the editor filled with it, which the next
        // assertion checks.
        int answerId = QuestionDetailJobTest.answer(id, "早睡早起");
        NewQuestionDetailActivity question = QuestionDetailJobTest.open(id);
        question.findViewById(R.id.reply_container).performClick();
        AnswerEditActivity activity = Robolectric.buildActivity(AnswerEditActivity.class,
                shadowOf(question).getNextStartedActivity()).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.content_et);
        assertEquals("早睡早起", content.getText().toString());
        content.setText("早睡早起, 中午小睡");
        // The picked photo should be stored as the answer's single thumbnail.
        AppTestSupport.pickPhoto(activity, activity.findViewById(R.id.take_photo_iv));
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();

        assertEquals("早睡早起, 中午小睡", answer(answerId).getContent());
        assertEquals(1, answer(answerId).getThumbnails().size());
    }

    @Test
    public void likeCommentAndReplyOnAFreeAnswer() {
        AppTestSupport.newLoggedInUser();
        int id = QuestionDetailJobTest.ask("怎么提高数学?");
        AppTestSupport.newLoggedInUser();
        // No reward is set on this question, so the answer is free and its dislike group stays
        // hidden.
        int answerId = QuestionDetailJobTest.answer(id, "多做错题本");

        // A third user reads the answer; the comment it writes is the one the fourth user replies
        // to.
        User reader = AppTestSupport.newLoggedInUser();
        NewAnswerDetailActivity activity = openAnswer(answerId);
        assertEquals(View.GONE, header(activity, R.id.dislike_group).getVisibility()); // only a paid answer can be disliked
        header(activity, R.id.like_group).performClick();
        AppTestSupport.idle();
        // has_voted becomes 1 after the first like; a second click shows "你已经点过啦~" instead of
        // changing it.
        assertEquals(1, answer(answerId).getHas_voted());
        header(activity, R.id.like_group).performClick();
        AppTestSupport.idle();
        assertTrue(QuestionDetailJobTest.shows(activity.getWindow().getDecorView(), "你已经点过啦~"));

        ((EditText) activity.findViewById(R.id.comment_input_et)).setText("谢谢学姐");
        activity.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        assertEquals("谢谢学姐", answer(answerId).getComments().get(0).getContent());
        // Reopening shows the new comment, and clicking one's own comment is refused with
        // "不能回复自己哦".
        NewAnswerDetailActivity again = openAnswer(answerId);
        comment(again).performClick();
        assertTrue(QuestionDetailJobTest.shows(again.getWindow().getDecorView(), "不能回复自己哦"));

        // A fourth user's reply stores the comment's writer, the reader, as at_user on the newest
        // comment.
        AppTestSupport.newLoggedInUser();
        NewAnswerDetailActivity other = openAnswer(answerId);
        comment(other).performClick(); // reply to the comment's writer
        ((EditText) other.findViewById(R.id.comment_input_et)).setText("一起加油");
        other.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        assertEquals(reader.getUser_name(), answer(answerId).getComments().get(0).getAt_user().getUser_name());
    }

    /** The newest comment under the answer. */
    private static View comment(NewAnswerDetailActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        QuestionDetailJobTest.layOut(list);
        return list.getChildAt(1).findViewById(R.id.comment_view);
    }

    @Test
    public void authorDeletesTheAnswer() {
        AppTestSupport.newLoggedInUser();
        int id = QuestionDetailJobTest.ask("要不要报补习班?");
        AppTestSupport.newLoggedInUser();
        int answerId = QuestionDetailJobTest.answer(id, "看情况");

        NewAnswerDetailActivity activity = openAnswer(answerId);
        // The edit button opens a dialog whose delete group brings up a confirmation AlertDialog;
        // each step idles so the next dialog is the latest one.
        header(activity, R.id.answer_edit_btn).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_group).performClick();
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        // The question itself must survive while its answer list becomes empty.
        assertNotNull(QuestionRetrofitUtil.getQuestionDetail(activity, id, 1, 0, "0").toBlocking().first().getData());
        assertEquals(0, QuestionRetrofitUtil.getQuestionDetail(activity, id, 1, 0, "0").toBlocking().first().getData().getAnswers().size());
    }
}
