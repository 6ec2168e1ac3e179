/*
 * Runs the gold screens under Robolectric against the server from AppTestSupport, and each test
 * first logs in a fresh user. The coin count is read straight from the server with
 * IntegralRetrofitUtil before and after a UI step, so each test checks that what the screens show
 * matches the server. Activities are built by hand from the intents the previous screen started.
 * AppTestSupport.idle() runs after each step that loads data, so queued work has finished before
 * views are read. Helpers read the newest card view in a container and open the check-in dialog
 * the way Home does.
 */
package com.brasavia.xuejiebang.jobs.gold;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.IntegralLog;
import com.brasavia.xuejiebang.ui.BindAlipayActivity;
import com.brasavia.xuejiebang.ui.ChargeActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.IntegralActivity;
import com.brasavia.xuejiebang.ui.SignInQuestionActivity;
import com.brasavia.xuejiebang.ui.NewAppInstalledActivity;
import com.brasavia.xuejiebang.service.AppInstallService;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.utils.CheckAppUtil;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import android.net.Uri;
import com.brasavia.xuejiebang.ui.TaskCardActivity;
import com.brasavia.xuejiebang.utils.TaskCardUtil;
import com.brasavia.xuejiebang.ui.fragment.me.SignInDialogFragment;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gold balance and history, Alipay, withdrawing, buying gold, daily check-in. */
@RunWith(RobolectricTestRunner.class)
public class GoldJobsTest {

    @Before
    public void setUp() {
        // The server is obtained before each test, ahead of any request; its return value is not
        // needed in this class.
        AppTestSupport.server();
    }

    private static int balance() {
        // Blocks the test thread on the first emission of page 1 of the user's gold log and
        // returns its coin total, so callers get the server's value at that moment; RxJava's
        // first() throws if nothing is emitted.
        return IntegralRetrofitUtil.getUserIntegralList(AppTestSupport.context(), 1).toBlocking().first().getData().getCoin();
    }

    /** The text of the SuperCardToast the activity shows last. */
    private static String shownCard(Activity activity) {
        // The window's content frame is the default place to look for the card.
        return shownCard(activity, android.R.id.content);
    }

    private static String shownCard(Activity activity, int containerId) {
        ViewGroup content = (ViewGroup) activity.findViewById(containerId);
        // The card is taken to be the last child added to the container. The cast fails if that
        // child is not a TextView, and an empty container makes getChildAt(-1) return null, so
        // getText throws.
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void goldHistoryIsListed() {
        AppTestSupport.newLoggedInUser();
        IntegralActivity gold = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        // Lets the history request finish and fill the list adapter before row 0 is read.
        AppTestSupport.idle();
        ListView list = (ListView) gold.findViewById(R.id.listview);
        // Passing a null convertView makes the adapter inflate a fresh row, so the row exists even
        // though the ListView was never laid out.
        View first = list.getAdapter().getView(0, null, list);
        IntegralLog log = (IntegralLog) list.getAdapter().getItem(0);
        assertEquals(log.getTitle(), ((TextView) first.findViewById(R.id.reason_tv)).getText().toString());
        // The first row's amount must equal the whole current balance with a plus sign; for
        // example, a balance of 20 must read "+20".
        assertEquals("+" + balance(), ((TextView) first.findViewById(R.id.count_tv)).getText().toString());
    }

    @Test
    public void buyingGoldStaysUnpaidAndTheBalanceIsKept() {
        AppTestSupport.newLoggedInUser();
        // The balance is taken before any UI step, so the last assertion can show that the failed
        // payment changed nothing.
        int before = balance();
        IntegralActivity gold = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        gold.findViewById(R.id.recharge_layout).performClick();
        // The click only starts ChargeActivity; its intent is read from the shadow and used to
        // build that screen with the extras IntegralActivity put in.
        Intent chargeIntent = shadowOf(gold).getNextStartedActivity();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
        // Lets the charge page's HTML load into the WebView before it is searched for the pay
        // button.
        AppTestSupport.idle();
        ShadowWebView web = shadowOf((android.webkit.WebView) charge.findViewById(R.id.webView));
        // the page's first button calls xjbPayment.charge(channel, amount) (the shadow WebView runs no script)
        java.util.regex.Matcher button = java.util.regex.Pattern.compile("onclick=\"xjbPayment\\.charge\\('(\\w+)', '([\\d.]+)'\\)\"")
                .matcher(web.getLastLoadData().data);
        // In the pattern, group 1 is the channel (word characters) and group 2 the amount (digits
        // and dots). find() must succeed before group() is called, or group() throws
        // IllegalStateException.
        assertTrue(button.find());
        ((ChargeActivity.WebChargeInterface) web.getJavascriptInterface("xjbPayment")).charge(button.group(1), button.group(2));
        AppTestSupport.idle();
        // The bridge call starts the payment screen for a result; that intent is used both to
        // check the target class and to run PaymentActivity itself.
        Intent payIntent = shadowOf(charge).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payIntent).setup().get();
        // PaymentActivity's result code and data, produced here without any real payment, are
        // handed back to ChargeActivity; the failure card and unchanged balance are then expected.
        shadowOf(charge).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("支付失败了-_-", shownCard(charge));
        assertEquals(before, balance());
    }

