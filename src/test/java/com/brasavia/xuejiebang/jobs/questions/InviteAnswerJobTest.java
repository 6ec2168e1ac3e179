package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.InviteAnswerActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite users to answer, from the question page's options (InviteAnswerActivity, InviteAnswerListFragment). */
@RunWith(RobolectricTestRunner.class)
public class InviteAnswerJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void askerInvitesAFollowedUser() {
        User sister = AppTestSupport.newLoggedInUser();
        AppTestSupport.newLoggedInUser();
        UserRetrofitUtil.focusUser(AppTestSupport.context(), "" + sister.getUid()).toBlocking().first();
        int id = QuestionDetailJobTest.ask("谁能讲讲强基计划?");
        NewQuestionDetailActivity question = QuestionDetailJobTest.open(id);
        question.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        ((android.support.v4.app.DialogFragment) question.getSupportFragmentManager().findFragmentByTag("option"))
                .getDialog().findViewById(R.id.invitation_group).performClick();
        Intent intent = shadowOf(question).getNextStartedActivity();
        InviteAnswerActivity activity = Robolectric.buildActivity(InviteAnswerActivity.class, intent).setup().get();
        AppTestSupport.idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        Fragment page = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        QuestionDetailJobTest.layOut(list);
        User invited = ((LoadMoreRecyclerAdapter<User>) list.getAdapter()).getItems().get(0);
        list.getChildAt(0).findViewById(R.id.secrect_cb).performClick();
        activity.findViewById(R.id.sure_btn).performClick();
        AppTestSupport.idle();

        List<User> users = QuestionRetrofitUtil.getQuestionDetail(activity, id, 1, 0, "0").toBlocking().first().getData().getInvite_users();
        assertEquals(sister.getUid(), invited.getUid());
        assertEquals(sister.getUid(), users.get(0).getUid());
        assertTrue(activity.isFinishing());
    }
}
