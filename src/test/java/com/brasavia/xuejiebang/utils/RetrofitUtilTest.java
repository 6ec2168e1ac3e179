/*
 * Tests API request signing against a local HttpServer whose port RetrofitUtil's base URL is
 * pointed at in setUp and moved off in tearDown. setUp also fixes ANDROID_ID, logs the user out
 * and stores the access token "tok42", which every expected signature includes. The handler stores
 * the URI, SIGN and PARAMS headers and body of article/view and feedback/add requests in seen, and
 * gives every request the same JSON envelope. The tests compare seen with values rebuilt by the
 * local md5 helper: MD5 of key-sorted key=value pairs joined by &, then the token, then SECRET.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.provider.Settings;

import android.os.Looper;

import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.feedback.FeedBackUtil;
import com.brasavia.xuejiebang.model.Article;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The signed request the API layer sends: SIGN and PARAMS headers, base URL setting, reply envelope. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {
    /**
     * Every expected SIGN is hashed with this value, so the tests pass only while it equals the
     * secret AppUtils signs with.
     */
    private static final String SECRET = "YOUR_SIGN_SECRET";
    /**
     * Written on the server's handler thread and read by the test after the reply arrives; a later
     * matching request overwrites an earlier one.
     */
    private final Map<String, String> seen = new HashMap<>();
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        UserUtil.logout();
        PreferenceUtil.save(context, "user_access_token", "tok42");
        // Port 0 lets the system pick a free port; the actual one is read back through
        // getAddress() to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // screens of earlier tests may still call in (a Home's splash timer): only the calls under test are recorded
            if (ex.getRequestURI().toString().matches(".*/(article/view|feedback/add)/.*")) {
                seen.put("uri", ex.getRequestURI().toString());
                seen.put("SIGN", ex.getRequestHeaders().getFirst("SIGN"));
                seen.put("PARAMS", ex.getRequestHeaders().getFirst("PARAMS"));
                seen.put("body", new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            }
            // Each request, recorded or not, gets this body; its article_id 7 and message "ok" are
            // what both tests assert on.
            byte[] body = "{\"data\":{\"article_id\":7,\"title\":\"t\"},\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        RetrofitUtil.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Moves the shared base URL off the stopped server's port, so later tests do not call a
        // closed socket.
        RetrofitUtil.setBaseUrl("http://203.0.113.10");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Sign 1 keeps the BigInteger non-negative, and %032x pads with zeros so a digest whose
        // first byte is below 0x10 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void signSortsParamsByKeyThenAddsTokenAndSecret() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", 2);
        params.put("content", "学姐");
        params.put("at_uid", 0);
        // The params are put in as page, content, at_uid but expected as at_uid, content, page, so
        // the signature sorts by key; the integers appear as 0 and 2, and the Chinese text goes
        // into the hash unencoded.
        assertEquals(md5("at_uid=0&content=学姐&page=2" + "tok42" + SECRET), AppUtils.getSignString(context, params));
    }

    @Test
    public void requestGoesToConfiguredServerWithSignAndParamsHeaders() throws Exception {
        NetWorkResult<Article> result = ArticleRetrofitUtil.getArticleById(context, 7).toBlocking().first();

        assertEquals(7, result.getData().getArticle_id());
        assertEquals("ok", result.getMessage());
        // The API route sits in the query after "/?", and article_id follows with "&", so both
        // appear in the recorded URI.
        assertEquals("/?/api/v7/article/view/&article_id=7", seen.get("uri"));
        assertEquals(md5("article_id=7" + "tok42" + SECRET), seen.get("SIGN"));
        // PARAMS arrives as URL-encoded JSON, so it is decoded before parsing and its mobile_type
        // and app_version fields are read.
        JsonObject params = new JsonParser().parse(URLDecoder.decode(seen.get("PARAMS"), "UTF-8")).getAsJsonObject();
        assertEquals("android", params.get("mobile_type").getAsString());
        assertEquals("1.0", params.get("app_version").getAsString());
    }

    @Test
    public void callbackRequestIsSignedTheSameWayAndReportsSuccess() throws Exception {
        final NetWorkResult<?>[] got = new NetWorkResult<?>[1];
        FeedBackUtil.postFeedBack(context, "好用", new NetCallback<NetWorkResult<Object>>(context) {
            @Override
            public void onSuccess(NetWorkResult<Object> result, Response response) {
                got[0] = result;
            }

            @Override
            public void onFailure(RetrofitError error) {
                // RetrofitError is unchecked, so a failure rethrown here comes out of the looper's
                // idle() call and fails the test at once instead of after the 5 s wait.
                throw error;
            }
        });
        // Polls for up to 5 s, idling the main looper on each 20 ms pass so a callback posted
        // there can run; if the deadline passes, got[0] stays null and assertNotNull fails.
        for (long end = System.currentTimeMillis() + 5000; got[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(got[0]);
        assertEquals("ok", got[0].getMessage());
        assertEquals("/?/api/v1/feedback/add/", seen.get("uri"));
        // The form body carries the content URL-encoded, while the expected SIGN below hashes the
        // raw text.
        assertEquals("content=" + java.net.URLEncoder.encode("好用", "UTF-8"), seen.get("body"));
        assertEquals(md5("content=好用" + "tok42" + SECRET), seen.get("SIGN"));
    }
}
