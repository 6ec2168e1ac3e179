package com.brasavia.xuejiebang.api;

import android.content.Context;
import android.provider.Settings;

import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.Message;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.server.StubServer;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.RetrofitUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private static StubServer server;
    private Context context;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        RetrofitUtil.setBaseUrl(server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        RetrofitUtil.setBaseUrl("http://203.0.113.10");
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        UserUtil.logout();
    }

    /** RegisteredFirstActivity (SMS code, verify) then RegisteredSecondActivity.submitRegister. */
    private Register register(String name, String mobile) {
        PreferenceUtil.save(context, "user_uid", 0);
        PreferenceUtil.save(context, "user_access_token", "");
        UserRetrofitUtil.getMobileCode(context, 1, mobile).toBlocking().first();
        String code = server.smsCode(mobile);
        UserRetrofitUtil.verifySms(context, 1, mobile, code, "").toBlocking().first();
        RegisterInfo info = new RegisterInfo();
        info.setGender(2);
        info.setUser_name(name);
        info.setPassword("secret1");
        info.setGrade("高三");
        info.setSchool("一中");
        info.setCourse("理科");
        info.setMobile(mobile);
        info.setSms_code(code);
        info.setInvite_code("");
        return UserRetrofitUtil.registerPost(context, info).toBlocking().first().getData();
    }

    /** LoginMePageFragment.handleLoginResult keeps uid and token for the next requests. */
    private User login(String name, String password) {
        User user = UserRetrofitUtil.login(context, name, password).toBlocking().first().getData();
        PreferenceUtil.save(context, "user_uid", user.getUid());
        PreferenceUtil.save(context, "user_access_token", user.getAccess_token());
        return user;
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        Register registered = register("小美", "13800000001");
        assertTrue(registered.getUid() > 0);
        assertFalse(registered.getAccess_token().isEmpty());

        User user = login("小美", "secret1");
        assertEquals(registered.getUid(), user.getUid());
        assertEquals("小美", user.getUser_name());

        final Throwable[] error = new Throwable[1];
        UserRetrofitUtil.login(context, "小美", "wrong12").subscribe(result -> { }, t -> error[0] = t);
        HttpException refused = (HttpException) error[0];
        assertEquals(400, refused.code());
        assertEquals("用户名或密码错误", new JSONObject(refused.response().errorBody().string()).getString("message"));
    }

    @Test
    public void postedQuestionIsListedAndAnAnswerBecomesTheAskersUnreadMessage() {
        register("提问者", "13800000002");
        User asker = login("提问者", "secret1");
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(textType, "高三怎么安排复习?"));
        params.put("invite_uid", RequestBody.create(textType, ""));
        params.put("anonym", RequestBody.create(textType, "0"));
        params.put("reward", RequestBody.create(textType, "0"));
        NetWorkResult<Coin> added = QuestionRetrofitUtil.add(context, "高三怎么安排复习?", "", 0, 0, params).toBlocking().first();
        assertEquals(2, added.getData().getCoin());

        List<TimeLinePost> posts = QuestionRetrofitUtil.getQuestionList(context, 1, 1, 0, "", "").toBlocking().first().getData().getPosts();
        TimeLinePost post = posts.get(0);
        assertEquals("高三怎么安排复习?", post.getPost_title());
        assertEquals(1, post.getPost_type());
        assertEquals(asker.getUid(), post.getUser().getUid());

        register("答题学姐", "13800000003");
        login("答题学姐", "secret1");
        Coin coin = AnswerRetrofitUtil.addAnswer(context, post.getPost_id(), "先把课本过一遍", 0, 0, "", "image", 0).toBlocking().first().getData();
        assertEquals(5, coin.getCoin());

        login("提问者", "secret1");
        XjbMessage count = MessageRetrofitUtil.getNewMessageCount(context).toBlocking().first().getData();
        assertEquals(1, count.getAll_count());
        assertEquals(1, count.getNot_vote_count());
        List<Message> unread = MessageRetrofitUtil.getUnreadMessageList(context, 1, 1).toBlocking().first().getData().getNotifications();
        assertEquals(1, unread.size());
        assertEquals(102, unread.get(0).getAction_type());
        assertEquals("答题学姐", unread.get(0).getUser().getUser_name());
        assertEquals("先把课本过一遍", unread.get(0).getContent());
        assertEquals("高三怎么安排复习?", unread.get(0).getSource().getSource_content());
    }
}
