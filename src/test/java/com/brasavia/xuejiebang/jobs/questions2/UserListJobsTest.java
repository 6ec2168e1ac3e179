package com.brasavia.xuejiebang.jobs.questions2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.AskSeniorActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brasavia.xuejiebang.jobs.questions2.ChatVoiceInviteJobsTest.findText;
import static com.brasavia.xuejiebang.jobs.questions2.ChatVoiceInviteJobsTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: find a senior sister to ask (search, by college) and the fans list. */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = AppTestSupport.context();
    }

    @Test
    public void askSeniorSearchFindsASisterByName() {
        User sister = AppTestSupport.newLoggedInUser();
        AppTestSupport.newLoggedInUser();
        Activity ask = Robolectric.buildActivity(AskSeniorActivity.class).setup().get();
        AppTestSupport.idle();
        ask.findViewById(R.id.right_container).performClick();

        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserListActivity.TYPE_SEARCH, next.getIntExtra("type", -1));
        Activity search = Robolectric.buildActivity(UserListActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.search_box)).setText(sister.getUser_name());
        AppTestSupport.idle();
        render(search.findViewById(R.id.recycle_view));
        assertNotNull(findText(search.findViewById(R.id.recycle_view), sister.getUser_name()));
    }

    @Test
    public void collegeListShowsItsStudents() {
        AppTestSupport.newLoggedInUser();
        // as AskSeniorActivity starts it when a college is picked
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", UserListActivity.TYPE_COLLEGE);
        intent.putExtra("collegeName", "一中");
        Activity list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        AppTestSupport.idle();

        assertNotNull(findText(list.findViewById(R.id.title_bar), "一中"));
        assertEquals(UserRetrofitUtil.getUserList(context, "一中", 0, 0, 0, 0, 0, 1).toBlocking().first().getData().getUsers().size() + 1,
                ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void fansListShowsWhoFollowsMe() {
        User me = AppTestSupport.newLoggedInUser();
        User fan = AppTestSupport.newLoggedInUser();
        UserRetrofitUtil.focusUser(context, me.getUid() + "").toBlocking().first();
        AppTestSupport.logIn(me.getUser_name(), "secret1");

        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", UserListActivity.TYPE_FANS);
        intent.putExtra("id", me.getUid());
        Activity list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        render(list.findViewById(R.id.recycle_view));
        assertNotNull(findText(list.findViewById(R.id.recycle_view), fan.getUser_name()));
    }
}
