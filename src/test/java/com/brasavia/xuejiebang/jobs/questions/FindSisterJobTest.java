package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.AskSeniorActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Find a senior sister to ask (AskSeniorActivity → UserListActivity search), and the fans list. */
@RunWith(RobolectricTestRunner.class)
public class FindSisterJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static List<User> listed(UserListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        return ((LoadMoreRecyclerAdapter<User>) list.getAdapter()).getItems();
    }

    private static UserListActivity next(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    @Test
    public void searchASisterByName() {
        User me = AppTestSupport.newLoggedInUser();
        AskSeniorActivity ask = Robolectric.buildActivity(AskSeniorActivity.class).setup().get();
        AppTestSupport.idle();
        ask.findViewById(R.id.right_container).performClick();
        UserListActivity search = next(ask);
        ((EditText) search.findViewById(R.id.search_box)).setText(me.getUser_name());
        AppTestSupport.idleFor(1000);
        assertEquals(me.getUid(), listed(search).get(0).getUid());
    }

    @Test
    public void fansList() {
        User sister = AppTestSupport.newLoggedInUser();
        User fan = AppTestSupport.newLoggedInUser();
        UserRetrofitUtil.focusUser(AppTestSupport.context(), "" + sister.getUid()).toBlocking().first();
        AppTestSupport.logIn(sister.getUser_name(), "secret1");
        Intent intent = new Intent(AppTestSupport.context(), UserListActivity.class);
        intent.putExtra("type", UserListActivity.TYPE_FANS);
        intent.putExtra("id", 0);
        UserListActivity fans = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        assertEquals(fan.getUid(), listed(fans).get(0).getUid());
    }
}
