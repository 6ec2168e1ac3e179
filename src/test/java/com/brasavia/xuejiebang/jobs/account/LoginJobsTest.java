/*
 * Drives LoginPageActivity under Robolectric by typing into its name and password fields, tapping
 * login and running queued work with AppTestSupport.idle. It then checks the stored user, whether
 * the page is finishing, the events list inherited from AccountJobsBase, and the texts shown in
 * the window. The shows helpers search the whole decor view depth-first for an exact text match,
 * and RegisterJobsTest reuses them. The social buttons are checked only for how the page reacts
 * when a platform cannot complete sign-in.
 */
package com.brasavia.xuejiebang.jobs.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.umengshare.wxapi.WXEntryActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in with name and password, and the social sign-in buttons, from LoginPageActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AccountJobsBase {
    @Test
    public void logInWithNameAndPasswordKeepsTheUserAndClosesThePage() {
        User user = AppTestSupport.newLoggedInUser();
        // The account is created and then forgotten on the device, so the page opens logged out
        // and the later getUser check can only pass if logging in stored the user again.
        UserUtil.clearUserInfo(AppTestSupport.context());
        Activity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        logIn(page, user.getUser_name(), "secret1");

        assertTrue(events.contains(1003));
        assertEquals(user.getUid(), UserUtil.getUser(page).getUid());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        User user = AppTestSupport.newLoggedInUser();
        UserUtil.clearUserInfo(AppTestSupport.context());
        Activity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        logIn(page, user.getUser_name(), "wrong99");
        // A refused password must leave the page open with the server's message and post no event.
        assertTrue(shows(page, "用户名或密码错误"));
        assertTrue(events.isEmpty());

        // The same page is reused and each logIn overwrites both fields, so these two calls test
        // one empty field at a time.
        logIn(page, "", "secret1");
        assertTrue(shows(page, "名字还没写呢~ ( >﹏<。)"));
        logIn(page, user.getUser_name(), "");
        assertTrue(shows(page, "密码还没写呢~ ( >﹏<。)"));
    }

    @Test
    public void socialSignInEndsAsTheCodeHandlesAnUnavailablePlatform() {
        Activity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        page.findViewById(R.id.qq_btn).performClick();
        AppTestSupport.idle();
        assertTrue(shows(page, "请安装QQ客户端"));
        page.findViewById(R.id.weibo_btn).performClick();
        AppTestSupport.idle();
        assertTrue(shows(page, "授权错误 code: 0"));
        // Neither failed platform may leave a user stored.
        assertNull(UserUtil.getUser(page));

        // WXEntryActivity is expected to finish as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    private static void logIn(Activity page, String name, String password) {
        ((EditText) page.findViewById(R.id.username_tv)).setText(name);
        ((EditText) page.findViewById(R.id.password_tv)).setText(password);
        page.findViewById(R.id.login_btn).performClick();
        // A click may queue server replies and UI updates, and idling runs them before the caller
        // asserts.
        AppTestSupport.idle();
    }

    /** Whether a TextView in the page (a card toast included) shows the text. */
    static boolean shows(Activity page, String text) {
        return shows(page.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Equality, not containment: a longer text that includes the wanted one does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Children are searched in order and the first match ends the walk; a view that neither
        // matches nor has children yields false.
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
