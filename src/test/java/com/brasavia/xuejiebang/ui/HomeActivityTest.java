/*
 * Checks, with Robolectric, that HomeActivity builds a five-page ViewPager. It opens on page 1 for
 * a logged-out user and on page 0 for a logged-in one, and stays on page 0 after the user cache is
 * cleared and the Application's onCreate runs again. It also checks that the push registration id
 * saved under "regid" goes out as the "data" extra of the intent that starts KeepDataService. Each
 * test first calls AppTestSupport.server().
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.view.ViewPager;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;

import android.content.Intent;

import com.brasavia.xuejiebang.service.KeepDataService;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: splash, then the five tabs; the first tab depends on the login state. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Builds, creates and resumes a new HomeActivity through setup(), then checks the page count
     * and the selected page index.
     */
    private void assertHomeOpensOn(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(tab, pager.getCurrentItem());
    }

    @Test
    public void loggedOutUserStartsOnTheQuestionTab() {
        assertHomeOpensOn(1);
    }

    @Test
    public void loggedInUserStartsOnTheTimelineAndStaysLoggedInAfterARestart() {
        AppTestSupport.newLoggedInUser();
        assertHomeOpensOn(0);
        // a cold start: the process dies (UserUtil's cache with it), the Application starts again on the saved preferences
        UserUtil.logout();
        RuntimeEnvironment.getApplication().onCreate();
        assertHomeOpensOn(0);
    }

    @Test
    public void pushRegistrationIdReachesTheReceiverAndHomeHandsItToKeepDataService() {
        // The id is read only after AppTestSupport.idle() returns; the "" default makes a missing
        // key fail the isEmpty assertion.
        AppTestSupport.idle();
        String regId = PreferenceUtil.load(AppTestSupport.context(), "regid", "");
        assertFalse(regId.isEmpty());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent service;
        // Takes started-service intents one at a time until one names KeepDataService; if none
        // does, service ends null and getStringExtra throws a NullPointerException, which fails
        // the test.
        do {
            service = shadowOf(home).getNextStartedService();
        } while (service != null && !KeepDataService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(regId, service.getStringExtra("data"));
    }
}
