package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BestSisterActivity;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The best sisters ranking (BestSisterActivity, BestSisterListFragment): the top sisters shown, asking one of them. */
@RunWith(RobolectricTestRunner.class)
public class BestSisterJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void rankingShowsTheSistersAndAsksOne() {
        AppTestSupport.newLoggedInUser();
        BestSisterActivity activity = Robolectric.buildActivity(BestSisterActivity.class).setup().get();
        AppTestSupport.idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        View page = ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 0)).getView();
        String name = ((TextView) page.findViewById(R.id.user_name_0)).getText().toString();
        assertTrue(!name.isEmpty());

        page.findViewById(R.id.invite_btn_0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, ((User) intent.getParcelableExtra("inviteUser")).getUser_name());
    }
}
