/*
 * Exercises QuestionEditActivity as it is opened with type 0 and not anonymous. Each test logs in
 * a new user, fills the content field, sends from the title bar and reads back the newest question
 * the server lists. The emoji and bounty sheets appear after a timer, so opened polls the fragment
 * manager with real sleeps. The bounty test checks against the gold given at registration, and the
 * anonymous test sets the "user_has_mobile" preference that decides whether anonymity is allowed.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Ask a question from QuestionEditActivity as QuestionOptionFragment starts it (type 0): plain, with an emoji and a photo, with a bounty, anonymous. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private QuestionEditActivity open() {
        Intent intent = new Intent(AppTestSupport.context(), QuestionEditActivity.class);
        // Type 0 and a false "is_anonymous" match how QuestionOptionFragment starts the screen.
        intent.putExtra("questionEditActivityType", 0);
        intent.putExtra("is_anonymous", false);
        return Robolectric.buildActivity(QuestionEditActivity.class, intent).setup().get();
    }

    /** Sends the question from the title bar; returns the newest question the server lists. */
    private static TimeLinePost send(QuestionEditActivity activity) {
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        // If the send was refused, get(0) is some earlier question, which the bounty test relies
        // on through assertNotEquals.
        return QuestionRetrofitUtil.getQuestionList(activity, 1, 1, 0, "", "").toBlocking().first().getData().getPosts().get(0);
    }

    @Test
    public void askedQuestionIsListed() {
        AppTestSupport.newLoggedInUser();
        QuestionEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("高考志愿怎么填?");
        assertEquals("高考志愿怎么填?", send(activity).getPost_title());
    }

    @Test
    public void emptyQuestionIsRefused() {
        AppTestSupport.newLoggedInUser();
        QuestionEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("   ");
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        // The refusal is shown as a toast holding the question_no_empty string.
        assertEquals(activity.getString(R.string.question_no_empty), ShadowToast.getTextOfLatestToast());
    }

    /** The bottom sheets (bounty, expressions) open after a 200 ms Rx timer. */
    private static Fragment opened(QuestionEditActivity activity, String tag) throws InterruptedException {
        Fragment shown = null;
        // Polls every 20 ms for up to 5 s. The sleep lets wall-clock time pass for the timer,
        // idling then runs what it posted, and null is returned on timeout.
        for (long end = System.currentTimeMillis() + 5000; shown == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            AppTestSupport.idle();
            shown = activity.getSupportFragmentManager().findFragmentByTag(tag);
        }
        return shown;
    }

    @Test
    public void askWithAPhotoAndAnEmoji() throws Exception {
        AppTestSupport.newLoggedInUser();
        QuestionEditActivity activity = open();
        EditText content = (EditText) activity.findViewById(R.id.content_et);
        content.setText("这道题怎么解");
        // With the cursor at the end, the emoji is appended after the text instead of being
        // inserted at the start.
        content.setSelection(content.length());
        // A touch-down on the keyboard icon, not a click, is what opens the sheet tagged
        // "expression_keyboard".
        activity.findViewById(R.id.keyboard_iv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        RecyclerView emojis = (RecyclerView) opened(activity, "expression_keyboard").getView().findViewById(R.id.recycle_view);
        QuestionDetailJobTest.layOut(emojis);
        // The first emoji in the sheet is expected to add the same surrogate pair that the
        // assertion spells out.
        emojis.getChildAt(0).performClick();
        assertEquals("这道题怎么解\ud83d\ude01", content.getText().toString());

        AppTestSupport.pickPhoto(activity, activity.findViewById(R.id.take_photo_iv));

        TimeLinePost post = send(activity);
        assertEquals("这道题怎么解\ud83d\ude01", post.getPost_title());
        assertEquals(1, post.getThumbnails().size());
    }

    @Test
    public void bountyIsPaidFromTheGoldOrAsksForARecharge() throws InterruptedException {
        AppTestSupport.newLoggedInUser(); // 20 gold for registering
        QuestionEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("考研数学怎么复习?");
        activity.findViewById(R.id.reward_iv).performClick();
        View reward = opened(activity, "expression_reward").getView();
        // A bounty of 50 is more than the 20 gold, so the send is refused, no question with this
        // title is listed, and the recharge dialog is shown.
        reward.findViewById(R.id.fifty_img).performClick();
        assertNotEquals("考研数学怎么复习?", send(activity).getPost_title());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("rechargeDialogFragment"));

        // A bounty of 20 equals the gold held, so the send goes through with reward 20.
        reward.findViewById(R.id.twenty_img).performClick();
        TimeLinePost post = send(activity);
        assertEquals("考研数学怎么复习?", post.getPost_title());
        assertEquals(20, post.getReward());
        assertEquals(1, post.getHas_reward()); // the 悬赏 list shows "20金币" on it
    }

    @Test
    public void anonymousQuestionNeedsABoundPhone() {
        AppTestSupport.newLoggedInUser();
        // With user_has_mobile at 0, checking the box shows the bind-phone dialog and the box
        // stays unchecked.
        PreferenceUtil.save(AppTestSupport.context(), "user_has_mobile", 0);
        QuestionEditActivity activity = open();
        CheckBox secret = (CheckBox) activity.findViewById(R.id.secrect_cb);
        secret.performClick();
        AppTestSupport.idle();
        assertFalse(secret.isChecked());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment"));

        PreferenceUtil.save(AppTestSupport.context(), "user_has_mobile", 1); // as BindMobilePhoneActivity saves it
        // With the preference set to 1, the same click checks the box and the question is stored
        // with is_anonymous 1.
        secret.performClick();
        ((EditText) activity.findViewById(R.id.content_et)).setText("室友打呼噜怎么办?");
        TimeLinePost post = send(activity);
        assertEquals("室友打呼噜怎么办?", post.getPost_title());
        assertEquals(1, post.getIs_anonymous());
    }
}
