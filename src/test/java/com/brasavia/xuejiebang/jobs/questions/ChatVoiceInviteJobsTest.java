/*
 * Drives three user journeys end to end under Robolectric: a text message sent in the chat room
 * returned by the enroll call, a paid voice answer that is bought, played and then marked
 * unhelpful, and an invitation to answer sent from InviteAnswerActivity. Each test switches
 * accounts with AppTestSupport.newLoggedInUser, so the order of those calls decides who asks,
 * answers, pays or receives. Data is seeded through blocking Retrofit calls, the UI is driven by
 * clicks, and results are checked on screen and again through the same APIs. The static helpers
 * findText, render and find walk the view tree depth first.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.ChatRoom;
import com.brasavia.xuejiebang.model.Message;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ChatActivity;
import com.brasavia.xuejiebang.ui.InviteAnswerActivity;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The daily chat room, a paid voice answer, inviting users to answer. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceInviteJobsTest {
    /**
     * Set before every test in setUp and passed to every Retrofit call and to the cache file of
     * the voice test.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs before the context is read, on every test, so each test seeds its own data after
        // it.
        AppTestSupport.server();
        context = AppTestSupport.context();
    }

    @Test
    public void sentTextMessageShowsInTheDailyChatRoom() {
        // me's uid becomes the IM identifier below, so this user must be the one logged in when
        // enroll is called.
        User me = AppTestSupport.newLoggedInUser();
        // what QuestionCircleFragment does on the chat-room card: enroll, log in to IM, ChatActivity.start
        ChatRoom room = QuestionRetrofitUtil.getChatRoomEnroll(context).toBlocking().first().getData();
        // The identifier is the uid turned into a string through + "", and the login signs with
        // the user_sig that enroll returned for this user.
        TIMUser user = new TIMUser();
        user.setIdentifier(me.getUid() + "");
        // An IM login error fails the test with the message it reports; success needs no action.
        TIMManager.getInstance().login(0, user, room.getUser_sig(), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onSuccess() {
            }
        });
        // The plain host Activity only gives the Intent a Context; the room travels to
        // ChatActivity as the chat_room extra.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, ChatActivity.class);
        intent.putExtra("chat_room", room);
        // setup() runs create, start and resume, so the activity reads the extra before the first
        // click.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ((EditText) chat.findViewById(R.id.input_et)).setText("今天谁在复习数学?");
        // The send button triggers the send; idle() lets the posted work finish before anything is
        // checked.
        chat.findViewById(R.id.send_tv).performClick();
        AppTestSupport.idle();

        // An emptied input field after idle shows the send was accepted.
        assertEquals("", ((EditText) chat.findViewById(R.id.input_et)).getText().toString());
        // Rows of a RecyclerView exist as child views only after measure and layout, so findText
        // needs render first.
        render(chat.findViewById(R.id.recycle_view));
        assertNotNull(findText(chat.findViewById(R.id.recycle_view), "今天谁在复习数学?"));
        // a second visitor of the room reads it from the room's history
        Activity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppTestSupport.idle();
        render(again.findViewById(R.id.recycle_view));
        assertNotNull(findText(again.findViewById(R.id.recycle_view), "今天谁在复习数学?"));
    }

    @Test
    public void aPaidVoiceAnswerPlaysOnceTheGoldIsPaidThenAsksIfItHelped() throws Exception {
        // The first user asks and the second answers; the third, logged in below, pays, so each
        // role is a different account.
        AppTestSupport.newLoggedInUser();
        int questionId = ask("语音回答可以付费吗?");
        AppTestSupport.newLoggedInUser();
        // The voice answer is uploaded from a real file path, so the file is written and closed by
        // try-with-resources before addAnswer reads it.
        File voice = new File(context.getCacheDir(), "answer.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The 2 here is the gold price checked twice below: in the label and in the drop of the
        // payer's coin.
        AnswerRetrofitUtil.addAnswer(context, questionId, "语音", 2, 0, voice.getPath(), "voice", 6).toBlocking().first();
        // The answer id is taken as the first of this user's answers, which is the only one it
        // has.
        int answerId = UserRetrofitUtil.getMyAnswers(context, 1).toBlocking().first().getData().getPosts().get(0).getPost_id();

        AppTestSupport.newLoggedInUser();
        // Read as the third user, the payer, before anything is paid.
        int goldBefore = IntegralRetrofitUtil.getUserIntegralList(context, 1).toBlocking().first().getData().getCoin();
        // Home, the Q&A tab, the question's row
        HomeActivity home = BrowseQuestionsJobTest.openQuestionTab();
        View list = BrowseQuestionsJobTest.list(home, 1); // 最新
        render(list);
        View questionRow = findText(list, "语音回答可以付费吗?");
        // Climbs from the title TextView through its parents to the view with id container, the
        // part of the row that takes the tap.
        while (questionRow.getId() != R.id.container) { // the row's tap area holds its title
            questionRow = (View) questionRow.getParent();
        }
        questionRow.performClick();
        // The click only records a started intent; the detail activity is built by hand from that
        // intent.
        Activity question = Robolectric.buildActivity(NewQuestionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        render(question.getWindow().getDecorView());
        VoiceAnswerView voiceView = find(question.getWindow().getDecorView(), VoiceAnswerView.class);
        // The label with the price shows the answer is still locked to this user.
        assertNotNull(findText(voiceView, "给2个金币听听"));

        // the phone's player takes any voice it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The provider above gives every source a 6000 ms duration with no prepare delay, so the
        // shadow player accepts the uploaded bytes; tapping the locked voice opens a confirm
        // dialog whose positive button pays.
        voiceView.findViewById(R.id.voice_mes_view).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        // Paying takes exactly the price: with 100 coins before, 98 must remain.
        assertEquals(goldBefore - 2, IntegralRetrofitUtil.getUserIntegralList(context, 1).toBlocking().first().getData().getCoin());
        assertNotNull(findText(voiceView, "正在播放"));
        // has_pay is read back from the server, not from the view.
        assertEquals(1, AnswerRetrofitUtil.getAnswer(context, answerId, 1).toBlocking().first().getData().getHas_pay());

        // the answer's row opens the answer; leaving it asks whether the paid answer helped
        render(question.getWindow().getDecorView());
        // The list is rendered again before the search so its rows are laid out; the answer's row
        // is then the ancestor whose parent is the RecyclerView.
        View row = find(question.getWindow().getDecorView(), VoiceAnswerView.class);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_view).performClick();
        Activity paid = Robolectric.buildActivity(NewAnswerDetailActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        // Leaving a paid answer shows the helpfulness question; the negative button must record a
        // dislike, read back as has_dislike 1.
        paid.onBackPressed();
        AppTestSupport.idle();
        android.support.v7.app.AlertDialog asked = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(asked.getWindow().getDecorView(), "你付费查看的回答有帮助吗？"));
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertEquals(1, AnswerRetrofitUtil.getAnswer(context, answerId, 1).toBlocking().first().getData().getHas_dislike());
    }

    @Test
    public void invitedUserGetsTheInvitation() {
        // The invitee logs in first and the asker last; the asker follows the invitee before
        // asking, and the test then expects the invitee's name in the invite list.
        User invitee = AppTestSupport.newLoggedInUser();
        User asker = AppTestSupport.newLoggedInUser();
        UserRetrofitUtil.focusUser(context, invitee.getUid() + "").toBlocking().first();
        int questionId = ask("谁来帮我看看这道题?");

        // as NewQuestionDetailActivity starts it (InviteAnswerActivity.startForQuestion)
        Intent intent = new Intent(context, InviteAnswerActivity.class);
        // These two extras match what InviteAnswerActivity is given from a question's page;
        // questionId ties the invitation to the new question.
        intent.putExtra("isQuestionDetail", true);
        intent.putExtra("questionId", questionId);
        Activity invite = Robolectric.buildActivity(InviteAnswerActivity.class, intent).setup().get();
        AppTestSupport.idle();
        android.support.v7.widget.RecyclerView list = find(invite.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        render(list);
        View row = findText(invite.getWindow().getDecorView(), invitee.getUser_name());
        assertNotNull(row);
        // Climbs from the name to the row holding the secrect_cb checkbox; checking it picks the
        // invitee and sure_btn sends to everyone picked.
        while (row.findViewById(R.id.secrect_cb) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.secrect_cb).performClick();
        invite.findViewById(R.id.sure_btn).performClick();
        AppTestSupport.idle();

        // The password literal must be the one the invitee account was created with, or the login
        // fails.
        AppTestSupport.logIn(invitee.getUser_name(), "secret1");
        List<Message> unread = MessageRetrofitUtil.getUnreadMessageList(context, 1, 1).toBlocking().first().getData().getNotifications();
        // The first unread notification must carry action type 104 and name the asker as its
        // sender.
        assertEquals(104, unread.get(0).getAction_type());
        assertEquals(asker.getUser_name(), unread.get(0).getUser().getUser_name());
    }

    /**
     * Sends the same multipart fields as QuestionDetailJobTest.ask: empty invite_uid, anonym 0,
     * reward 0. The new question is taken as the first of getMyQuestions, so it must be the
     * current user's newest; the title assertion fails if another question comes first.
     */
    private int ask(String title) {
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(textType, title));
        params.put("invite_uid", RequestBody.create(textType, ""));
        params.put("anonym", RequestBody.create(textType, "0"));
        params.put("reward", RequestBody.create(textType, "0"));
        QuestionRetrofitUtil.add(context, title, "", 0, 0, params).toBlocking().first();
        TimeLinePost post = UserRetrofitUtil.getMyQuestions(context, 1).toBlocking().first().getData().getPosts().get(0);
        assertEquals(title, post.getPost_title());
        return post.getPost_id();
    }

    /**
     * Depth first, children in order, the root included: returns the first TextView whose text
     * contains text as a substring, or null. Rows not yet laid out are not children, so call
     * render before it.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays out the lists under view at a phone's size (the generated layouts leave some of them unmeasured). */
    static void render(View view) {
        // Each RecyclerView is measured exactly at 1080 x 1920 px and laid out at the origin so
        // its adapter binds rows; its children are not descended into, while every other ViewGroup
        // is.
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                render(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Same walk as findText but by type: returns the first view, root included, that is an
     * instance of type, cast to it, or null.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
