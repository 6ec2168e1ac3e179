/*
 * Exercises UserListActivity in three modes: a name search reached from AskSeniorActivity, the
 * seniors of one college reached by picking a province and then a college, and a user's fans
 * started directly with type and id extras. Users are made and switched with newLoggedInUser, so
 * the one created last is the one acting. Lists are rendered before findText searches them for a
 * name.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.AskSeniorActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brasavia.xuejiebang.jobs.questions.ChatVoiceInviteJobsTest.findText;
import static com.brasavia.xuejiebang.jobs.questions.ChatVoiceInviteJobsTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Find a senior sister to ask (search, by province and college) and the fans list. */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {
    /**
     * Application context, set in setUp after the server is ready.
     */
    private Context context;

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = AppTestSupport.context();
    }

    @Test
    public void askSeniorSearchFindsASisterByName() {
        // The sister is created first; a second user then takes the session and does the search.
        User sister = AppTestSupport.newLoggedInUser();
        AppTestSupport.newLoggedInUser();
        Activity ask = Robolectric.buildActivity(AskSeniorActivity.class).setup().get();
        AppTestSupport.idle();
        ask.findViewById(R.id.right_container).performClick();

        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), next.getComponent().getClassName());
        // The type extra selects the list mode; -1 is only the default for a missing extra.
        assertEquals(UserListActivity.TYPE_SEARCH, next.getIntExtra("type", -1));
        Activity search = Robolectric.buildActivity(UserListActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.search_box)).setText(sister.getUser_name());
        AppTestSupport.idle();
        render(search.findViewById(R.id.recycle_view));
        assertNotNull(findText(search.findViewById(R.id.recycle_view), sister.getUser_name()));
    }

    @Test
    public void seniorsAreFoundByProvinceAndCollege() {
        AppTestSupport.newLoggedInUser();
        Activity ask = Robolectric.buildActivity(AskSeniorActivity.class).setup().get();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.ask_senior_lin).getVisibility());
        ListView provinces = (ListView) ask.findViewById(R.id.area_menu_list);
        int beijing = 0;
        // A linear scan for the province row; nothing bounds it, so the province list must contain
        // 北京.
        while (!"北京".equals(((ProvinceCollegeSeniorCount) provinces.getAdapter().getItem(beijing)).getProvince())) {
            beijing++;
        }
        // performItemClick needs a row view, so getView builds one for that position.
        provinces.performItemClick(provinces.getAdapter().getView(beijing, null, provinces), beijing, beijing);
        ListView colleges = (ListView) ask.findViewById(R.id.area_content_list);
        View peking = null;
        // Builds college rows one at a time until one shows 北京大学; the loop stops only when it
        // finds one.
        for (int i = 0; peking == null; i++) {
            View row = colleges.getAdapter().getView(i, null, colleges);
            peking = findText(row, "北京大学") != null ? row : null;
        }
        // The row must show two seniors, and the two names checked on the next screen are expected
        // in that college's list.
        assertNotNull(findText(peking, "2个学姐"));
        peking.findViewById(R.id.item_container).performClick();

        // The list screen is built from the intent the college row started.
        Activity list = Robolectric.buildActivity(UserListActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        assertNotNull(findText(list.findViewById(R.id.title_bar), "北京大学"));
        render(list.findViewById(R.id.recycle_view));
        assertNotNull(findText(list.findViewById(R.id.recycle_view), "燕园学姐"));
        assertNotNull(findText(list.findViewById(R.id.recycle_view), "未名湖畔"));
    }

    @Test
    public void fansListShowsWhoFollowsMe() {
        User me = AppTestSupport.newLoggedInUser();
        User fan = AppTestSupport.newLoggedInUser();
        // The fan, now logged in, follows me; focusUser takes the uid as a string.
        UserRetrofitUtil.focusUser(context, me.getUid() + "").toBlocking().first();
        // Logs back in as me with the password these tests use for users made by newLoggedInUser.
        AppTestSupport.logIn(me.getUser_name(), "secret1");

        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", UserListActivity.TYPE_FANS);
        // id names the user whose fans are listed.
        intent.putExtra("id", me.getUid());
        Activity list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        render(list.findViewById(R.id.recycle_view));
        assertNotNull(findText(list.findViewById(R.id.recycle_view), fan.getUser_name()));
    }
}