    /** Shows the check-in dialog as HomeActivity.showSignInDialogIfNeeded does; returns its view. */
    private static View signInDialog(HomeActivity home) {
        // The tag must match the one used for the lookup below; any other tag makes
        // findFragmentByTag return null and getView throw.
        SignInDialogFragment.newInstance().show(home.getSupportFragmentManager(), "SignInDialogFragment");
        // Lets the fragment transaction commit, so the dialog's view exists when it is looked up.
        AppTestSupport.idle();
        return home.getSupportFragmentManager().findFragmentByTag("SignInDialogFragment").getView();
    }

    @Test
    public void checkInByAnsweringAddsGoldOnceADay() {
        AppTestSupport.newLoggedInUser();
        // One user first posts a question with this title, so that the second user, who checks in,
        // has someone else's question to answer.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(MediaType.parse("text/plain"), "签到题: 早起怎么坚持?"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), "签到题: 早起怎么坚持?", "", 0, 0, params).toBlocking().first();
        // Logging in a new user switches the session, so the user who checks in is not the one who
        // asked.
        AppTestSupport.newLoggedInUser();
        int before = balance();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // Choosing to check in by answering must open SignInQuestionActivity; the intent is read
        // back from the Home shadow.
        signInDialog(home).findViewById(R.id.answer_check_in).performClick();
        Intent answerIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInQuestionActivity.class.getName(), answerIntent.getComponent().getClassName());

        SignInQuestionActivity answer = Robolectric.buildActivity(SignInQuestionActivity.class, answerIntent).setup().get();
        AppTestSupport.idle();
        // the server hands out a question somebody else asked (other tests' questions may come first)
        assertFalse(((TextView) answer.findViewById(R.id.question_tv)).getText().toString().isEmpty());
        ((EditText) answer.findViewById(R.id.answer_et)).setText("定好闹钟, 早点睡");
        answer.findViewById(R.id.post_tv).performClick();
        // Lets the answer post and the GoldAnimationDialog fragment be added before the fragment
        // is looked up.
        AppTestSupport.idle();
        android.support.v4.app.Fragment gold = answer.getSupportFragmentManager().findFragmentByTag("GoldAnimationDialog");
        assertNotNull(gold);
        int signed = balance();
        assertTrue(signed > before);
        // the dialog shows the gold the check-in by answering earned
        assertEquals("+" + (signed - before) + "金币", ((TextView) gold.getView().findViewById(R.id.gold_count_tv)).getText().toString());

        // A second dialog on the same Home, now with the plain check-in, must be refused on the
        // same day and leave the balance at its value after answering.
        signInDialog(home).findViewById(R.id.normal_check_in).performClick();
        AppTestSupport.idle();
        // Home shows this card in its own message view rather than in the content frame, so that
        // container id is passed.
        assertEquals("今天已经签到过了", shownCard(home, R.id.home_activity_message_view));
        assertEquals(signed, balance());
    }

}
