/*
 * Tests the group tab of HomeActivity and the group screens it leads to. Group membership and
 * posts are set up through the Retrofit helpers, often by one user before a second user is logged
 * in to look. The screens are then opened, and adapter items or laid-out rows are checked against
 * the server. Helpers find fragments by type among a parent's child fragments, and force a
 * RecyclerView through measure and layout so that row views exist.
 */
package com.brasavia.xuejiebang.jobs.groups;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupListActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.fragment.group.GroupContainerFragment;
import com.brasavia.xuejiebang.ui.fragment.group.GroupMeFragment;
import com.brasavia.xuejiebang.ui.fragment.group.GroupSquareFragment;
import com.brasavia.xuejiebang.ui.fragment.group.MyGroupListFragment;
import com.brasavia.xuejiebang.utils.RetrofitUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2: the group square, my groups and moments, finding, searching, opening and joining groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Tab 2 of HomeActivity, as the user picks it. */
    static GroupContainerFragment groupTab() {
        // Each call builds a new Home, selects page 2 and lets it load. The group fragment is then
        // looked for among Home's top-level fragments, throwing AssertionError when none is found.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppTestSupport.idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupContainerFragment) return (GroupContainerFragment) f;
        }
        throw new AssertionError("no group tab");
    }

    /** Posts a moment as GroupMomentEditActivity.publishMoment does (text parts, no photos). */
    static int post(int groupId, String content) {
        // LinkedHashMap keeps the parts in insertion order: group_id first, then content.
        Map<String, RequestBody> map = new LinkedHashMap<>();
        map.put("group_id", RetrofitUtil.requestBodyText(groupId + ""));
        map.put("content", RetrofitUtil.requestBodyText(content));
        // Returns the new moment's id from the server's reply, so tests can look the moment up
        // later.
        return MomentsRetrofitUtil.add(AppTestSupport.context(), groupId, content, 0, "", map).toBlocking().first()
                .getData().getMoment_id();
    }

    static List<?> items(View recycler) {
        // Works only when the adapter is a LoadMoreRecyclerAdapter; any other adapter makes the
        // cast throw.
        return ((LoadMoreRecyclerAdapter<?>) ((RecyclerView) recycler).getAdapter()).getItems();
    }

    /** The view of the adapter item at a position, laid out as on screen. */
    static View item(View view, int position) {
        RecyclerView recycler = (RecyclerView) view;
        // A 1080×4000 pass binds many rows. A position that is still not laid out makes
        // findViewHolderForAdapterPosition return null, and reading itemView then throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Only the parent's direct child fragments are searched, and the first of the requested
        // type is returned.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static MomentDetail moment(int momentId) {
        // Page 1 of the moment's detail, which includes its vote state and comments.
        return MomentsRetrofitUtil.view(AppTestSupport.context(), momentId, 1).toBlocking().first().getData();
    }

    @Test
    public void squareShowsNewGroupsTopicsAndMoments() {
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 3).toBlocking().first();
        post(3, "广场上的第一条动态");
        // The post is made by another user, and the square is then opened after logging out.
        UserUtil.logout();

        GroupSquareFragment square = child(groupTab(), GroupSquareFragment.class);
        assertTrue(((RecyclerView) square.getView().findViewById(R.id.new_group_recycler_view)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) square.getView().findViewById(R.id.topic_recycler_view)).getAdapter().getItemCount() > 0);
        // The first child fragment of the square is taken to be its moments feed.
        Fragment feed = square.getChildFragmentManager().getFragments().get(0);
        List<?> moments = items(feed.getView().findViewById(R.id.recycler_view));
        boolean found = false;
        // The whole list is scanned; found becomes true if any moment has this content.
        for (Object m : moments) found |= "广场上的第一条动态".equals(((TimeLinePost) m).getPost_content());
        assertTrue(found);
    }

    @Test
    public void squareFeedOffersGroupsToJoinAndRefillsTheRow() {
        AppTestSupport.newLoggedInUser();
        GroupSquareFragment square = child(groupTab(), GroupSquareFragment.class);
        RecyclerView feed = square.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        int row = 0;
        while (((TimeLinePost) items(feed).get(row)).getPost_type() != 9) row++;
        // Scrolls the row into place so the layout in item() binds it.
        feed.scrollToPosition(row);
        RecyclerView offered = item(feed, row).findViewById(R.id.recycler_view);
        List<com.brasavia.xuejiebang.model.Group> groups = ((com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter<com.brasavia.xuejiebang.model.Group>) offered.getAdapter()).getItems();
        assertEquals(3, groups.size());
        int joined = groups.get(0).getGroup_id();
        item(offered, 0).findViewById(R.id.join_tv).performClick(); // 加入
        AppTestSupport.idle();
        // After joining, the group detail must report has_joined 3.
        assertEquals(3, GroupRetrofitUtil.getGroupDetail(AppTestSupport.context(), joined, "").toBlocking().first().getData().getHas_joined());
        // groups is the list reference taken before the click, so this checks the adapter's list
        // as changed in place: the joined group removed leaves 2, and 3 more are expected after
        // that.
        assertEquals(2 + 3, groups.size()); // the next page of groups fills the row up
        for (com.brasavia.xuejiebang.model.Group g : groups) assertTrue(g.getGroup_id() != joined);
    }

    @Test
    public void meTabShowsMyGroupsAndMyMoments() {
        AppTestSupport.newLoggedInUser();
        // Two users join group 4 and each posts once; the second stays logged in and is the one
        // looking.
        GroupRetrofitUtil.join(AppTestSupport.context(), 4).toBlocking().first();
        post(4, "组里别人的动态");
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 4).toBlocking().first();
        post(4, "我发的动态");

        GroupContainerFragment tab = groupTab();
        ViewPager pages = (ViewPager) tab.getView().findViewById(R.id.viewpager);
        // The tab must open on the square page.
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof GroupSquareFragment);
        ((ViewGroup) tab.getView().findViewById(R.id.switch_tab_view)).getChildAt(0).performClick(); // 我的
        GroupMeFragment me = child(tab, GroupMeFragment.class);
        assertEquals(me, ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()));
        RecyclerView myGroups = me.getView().findViewById(R.id.my_group_recycler_view);
        // The second user has joined one group only.
        assertEquals(1, myGroups.getAdapter().getItemCount());
        ((ViewPager) me.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        AppTestSupport.idle();
        MyGroupListFragment mine = child(me, MyGroupListFragment.class);
        List<?> moments = items(mine.getView().findViewById(R.id.recycler_view));
        // Only the logged-in user's post may appear, not the other member's post in the same
        // group.
        assertEquals(1, moments.size()); // 我发布的: my own moments only
        assertEquals("我发的动态", ((TimeLinePost) moments.get(0)).getPost_content());
    }

    @Test
    public void searchFindsGroupAndOpensIt() {
        AppTestSupport.newLoggedInUser();
        Intent intent = new Intent(AppTestSupport.context(), GroupListActivity.class).putExtra("type", GroupListActivity.TYPE_SEARCH);
        Activity activity = Robolectric.buildActivity(GroupListActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.search_box)).setText("考研");
        AppTestSupport.idle();
        View list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, items(list).size());
        item(list, 0).findViewById(R.id.cover_iv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), next.getComponent().getClassName());
        // The only result for 考研 must open GroupActivity for group 4.
        assertEquals(4, next.getIntExtra("group_id", 0));
    }

    @Test
    public void myGroupsListsJoinedGroupsOnly() {
        AppTestSupport.newLoggedInUser();
        // A fresh user joins only group 2, so the my-groups list must hold exactly that group.
        GroupRetrofitUtil.join(AppTestSupport.context(), 2).toBlocking().first();
        Intent intent = new Intent(AppTestSupport.context(), GroupListActivity.class).putExtra("type", GroupListActivity.TYPE_MY_GROUP);
        Activity activity = Robolectric.buildActivity(GroupListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        List<?> groups = items(activity.findViewById(R.id.recycler_view));
        assertEquals(1, groups.size());
        assertEquals(2, ((com.brasavia.xuejiebang.model.Group) groups.get(0)).getGroup_id());
    }

    @Test
    public void groupPageShowsInfoNoticeJoinsLikesAndCommentsMoments() {
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 1).toBlocking().first();
        // One user joins group 1 and posts; a second, fresh user then opens the group page without
        // having joined.
        int momentId = post(1, "白羊座的新动态");
        AppTestSupport.newLoggedInUser();

        // astro_name is passed empty, so the name and notice shown must come from the server's
        // group data.
        Intent intent = new Intent(AppTestSupport.context(), GroupActivity.class).putExtra("group_id", 1).putExtra("astro_name", "");
        Activity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        AppTestSupport.idle();
        assertEquals("白羊座", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("白羊座的小伙伴", ((TextView) activity.findViewById(R.id.notice_tv)).getText().toString());
        TextView joinTv = activity.findViewById(R.id.join_tv);
        assertEquals("加入", joinTv.getText().toString());
        // The join button must switch the label from 加入 to 退出 and mark the user as joined on the
        // server.
        activity.findViewById(R.id.join_btn).performClick();
        AppTestSupport.idle();
        assertEquals("退出", joinTv.getText().toString());
        assertEquals(3, GroupRetrofitUtil.getGroupDetail(activity, 1, "").toBlocking().first().getData().getHas_joined());

        // findViewById on the pager returns the first matching RecyclerView among its pages, taken
        // here as the group's moments list.
        View moments = ((ViewPager) activity.findViewById(R.id.view_pager)).findViewById(R.id.recycler_view);
        // The newly posted moment must be first in the list.
        assertEquals(momentId, ((TimeLinePost) items(moments).get(0)).getPost_id());
        item(moments, 0).findViewById(R.id.vote_iv).performClick();
        AppTestSupport.idle();
        assertEquals(1, moment(momentId).getHas_voted());

        // Tapping a row's comment field opens the screen's shared input view; the text sent there
        // must become the moment's first comment.
        item(moments, 0).findViewById(R.id.input_comment_tv).performClick();
        AppTestSupport.idle();
        View input = activity.findViewById(R.id.input_view);
        ((EditText) input.findViewById(R.id.comment_input_et)).setText("加油");
        input.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        assertEquals("加油", moment(momentId).getComments().get(0).getContent());
    }
}
