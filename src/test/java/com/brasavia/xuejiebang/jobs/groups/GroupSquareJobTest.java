package com.brasavia.xuejiebang.jobs.groups;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.ui.fragment.group.GroupContainerFragment;
import com.brasavia.xuejiebang.ui.fragment.group.GroupSquareFragment;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tab 2, the group square: new groups, hot topics and the moment feed. */
@RunWith(RobolectricTestRunner.class)
public class GroupSquareJobTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Hosts a fragment as HomeActivity's pager does: added, then made visible to the user. */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        AppTestSupport.idle();
        return fragment;
    }

    /** Posts a moment as GroupMomentEditActivity.publishMoment does (text parts, no photos). */
    static int post(int groupId, String content) {
        java.util.Map<String, okhttp3.RequestBody> map = new java.util.LinkedHashMap<>();
        map.put("group_id", RetrofitUtil.requestBodyText(groupId + ""));
        map.put("content", RetrofitUtil.requestBodyText(content));
        return MomentsRetrofitUtil.add(AppTestSupport.context(), groupId, content, 0, "", map).toBlocking().first()
                .getData().getMoment_id();
    }

    @Test
    public void squareShowsNewGroupsTopicsAndMoments() {
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 3).toBlocking().first();
        post(3, "广场上的第一条动态");
        com.brasavia.xuejiebang.utils.UserUtil.logout();

        GroupContainerFragment container = host(new GroupContainerFragment());
        GroupSquareFragment square = null;
        for (Fragment f : container.getChildFragmentManager().getFragments()) {
            if (f instanceof GroupSquareFragment) square = (GroupSquareFragment) f;
        }
        RecyclerView newGroups = square.getView().findViewById(R.id.new_group_recycler_view);
        RecyclerView topics = square.getView().findViewById(R.id.topic_recycler_view);
        assertTrue(newGroups.getAdapter().getItemCount() > 0);
        assertTrue(topics.getAdapter().getItemCount() > 0);
        Fragment feed = square.getChildFragmentManager().getFragments().get(0);
        RecyclerView moments = feed.getView().findViewById(R.id.recycler_view);
        assertTrue(moments.getAdapter().getItemCount() > 0);
    }
}
