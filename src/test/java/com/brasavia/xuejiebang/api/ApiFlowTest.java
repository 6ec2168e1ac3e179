/*
 * Calls the app's Retrofit utilities directly against StubServer under Robolectric, without any
 * screens. One test registers and logs in, then checks that a wrong password gets HTTP 400 with
 * its message. The other posts a question, lists it, answers it as a second user and reads the
 * asker's unread messages. Each test begins with AppTestSupport.server(), which makes the Rx calls
 * finish on the test thread.
 */
package com.brasavia.xuejiebang.api;

import android.content.Context;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.Message;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens' api calls (register, login, ask, answer, messages) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiFlowTest {
    /**
     * The Robolectric application context, passed to every RetrofitUtil call.
     */
    private Context context;

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = AppTestSupport.context();
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        User registered = AppTestSupport.newLoggedInUser();
        assertTrue(registered.getUid() > 0);
        assertFalse(registered.getAccess_token().isEmpty());

        User user = AppTestSupport.logIn(registered.getUser_name(), "secret1");
        assertEquals(registered.getUid(), user.getUid());

        final Throwable[] error = new Throwable[1];
        // The error is captured through subscribe rather than toBlocking(), which would throw it.
        // Because the io scheduler runs immediately, error[0] is already set when subscribe
        // returns.
        UserRetrofitUtil.login(context, registered.getUser_name(), "wrong12").subscribe(result -> { }, t -> error[0] = t);
        // If no error arrived, refused is null and the next line fails.
        HttpException refused = (HttpException) error[0];
        assertEquals(400, refused.code());
        // The error body is JSON, and its message field carries the server's text.
        assertEquals("用户名或密码错误", new JSONObject(refused.response().errorBody().string()).getString("message"));
    }

    @Test
    public void postedQuestionIsListedAndAnAnswerBecomesTheAskersUnreadMessage() {
        User asker = AppTestSupport.newLoggedInUser();
        MediaType textType = MediaType.parse("text/plain");
        // The same title and flags are sent both as plain-text parts and as arguments to add.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(textType, "高三怎么安排复习?"));
        params.put("invite_uid", RequestBody.create(textType, ""));
        params.put("anonym", RequestBody.create(textType, "0"));
        params.put("reward", RequestBody.create(textType, "0"));
        NetWorkResult<Coin> added = QuestionRetrofitUtil.add(context, "高三怎么安排复习?", "", 0, 0, params).toBlocking().first();
        assertEquals(2, added.getData().getCoin());

        // Reads page 1 of the question list and expects the question just posted at index 0.
        List<TimeLinePost> posts = QuestionRetrofitUtil.getQuestionList(context, 1, 1, 0, "", "").toBlocking().first().getData().getPosts();
        TimeLinePost post = posts.get(0);
        assertEquals("高三怎么安排复习?", post.getPost_title());
        assertEquals(1, post.getPost_type());
        assertEquals(asker.getUid(), post.getUser().getUid());

        // newLoggedInUser also logs the answerer in, so the answer is sent under that user's
        // token.
        User answerer = AppTestSupport.newLoggedInUser();
        Coin coin = AnswerRetrofitUtil.addAnswer(context, post.getPost_id(), "先把课本过一遍", 0, 0, "", "image", 0).toBlocking().first().getData();
        assertEquals(5, coin.getCoin());

        // Logging back in as the asker is needed because message counts and lists are read for
        // whoever is logged in.
        AppTestSupport.logIn(asker.getUser_name(), "secret1");
        XjbMessage count = MessageRetrofitUtil.getNewMessageCount(context).toBlocking().first().getData();
        assertEquals(1, count.getAll_count());
        assertEquals(1, count.getNot_vote_count());
        List<Message> unread = MessageRetrofitUtil.getUnreadMessageList(context, 1, 1).toBlocking().first().getData().getNotifications();
        assertEquals(1, unread.size());
        assertEquals(102, unread.get(0).getAction_type());
        // The single unread entry must link the answerer, the answer text and the question title.
        assertEquals(answerer.getUser_name(), unread.get(0).getUser().getUser_name());
        assertEquals("先把课本过一遍", unread.get(0).getContent());
        assertEquals("高三怎么安排复习?", unread.get(0).getSource().getSource_content());
    }
}
