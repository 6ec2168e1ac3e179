/*
 * Walks the registration screens as a user would. RegisteredFirstActivity takes a phone number and
 * the SMS code the test server reports for it, and the intent it starts is used to build
 * RegisteredSecondActivity. On that page the grade, school and profession rows each start a
 * chooser for a result. The choose helper builds that chooser from the captured intent, taps its
 * first row and passes the result back through the page's shadow. Outcomes are checked on the
 * device through the inherited events list and UserUtil, and on the server through
 * UserRetrofitUtil calls blocked to their first value.
 */
package com.brasavia.xuejiebang.jobs.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.SocialLogin;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ChoosePerfessActivity;
import com.brasavia.xuejiebang.ui.ChooseSchoolActivity;
import com.brasavia.xuejiebang.ui.RegisterGradeActivity;
import com.brasavia.xuejiebang.ui.RegisteredFirstActivity;
import com.brasavia.xuejiebang.ui.RegisteredSecondActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.brasavia.xuejiebang.jobs.account.LoginJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with phone and SMS code, then the profile, as a new user and after a first social sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest extends AccountJobsBase {
    @Test
    public void registerWithPhoneCodeAndProfileLogsTheNewUserIn() {
        // A new number for each run means the server does not know it yet. For example, a nanoTime
        // of 123456789012 gives 56789012 + 100000000 = 156789012, so mobile is 137156789012 and
        // name ends with substring(7), which is 89012.
        String mobile = "137" + (System.nanoTime() % 100000000L + 100000000L);
        String name = "新人" + mobile.substring(7);
        Activity second = profilePage(mobile);
        String grade = choose(second, R.id.grade_group, RegisterGradeActivity.class);
        String school = choose(second, R.id.school_group, ChooseSchoolActivity.class);
        // The profession is only checked to show some text, not compared with the server.
        choose(second, R.id.professionals_group, ChoosePerfessActivity.class);
        type(second, R.id.name_et, name);
        type(second, R.id.password_et, "secret1");
        click(second, R.id.finish_btn);

        assertTrue(events.contains(1003));
        assertEquals(name, UserUtil.getUser(second).getUser_name());
        // Logging in again through the API with the new name and password returns the server's
        // copy, which must carry the grade and college picked in the choosers.
        User stored = UserRetrofitUtil.login(second, name, "secret1").toBlocking().first().getData();
        assertEquals(grade, stored.getGrade());
        assertEquals(school, stored.getCollege());
    }

    @Test
    public void emptyOrTakenNameAndMissingChoicesAreRefused() {
        // Creating and then forgetting a user gives a name the server already holds, while the
        // device has no user logged in.
        User taken = AppTestSupport.newLoggedInUser();
        UserUtil.clearUserInfo(AppTestSupport.context());
        Activity second = profilePage("136" + (System.nanoTime() % 100000000L + 100000000L));
        // With both fields still empty the page refuses before any name check.
        click(second, R.id.finish_btn);
        assertTrue(shows(second, "请输入昵称和密码~"));

        type(second, R.id.name_et, taken.getUser_name());
        type(second, R.id.password_et, "secret1");
        click(second, R.id.finish_btn);
        assertTrue(shows(second, "用户名已存在"));

        // A new name passes the name check, but no row has been chosen yet, so the page asks for
        // the missing choices. None of the three attempts may post the login event.
        type(second, R.id.name_et, taken.getUser_name() + "二");
        click(second, R.id.finish_btn);
        assertTrue(shows(second, "请选择完整的信息~"));
        assertFalse(events.contains(1003));
    }

    @Test
    public void firstSocialSignInCompletesTheProfileAndLogsIn() {
        // A type of 1 and an open id made unique by nanoTime make this a sign-in the server has
        // not seen. The profile page gets it in the socialLogin extra instead of a phone number.
        SocialLogin social = new SocialLogin();
        social.setType(1);
        social.setOpen_id("qq-" + System.nanoTime());
        social.setUser_name("企鹅" + System.nanoTime() % 100000);
        social.setGender("1");
        Intent intent = new Intent(AppTestSupport.context(), RegisteredSecondActivity.class).putExtra("socialLogin", social);
        Activity second = Robolectric.buildActivity(RegisteredSecondActivity.class, intent).setup().get();
        choose(second, R.id.grade_group, RegisterGradeActivity.class);
        choose(second, R.id.school_group, ChooseSchoolActivity.class);
        choose(second, R.id.professionals_group, ChoosePerfessActivity.class);
        // No name or password is typed: the profile is expected to complete with the social
        // account's name.
        click(second, R.id.finish_btn);

        assertTrue(events.contains(1003));
        assertEquals(social.getUser_name(), UserUtil.getUser(second).getUser_name());
        // A positive uid shows that the server now links this open id to an account.
        assertTrue(UserRetrofitUtil.checkSocialLogin(second, 1, social.getOpen_id()).toBlocking().first().getData().getUid() > 0);
    }

    /** RegisteredFirstActivity: SMS code for the phone, then on to the profile page it starts. */
    private static Activity profilePage(String mobile) {
        Activity first = Robolectric.buildActivity(RegisteredFirstActivity.class,
                new Intent(AppTestSupport.context(), RegisteredFirstActivity.class).putExtra("type", 1)).setup().get();
        type(first, R.id.phone_et, mobile);
        click(first, R.id.get_code_tv);
        type(first, R.id.code_et, AppTestSupport.server().smsCode(mobile));
        click(first, R.id.next_btn);
        // getNextStartedActivity takes the intent off the shadow's queue. Its phoneNum extra must
        // carry the typed number into the profile page that is built from it.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(RegisteredSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("phoneNum"));
        return Robolectric.buildActivity(RegisteredSecondActivity.class, next).setup().get();
    }

    /** Opens the chooser the row starts, picks its first item and hands the result back; returns the row's text. */
    private static String choose(Activity page, int row, Class<? extends Activity> chooser) {
        click(page, row);
        // The row must have started the chooser for a result, and the request keeps the intent
        // needed to rebuild it.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(chooser.getName(), request.intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(chooser, request.intent).setup().get();
        // Idling lets the chooser load its items before the list is laid out.
        AppTestSupport.idle();
        RecyclerView items = (RecyclerView) list.findViewById(R.id.recycle_view);
        // A RecyclerView that has not been measured and laid out creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 800);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping an item must set a result and finish the chooser.
        assertTrue(list.isFinishing());
        // Hands the chooser's result code and intent to the page's onActivityResult, which is
        // expected to fill in the row's text.
        shadowOf(page).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        String chosen = textOf(page, row);
        assertFalse(chosen.isEmpty());
        return chosen;
    }

    private static String textOf(Activity page, int row) {
        // grade_group maps to grade_tv and school_group to school_tv; any other row id falls
        // through to professionals_tv.
        int id = row == R.id.grade_group ? R.id.grade_tv : row == R.id.school_group ? R.id.school_tv : R.id.professionals_tv;
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        // Idling after every click lets server replies be handled before the next step reads the
        // page.
        AppTestSupport.idle();
    }
}
