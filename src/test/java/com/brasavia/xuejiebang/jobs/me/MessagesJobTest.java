/*
 * Drives the message screens under Robolectric against the server that AppTestSupport.server()
 * sets up, with a fresh logged-in user in each test. othersAct gives that user one question and
 * one wish. It then logs in as a second user to answer, invite, vote and comment, so that
 * notifications pile up for the first user, and ends logged in as the first user again. The
 * helpers page and laidOut find a pager page by its FragmentPagerAdapter tag and lay out its
 * RecyclerView so its rows exist as child views. The tests click through unread rows, the history
 * link, the home badge and the do-not-disturb switch, and read results back through the api layer.
 */
package com.brasavia.xuejiebang.jobs.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.MsgSetting;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.service.NotifyMsgIntentService;
import com.brasavia.xuejiebang.ui.HistoryMessageActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.MessageSettingActivity;
import com.brasavia.xuejiebang.ui.NewMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: unread list, marking read, history, unread badge. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    /**
     * The user whose inbox is checked; othersAct invites this uid and logs back in with its name,
     * so it must be set before othersAct runs.
     */
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // MessageCenter is a process-wide singleton, so counts left by an earlier test would leak
        // into this one unless cleared.
        MessageCenter.getInstance().clear();
        me = AppTestSupport.newLoggedInUser();
    }

    /** Another user answers, invites, comments, likes and blesses through the api layer; "me" logged in again. */
    private void othersAct() {
        Context c = AppTestSupport.context();
        // Each id is read from the first entry of its list right after the post that made it, so
        // ask, postWish and the two reads must stay in this order.
        ask("我的问题");
        WishRetrofitUtil.postWish(c, "考上好大学", 0, "", 2).toBlocking().first();
        int wishId = WishRetrofitUtil.getWishWalllList(c, 1, 1, 0).toBlocking().first().getData().getWishes().get(0).getWish_id();
        int myQuestion = QuestionRetrofitUtil.getQuestionList(c, 1, 1, 0, "", "").toBlocking().first().getData().getPosts().get(0).getPost_id();

        // From here on every call is made as the second user, so what it posts becomes a
        // notification for me.
        User other = AppTestSupport.newLoggedInUser();
        ask("学姐的问题");
        int herQuestion = QuestionRetrofitUtil.getQuestionList(c, 1, 1, 0, "", "").toBlocking().first().getData().getPosts().get(0).getPost_id();
        // These four calls give me an answer on my question, an invitation to her question, a vote
        // on my wish and a comment on my wish.
        AnswerRetrofitUtil.addAnswer(c, myQuestion, "多做题", 0, 0, "", "image", 0).toBlocking().first();
        AnswerRetrofitUtil.inviteUser(c, herQuestion, String.valueOf(me.getUid())).toBlocking().first();
        WishRetrofitUtil.postWishVote(c, wishId).toBlocking().first();
        WishRetrofitUtil.postWishWallComment(c, "加油", wishId, 0, 2).toBlocking().first();

        AppTestSupport.logIn(me.getUser_name(), "secret1");
        AnswerRetrofitUtil.addAnswer(c, herQuestion, "我来答", 0, 0, "", "image", 0).toBlocking().first();
        AppTestSupport.logIn(other.getUser_name(), "secret1");
        int myAnswer = MessageRetrofitUtil.getUnreadMessageList(c, 1, 1).toBlocking().first().getData().getNotifications().get(0).getSource().getSource_id();
        AnswerRetrofitUtil.voteAnswer(c, myAnswer).toBlocking().first();
        // Ends logged in as me, which the callers' later checks assume.
        AppTestSupport.logIn(me.getUser_name(), "secret1");
    }

    private static void ask(String title) {
        // Sends the question as multipart text/plain parts: the title, an empty invite_uid, not
        // anonymous and no reward.
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(text, title));
        params.put("invite_uid", RequestBody.create(text, ""));
        params.put("anonym", RequestBody.create(text, "0"));
        params.put("reward", RequestBody.create(text, "0"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), title, "", 0, 0, params).toBlocking().first();
    }

    /** The view of the pager's page at tab, as FragmentPagerAdapter tags it. */
    static View page(FragmentActivity activity, int tab) {
        // The fragment exists only once the pager has created that page, so callers select the tab
        // or idle first; otherwise findFragmentByTag returns null and getView throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    /** The page's list, laid out so that its rows exist as on a screen. */
    static RecyclerView laidOut(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Without a measure and layout pass a RecyclerView has no child rows, and getChildCount
        // would be 0; the fixed 480x2000 size is tall enough for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Clicks each row of the list on the given tab and returns the classes of the screens it opened. */
    private static List<String> openEach(NewMessageActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling lets the selected page create its fragment and load its list before it is looked
        // up.
        AppTestSupport.idle();
        RecyclerView list = laidOut(page(activity, tab));
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.container_layout);
            if (row == null) {
                continue; // the load-more footer
            }
            row.performClick();
            // getNextStartedActivity removes what it returns from the queue, so each click is
            // paired with the screen it started, in row order; a row that starts nothing makes
            // this line throw.
            opened.add(shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        }
        return opened;
    }

    @Test
    public void eachUnreadMessageOpensItsDetailPageAndAllAreMarkedRead() {
        othersAct();
        // Loads the server's unread counts into MessageCenter before the screen opens, so the
        // later not_vote_count check starts from real values.
        MessageCenter.getInstance().setMessage(MessageRetrofitUtil.getNewMessageCount(AppTestSupport.context()).toBlocking().first().getData());
        NewMessageActivity activity = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        AppTestSupport.idle();

        // The five rows across both tabs match the five actions in othersAct: three on tab 0 and
        // two on tab 1.
        assertEquals(Arrays.asList(".ui.MyWishDetailActivity", ".ui.NewQuestionDetailActivity", ".ui.NewAnswerDetailActivity"), openEach(activity, 0));
        assertEquals(Arrays.asList(".ui.NewAnswerDetailActivity", ".ui.WishBenisonActivity"), openEach(activity, 1));

        // After the first tab's fab is clicked, the unread query with 1 returns nothing, while the
        // one with 2 still returns two.
        page(activity, 0).findViewById(R.id.fab).performClick();
        AppTestSupport.idle();
        assertEquals(0, MessageRetrofitUtil.getUnreadMessageList(activity, 1, 1).toBlocking().first().getData().getNotifications().size());
        assertEquals(2, MessageRetrofitUtil.getUnreadMessageList(activity, 2, 1).toBlocking().first().getData().getNotifications().size());
        assertEquals(0, MessageCenter.getInstance().getMessage().getNot_vote_count());
    }

    @Test
    public void readMessagesAreInTheHistoryReachedFromTheEmptyList() {
        othersAct();
        // Marking with 1 empties the first tab, so its page shows the empty layout whose last
        // child holds the link to the history screen.
        MessageRetrofitUtil.markRead(AppTestSupport.context(), 1).toBlocking().first();
        NewMessageActivity unread = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        AppTestSupport.idle();
        ViewGroup empty = (ViewGroup) page(unread, 0).findViewById(R.id.layout_item);
        empty.getChildAt(empty.getChildCount() - 1).findViewById(R.id.text).performClick();
        Intent next = shadowOf(unread).getNextStartedActivity();
        assertEquals(HistoryMessageActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is passed on so that the history screen gets the same extras the
        // click put on it.
        HistoryMessageActivity history = Robolectric.buildActivity(HistoryMessageActivity.class, next).setup().get();
        AppTestSupport.idle();
        RecyclerView list = laidOut(page(history, 0));
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.content_tv);
        // The wish comment "加油" is expected as the first row.
        assertEquals("加油", first.getText().toString());
        // Three messages were read from the first tab, and the adapter counts one more item, as
        // the load-more footer in openEach suggests.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewAnswerRaisesTheUnreadCountOnTheHomeScreen() {
        // Home is set up before othersAct, so the badge starts hidden with no messages.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        AppTestSupport.idle();
        View badge = home.findViewById(R.id.question_msg_view);
        assertEquals(View.GONE, badge.getVisibility());

        othersAct();
        // Pausing and resuming makes home start NotifyMsgIntentService; the loop drains every
        // started service and keeps the last matching intent, and it stays null if none was
        // started.
        controller.pause().resume();
        Intent service = null;
        for (Intent i = shadowOf(home).getNextStartedService(); i != null; i = shadowOf(home).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(NotifyMsgIntentService.class.getName())) {
                service = i;
            }
        }
        // Robolectric records started services without running them, so the test builds the
        // service and hands it the intent itself.
        Robolectric.buildIntentService(NotifyMsgIntentService.class, service).create().handleIntent();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 5 counts the answer, the invitation, the wish vote, the wish comment and the answer vote
        // from othersAct.
        assertEquals("5", ((TextView) badge.findViewById(R.id.count_tv)).getText().toString());
    }

    @Test
    public void doNotDisturbSwitchIsSavedOnTheServer() {
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        AppTestSupport.idle();
        // The settings list is searched for from the decor view, and its four rows are the four
        // switches.
        RecyclerView list = laidOut(settings.getWindow().getDecorView());
        assertEquals(4, list.getChildCount());
        list.getChildAt(3).findViewById(R.id.container_layout).performClick();
        AppTestSupport.idle();
        // The server list is read at the same index 3 as the clicked row, so this relies on both
        // being in the same order.
        MsgSetting night = UserRetrofitUtil.getNoDisturbingList(settings).toBlocking().first().getData().getPushes().get(3);
        assertEquals("push_night", night.getKey());
        assertEquals(1, night.getStatus());
    }
}
