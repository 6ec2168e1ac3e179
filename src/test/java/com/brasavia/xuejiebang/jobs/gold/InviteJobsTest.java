/*
 * Checks that when a friend registers with an inviter's code, the inviter gains gold and the
 * friend appears in the inviter's invitation history. The code is taken from the share link that
 * InviteRetrofitUtil returns. The friend's registration runs through the user Retrofit calls after
 * the stored session is cleared. The inviter then logs in again, so the balance check and the
 * history screen run as the inviter.
 */
package com.brasavia.xuejiebang.jobs.gold;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.api.invite.InviteRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.InviteFriendActivity;
import com.brasavia.xuejiebang.ui.InviteHistoryActivity;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Inviting friends with the invite code, and the invitation history. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static int balance() {
        // Blocks on page 1 of the gold log and returns its coin total as the server reports it for
        // whoever is logged in.
        return IntegralRetrofitUtil.getUserIntegralList(AppTestSupport.context(), 1).toBlocking().first().getData().getCoin();
    }

    /** The invited friend registers with the code from the shared link, as RegisteredSecondActivity sends it. */
    private static void registerWithInviteCode(String name, String mobile, String inviteCode) {
        Context context = AppTestSupport.context();
        // Resets the stored uid and token, so the friend's requests below don't carry the
        // inviter's login.
        PreferenceUtil.save(context, "user_uid", 0);
        PreferenceUtil.save(context, "user_access_token", "");
        UserRetrofitUtil.getMobileCode(context, 1, mobile).toBlocking().first();
        // The SMS code is read back from the test server, so the code request just above has to
        // come first.
        String code = AppTestSupport.server().smsCode(mobile);
        RegisterInfo info = new RegisterInfo();
        info.setGender(1);
        info.setUser_name(name);
        info.setPassword("secret1");
        info.setMobile(mobile);
        info.setSms_code(code);
        info.setInvite_code(inviteCode);
        UserRetrofitUtil.registerPost(context, info).toBlocking().first();
    }

    @Test
    public void inviteAFriendWhoRegistersWithTheCodeAndSeeTheHistory() {
        User inviter = AppTestSupport.newLoggedInUser();
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The invite code only reaches the test inside the share link, as its invite_code query
        // parameter, so it is parsed out of the URL.
        String link = InviteRetrofitUtil.getInviteCode(AppTestSupport.context()).toBlocking().first().getData().getShare().getLink();
        String code = Uri.parse(link).getQueryParameter("invite_code");
        int before = balance();
        // The name and mobile come from the inviter's uid, so they differ between tests; uid 42
        // gives 新同学42 and mobile 13710000042.
        registerWithInviteCode("新同学" + inviter.getUid(), "137" + (10000000 + inviter.getUid()), code);
        // Logs back in as the inviter, so balance() and the history screen read the inviter's
        // data; test users' password is secret1.
        AppTestSupport.logIn(inviter.getUser_name(), "secret1");
        // One invited registration must be worth exactly 10 gold.
        assertEquals(before + 10, balance());

        // The history screen is opened from the title bar's right-hand button.
        invite.findViewById(R.id.title_bar).findViewById(R.id.right_container).performClick();
        Intent historyIntent = shadowOf(invite).getNextStartedActivity();
        InviteHistoryActivity history = Robolectric.buildActivity(InviteHistoryActivity.class, historyIntent).setup().get();
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycle_view);
        // A RecyclerView creates no child views until it is measured and laid out; a fixed 480×800
        // pass makes row 0 exist for getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("新同学" + inviter.getUid(), ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("10", ((TextView) list.getChildAt(0).findViewById(R.id.coin_tv)).getText().toString());
    }
}
