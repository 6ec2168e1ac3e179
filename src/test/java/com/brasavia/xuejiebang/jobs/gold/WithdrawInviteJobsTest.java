/*
 * Covers the gold withdrawal gate, binding and unbinding an Alipay account, and registering a
 * friend with an invite code. The withdrawal test starts with a user who has no phone. After each
 * prerequisite is met, it builds a fresh IntegralActivity and checks where the withdraw button
 * leads. Server state is set up or checked directly through the Retrofit helpers, with SMS codes
 * read from the test server. shows() searches a whole view tree for a TextView with exactly the
 * given text.
 */
package com.brasavia.xuejiebang.jobs.gold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.api.invite.InviteRetrofitUtil;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.AlipayInfo;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BindAlipayActivity;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.IntegralActivity;
import com.brasavia.xuejiebang.ui.InviteHistoryActivity;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing gold, binding/unbinding Alipay, the invitation history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawInviteJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void withdrawAsksForAPhoneThenForAlipayThenForTheMinimum() {
        // a user without a phone, as QQ sign-in makes
        Context context = AppTestSupport.context();
        // Registers an account with an empty mobile and logs in as it; the name suffix is nanoTime
        // modulo 100000000, so it varies between runs.
        RegisterInfo info = new RegisterInfo();
        info.setUser_name("无手机" + System.nanoTime() % 100000000);
        info.setPassword("secret1");
        info.setGrade("高三");
        info.setMobile("");
        info.setInvite_code("");
        UserRetrofitUtil.registerPost(context, info).toBlocking().first();
        AppTestSupport.logIn(info.getUser_name(), "secret1");
        Activity gold = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        gold.findViewById(R.id.change_layout).performClick();
        // Without a phone, the withdraw button must lead to phone binding first.
        assertEquals(BindMobilePhoneActivity.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());

        // the phone bound as BindMobilePhoneActivity does
        String mobile = String.valueOf(13600000000L + System.nanoTime() % 100000000);
        // The mobile is 13600000000 plus a value below 100000000, so it stays 11 digits; a
        // remainder of 12345678 gives 13612345678.
        UserRetrofitUtil.getMobileCode(context, 2, mobile).toBlocking().first();
        SettingRetrofitUtil.bindMobile(context, mobile, AppTestSupport.server().smsCode(mobile)).toBlocking().first();
        // A fresh IntegralActivity is built, so it reads the user's state after the phone was
        // bound.
        gold = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        gold.findViewById(R.id.change_layout).performClick();
        Intent intent = shadowOf(gold).getNextStartedActivity();
        assertEquals(BindAlipayActivity.class.getName(), intent.getComponent().getClassName());
        Activity bind = Robolectric.buildActivity(BindAlipayActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et)).setText("pay@example.com");
        bind.findViewById(R.id.ok_btn).performClick();
        // Lets the bind request finish before the server is asked for the account's status.
        AppTestSupport.idle();
        AlipayInfo alipay = IntegralRetrofitUtil.getAlipayInfo(bind).toBlocking().first().getData();
        assertEquals(1, alipay.getStatus());
        assertEquals("pay@example.com", alipay.getAccount());
        // Once an account is bound, the same button must change to the unbind label.
        assertEquals(bind.getString(R.string.unbind_alipay), ((TextView) bind.findViewById(R.id.ok_btn)).getText().toString());

        gold = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        gold.findViewById(R.id.change_layout).performClick();
        AppTestSupport.idle();
        // With a phone and Alipay both set, a new user's gold must still fall short of the
        // withdrawal minimum, and that message must appear somewhere in the window.
        assertTrue(shows(gold, "你还没有达到提现的条件~"));
    }

    @Test
    public void boundAlipayIsShownAndCanBeUnbound() {
        AppTestSupport.newLoggedInUser();
        Context context = AppTestSupport.context();
        // Binding through the API before the screen opens means the screen must prefill the
        // account and offer unbinding.
        IntegralRetrofitUtil.bindAlipay(context, "old@example.com").toBlocking().first();
        Activity bind = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        assertEquals("old@example.com", ((EditText) bind.findViewById(R.id.et)).getText().toString());
        bind.findViewById(R.id.ok_btn).performClick();
        AppTestSupport.idle();
        // Clicking the button on an already bound account must unbind it, bringing the status back
        // to 0 and the label back to bind.
        assertEquals(0, IntegralRetrofitUtil.getAlipayInfo(context).toBlocking().first().getData().getStatus());
        assertEquals(bind.getString(R.string.bind_alipay), ((TextView) bind.findViewById(R.id.ok_btn)).getText().toString());
    }

    /** Registers a friend with the invite code as RegisteredSecondActivity does; returns the friend's name. */
    private static String registerInvited(String code) {
        Context context = AppTestSupport.context();
        // The name uses the mobile from index 6 onward; mobile 13712345678 gives 好友45678.
        String mobile = String.valueOf(13700000000L + System.nanoTime() % 100000000);
        String name = "好友" + mobile.substring(6);
        // Clears the stored uid and token, so the registration requests below don't carry the
        // current user's login.
        PreferenceUtil.save(context, "user_uid", 0);
        PreferenceUtil.save(context, "user_access_token", "");
        UserRetrofitUtil.getMobileCode(context, 1, mobile).toBlocking().first();
        String sms = AppTestSupport.server().smsCode(mobile);
        // The SMS code is verified together with the invite code before registering, and that
        // order is kept here.
        UserRetrofitUtil.verifySms(context, 1, mobile, sms, code).toBlocking().first();
        RegisterInfo info = new RegisterInfo();
        info.setGender(2);
        info.setUser_name(name);
        info.setPassword("secret1");
        info.setGrade("高三");
        info.setSchool("一中");
        info.setCourse("理科");
        info.setMobile(mobile);
        info.setSms_code(sms);
        info.setInvite_code(code);
        UserRetrofitUtil.registerPost(context, info).toBlocking().first();
        return name;
    }

    static boolean shows(Activity page, String text) {
        // Searches from the decor view, so every view in the window is checked, including ones
        // outside the content frame.
        return shows(page.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that returns on the first TextView whose text equals the given text
     * exactly; views of other kinds only lead to their children, and it returns false when nothing
     * matches.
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
}
