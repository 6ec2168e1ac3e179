/*
 * Drives the account screens as a user would under Robolectric: text is typed into EditTexts,
 * buttons are clicked and the main looper is idled after each click. AccountJobsBase starts the
 * server and collects the IntEvents the screens post. Results are checked on screen through shows,
 * by whether the activity finishes, in saved preferences, and by logging in again with the new
 * password or number. Each test makes its own user, and mobile numbers come from nanoTime, so
 * tests sharing the server do not clash.
 */
package com.brasavia.xuejiebang.jobs.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.ui.RegisteredFirstActivity;
import com.brasavia.xuejiebang.ui.SettingActivity;
import com.brasavia.xuejiebang.ui.UpdateUserInfoActivity;
import com.brasavia.xuejiebang.ui.fragment.me.LoginMePageFragment;
import com.brasavia.xuejiebang.ui.fragment.me.MeFragment;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brasavia.xuejiebang.jobs.account.LoginJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten and changed passwords, binding or changing the phone (and the prompt for it), logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountJobsBase {
    private Context context;

    @Before
    public void setContext() {
        context = AppTestSupport.context();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        User user = AppTestSupport.newLoggedInUser();
        String mobile = newMobile();
        // A fresh number is bound to the account with a code first, so there is a phone to reset
        // by; the saved login is then cleared so the screen starts logged out.
        UserRetrofitUtil.getMobileCode(context, 2, mobile).toBlocking().first();
        SettingRetrofitUtil.bindMobile(context, mobile, AppTestSupport.server().smsCode(mobile)).toBlocking().first();
        UserUtil.clearUserInfo(context);

        // The registration screen is opened with type 3, and the test walks through its phone,
        // code and new-password steps.
        Activity page = Robolectric.buildActivity(RegisteredFirstActivity.class,
                new Intent(context, RegisteredFirstActivity.class).putExtra("type", 3)).setup().get();
        type(page, R.id.phone_et, mobile);
        click(page, R.id.get_code_tv);
        type(page, R.id.code_et, AppTestSupport.server().smsCode(mobile));
        click(page, R.id.next_btn);
        // The first next click must reach the new-password prompt before the password is typed.
        assertTrue(shows(page, "请输入新密码~"));
        type(page, R.id.password_et, "newpass9");
        click(page, R.id.next_btn);

        assertTrue(page.isFinishing());
        // Logging in with the new password and getting the same uid shows that the reset reached
        // the server.
        assertEquals(user.getUid(), AppTestSupport.logIn(user.getUser_name(), "newpass9").getUid());
    }

    @Test
    public void changePasswordFromSettingsChecksTheOldOne() {
        User user = AppTestSupport.newLoggedInUser();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.update_password_view);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateUserInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UpdateUserInfoActivity.class, next).setup().get();

        // With both fields empty the empty-password message must appear; then a wrong old password
        // must be refused before the right one is tried.
        click(page, R.id.finish_btn);
        assertTrue(shows(page, "密码不能为空哦~"));
        type(page, R.id.input_et0, "notmine1");
        type(page, R.id.input_et1, "newpass9");
        click(page, R.id.finish_btn);
        assertTrue(shows(page, "原密码错误"));
        type(page, R.id.input_et0, "secret1");
        click(page, R.id.finish_btn);

        assertTrue(page.isFinishing());
        assertEquals(user.getUid(), AppTestSupport.logIn(user.getUser_name(), "newpass9").getUid());
    }

    @Test
    public void changeThePhoneNumberFromSettings() {
        User user = AppTestSupport.newLoggedInUser();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.bind_phone_view);
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Settings must open BindMobilePhoneActivity in its modify mode, read from the same extra
        // the activity uses.
        assertEquals(BindMobilePhoneActivity.TYPE_MODIFY_MOBILE, next.getIntExtra(BindMobilePhoneActivity.EXTRA_BIND_TEXT, 0));
        Activity page = Robolectric.buildActivity(BindMobilePhoneActivity.class, next).setup().get();

        click(page, R.id.confirm);
        assertTrue(shows(page, "手机号和验证码不能为空哦！"));
        String mobile = newMobile();
        type(page, R.id.input_mobile, mobile);
        click(page, R.id.obtain_verify_code);
        type(page, R.id.input_verify_code, AppTestSupport.server().smsCode(mobile));
        click(page, R.id.confirm);

        assertTrue(page.isFinishing());
        // After binding, user_has_mobile is saved as 1, and the account then logs in by the new
        // number with its old password.
        assertEquals(1, PreferenceUtil.load(context, "user_has_mobile", 0));
        assertEquals(user.getUid(), AppTestSupport.logIn(mobile, "secret1").getUid());
    }

    @Test
    public void anonymousQuestionWithoutAPhonePromptsToBindOne() {
        AppTestSupport.newLoggedInUser();
        // Forcing user_has_mobile to 0 makes the account count as having no phone, whatever the
        // server holds.
        PreferenceUtil.save(context, "user_has_mobile", 0);
        Intent intent = new Intent(context, QuestionEditActivity.class).putExtra("questionEditActivityType", 0);
        FragmentActivity page = Robolectric.buildActivity(QuestionEditActivity.class, intent).setup().get();
        CheckBox anonymous = (CheckBox) page.findViewById(R.id.secrect_cb);
        anonymous.setChecked(true);
        // After idling, the box must be unchecked again and the bind prompt fragment shown.
        AppTestSupport.idle();
        assertFalse(anonymous.isChecked());

        DialogFragment prompt = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment");
        // Pressing stay_here must still open BindMobilePhoneActivity with the bind extra set to 0;
        // the default of -1 tells an absent extra apart.
        prompt.getView().findViewById(R.id.stay_here).performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BindMobilePhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(BindMobilePhoneActivity.EXTRA_BIND_TEXT, -1));
    }

    @Test
    public void logOutRebuildsHomeForALoggedOutUser() {
        AppTestSupport.newLoggedInUser();
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        assertEquals(MeFragment.class, meTab(home).getClass());
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.login_out_view);

        // events holds every IntEvent posted since setUp, so this checks that 1072 came during the
        // logout.
        assertTrue(events.contains(1072));
        assertTrue(settings.isFinishing());
        assertFalse(UserUtil.isLogin(context));
        assertEquals(0, PreferenceUtil.load(context, "user_uid", 0));
        assertEquals(LoginMePageFragment.class, meTab(home).getClass());
        // Events are cleared so the next check sees only what switching to the first tab posts.
        events.clear();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(0);
        AppTestSupport.idle();
        assertFalse("no follow-people overlay for a logged-out user", events.contains(1043));
    }

    private static Fragment meTab(FragmentActivity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // getItem builds the fragment for position 4, so this reports which class the adapter now
        // chooses for the fifth tab, not the instance on screen.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
    }

    private static String newMobile() {
        // 135 followed by nanoTime mod 10^8 plus 10^8, always nine digits; a remainder of 42 gives
        // 135100000042.
        return "135" + (System.nanoTime() % 100000000L + 100000000L);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Every click idles the main looper so posted work and the immediate Rx results land before
     * the next step.
     */
    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        AppTestSupport.idle();
    }
}
