package com.brasavia.xuejiebang.jobs.timeline;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.fragment.timeline.TimelineFragment;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 8: the home timeline (tab 0), its header, the new user's follow page and a user's profile. */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Posts a question as the logged-in user, as QuestionEditActivity does; returns its id. */
    private static int ask(String title) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", text(title));
        params.put("invite_uid", text(""));
        params.put("anonym", text("0"));
        params.put("reward", text("0"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), title, "", 0, 0, params).toBlocking().first();
        User me = UserRetrofitUtil.getUserInfo(AppTestSupport.context(), 0, "").toBlocking().first().getData();
        return UserRetrofitUtil.getHomePage(AppTestSupport.context(), 2, me.getUid(), 1).toBlocking().first().getData().getPosts().get(0).getPost_id();
    }

    /** Joins group 1 and posts a moment in it, as GroupMomentEditActivity does; returns its id. */
    private static int moment(String content) {
        GroupRetrofitUtil.join(AppTestSupport.context(), 1).toBlocking().first();
        Map<String, RequestBody> params = new HashMap<>();
        params.put("group_id", text("1"));
        params.put("content", text(content));
        params.put("tag_id", text("0"));
        params.put("tag_title", text(""));
        return MomentsRetrofitUtil.add(AppTestSupport.context(), 1, content, 0, "", params).toBlocking().first().getData().getMoment_id();
    }

    private static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    private static void follow(User user) {
        UserRetrofitUtil.focusUser(AppTestSupport.context(), String.valueOf(user.getUid())).toBlocking().first();
    }

    /** Hosts the fragment the way HomeActivity embeds its pages: a FragmentActivity's support fragment manager. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
        AppTestSupport.idle();
        return activity;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object post : ((com.brasavia.xuejiebang.adapters.TimeLineRecyclerAdapter) list.getAdapter()).getItems()) {
            out.add(((TimeLinePost) post).getPost_title());
        }
        return out;
    }

    @Test
    public void timelineShowsFollowedPeoplesPostsLoadsMoreAndRefreshes() throws Exception {
        User author = AppTestSupport.newLoggedInUser();
        for (int i = 1; i <= 8; i++) {
            ask("问题" + i);
        }
        int questionId = ask("怎么背单词?");
        moment("今天的小组动态");
        User answerer = AppTestSupport.newLoggedInUser();
        AnswerRetrofitUtil.addAnswer(AppTestSupport.context(), questionId, "每天背二十个", 0, 0, "", "image", 0).toBlocking().first();
        User reader = AppTestSupport.newLoggedInUser();
        follow(author);
        follow(answerer);

        TimelineFragment fragment = TimelineFragment.newInstance();
        FragmentActivity activity = host(fragment);
        LoadMoreRecyclerView list = (LoadMoreRecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);
        assertEquals(10, titles(list).size());
        assertTrue(titles(list).contains("怎么背单词?"));
        assertTrue(titles(list).contains("每天背二十个"));

        list.getOnLoadMoreListener().onLoadMore();
        AppTestSupport.idle();
        assertTrue(titles(list).contains("今天的小组动态"));
        assertEquals(11, titles(list).size());

        AppTestSupport.logIn(author.getUser_name(), "secret1");
        ask("新的问题");
        AppTestSupport.logIn(reader.getUser_name(), "secret1");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppTestSupport.idle();
        assertEquals(10, titles(list).size());
        assertTrue(titles(list).contains("新的问题"));
    }
}
