/*
 * Walks the app by synthetic touches on a 360 x 740 dp screen: every Home tab, a question from the
 * list while signed out, the sign-in page it leads to, then the question's page and its share
 * sheet after signing in. touch asks onScreen for each control's centre, which fails if the view
 * is hidden, zero-sized or outside its window, then dispatches a down and an up there to the
 * window so whatever lies on top receives them. find picks among shown views by exact text and
 * prefers one inside the window, and open builds whatever activity the last touch started. Each
 * touch waits with AppTestSupport.idleFor before the next step.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.timeline.TimeLineRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.jobs.questions.QuestionDetailJobTest;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the start on a phone of 360 x 740 dp, by touch: the five tabs, a question of the 答疑 tab's list
 * (signed out, it asks for sign-in), the question's page and its share sheet. Each control is touched at its centre,
 * so one that is 0 px, off the screen or covered fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromTheStartTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void tabsAQuestionAndSignInAreReachedByTouch() {
        // This user asks the question and later signs in through the UI with its name.
        User user = AppTestSupport.newLoggedInUser();
        String question = "周末怎么安排复习?";
        QuestionDetailJobTest.ask(question);
        // Built as a comma-separated list of the first three uids, e.g. 12,15,20; subList(0, 3)
        // needs at least three users in the list.
        String others = ""; // who follows fewer than three is asked to follow some first, on a page over Home
        for (User other : TimeLineRetrofitUtil.getFocusUserList(AppTestSupport.context(), 1).toBlocking().first().getData().getUsers().subList(0, 3)) {
            others += (others.isEmpty() ? "" : ",") + other.getUid();
        }
        UserRetrofitUtil.focusUser(AppTestSupport.context(), others).toBlocking().first();
        // Clearing the stored user afterwards means the follows above are kept on the server while
        // Home opens signed out.
        UserUtil.clearUserInfo(AppTestSupport.context()); // signed out: Home starts on the 答疑 tab

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits up to 30 times 200 ms, 6 s, for the fragment tagged splash to leave; after that
        // the test goes on regardless.
        for (int i = 0; i < 30 && home.getSupportFragmentManager().findFragmentByTag("splash") != null; i++) {
            AppTestSupport.idleFor(200);
        }
        View window = home.getWindow().getDecorView();
        View tabBar = home.findViewById(R.id.home_bottomBar);
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        String[] tabs = {"首页", "答疑", "小组", "发现", "我"};
        // Touching each label in order must move the pager to that index; the label is the
        // assertion message.
        for (int i = 0; i < tabs.length; i++) {
            touch(window, find(tabBar, tabs[i]));
            assertEquals(tabs[i], i, pager.getCurrentItem());
        }

        touch(window, find(tabBar, "答疑"));
        // The touch only records the started sign-in activity; open builds it.
        touch(window, find(pager, question)); // signed out, a question asks for sign-in first
        View signIn = open(home).getWindow().getDecorView();
        EditText name = (EditText) signIn.findViewById(R.id.username_tv);
        EditText password = (EditText) signIn.findViewById(R.id.password_tv);
        touch(signIn, name);
        name.setText(user.getUser_name());
        touch(signIn, password);
        password.setText("secret1");
        touch(signIn, signIn.findViewById(R.id.login_btn));
        // The stored uid after the login button proves the sign-in went through.
        assertEquals(user.getUid(), UserUtil.getUid(home));

        touch(window, find(tabBar, "答疑"));
        touch(window, find(pager, question));
        View detail = open(home).getWindow().getDecorView();
        // The question's title must be visible on its page, not only present.
        onScreen(detail, find(detail, question));

        touch(detail, find(detail, "分享"));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touch(share.getContentView().getRootView(), find(share.getContentView(), "QQ空间")); // the fifth, in the second row
        // Choosing a target must dismiss the share popup.
        assertFalse(share.isShowing());
    }

    /** The activity that activity has just started, as it shows. */
    private static Activity open(Activity activity) {
        // Takes the intent the last touch started, loads its class by the component name and
        // builds it through setup, then waits 500 ms; a class that cannot be loaded becomes an
        // AssertionError.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            AppTestSupport.idleFor(500);
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view whose text is text: the first found inside the window, else the first found. */
    private static View find(View view, String text) {
        // Collects every shown TextView with exactly this text and returns the first whose
        // top-left lies within the root view; if none does, the first collected is returned and
        // onScreen then rejects it.
        List<View> found = new ArrayList<>();
        collect(view, text, found);
        assertFalse("no view shows " + text, found.isEmpty());
        for (View each : found) {
            int[] at = new int[2];
            each.getLocationInWindow(at);
            if (at[0] >= 0 && at[0] < each.getRootView().getWidth() && at[1] >= 0 && at[1] < each.getRootView().getHeight()) {
                return each;
            }
        }
        return found.get(0);
    }

    private static void collect(View view, String text, List<View> found) {
        // isShown also checks ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Asserts view is shown, not 0 px and inside the window, and returns its centre in the window. */
    private static int[] onScreen(View window, View view) {
        // Waits 300 ms first so pending layout settles. For a view at 100,200 of 80 x 40 px the
        // centre is 140,220, which must lie inside 0 to width and 0 to height of window; the
        // message names the view by resource entry name when its id is positive, else by class.
        AppTestSupport.idleFor(300);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String what = (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName())
                + " " + (view instanceof TextView ? ((TextView) view).getText() : "") + " at " + at[0] + "," + at[1]
                + " " + view.getWidth() + "x" + view.getHeight();
        assertTrue(what + " is not shown", view.isShown());
        assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        assertTrue(what + " is off the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        return new int[] {x, y};
    }

    /** Touches the centre of view in window as a finger does; what lies on top of it gets the touch instead. */
    private static void touch(View window, View view) {
        int[] centre = onScreen(window, view);
        // Down and up share the down time now, the up 50 ms later, at the same point; dispatching
        // to the window's root runs the usual hit test, so a covering view takes the touch.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        AppTestSupport.idleFor(500);
    }
}
