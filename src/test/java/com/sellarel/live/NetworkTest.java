/*
 * Calls the app's API helper against a running backend server. Each call gets a Result callback,
 * and the test waits until one of its callbacks has fired, then checks the tag, the success flag
 * and the data. ok asserts success and the expected tag and returns the data object, while params
 * turns alternating key and value strings into a request map. Session state lives in OkHttp's
 * cookie store, read through sessionId, and in UserSession, which forgetUser clears after each
 * test. The tests cover a full account and course flow, auto-login with a renewed session cookie,
 * and server and network failures.
 */
package com.sellarel.live;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.APIHelper;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.NetworkCallBack;
import com.sellarel.live.network.NetworkFileCallBack;
import com.sellarel.live.network.URLConstants;
import com.sellarel.live.ui.activities.LoginRegisterActivity_;
import com.sellarel.live.ui.activities.WelcomeActivity_;
import com.sellarel.util.PasswordEncoder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;
import okhttp.OkHttpUtils;
import okhttp.cookie.store.CookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's API calls through APIHelper_ (as the screens get it) against the backend stand-in:
 * each callback gets what the server computed.
 */
public class NetworkTest extends AppTestBase {

    /** One call's callback: api tag, response and whether onSuccess was called. */
    static class Result implements NetworkCallBack<BaseResponse> {
        /**
         * api stays null until either callback runs, and that is what call waits on, so it has to
         * be a boxed Integer rather than an int.
         */
        Integer api;
        BaseResponse response;
        /**
         * Only onSuccess sets this, so a failure leaves it false while still filling in api and
         * response.
         */
        boolean ok;

        public void onSuccess(int api, BaseResponse response) {
            this.ok = true;
            this.response = response;
            this.api = api;
        }

        public void onFailure(int api, BaseResponse response) {
            this.response = response;
            this.api = api;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final APIHelper api = APIHelper_.getInstance_(context);

    /**
     * The request is started with a fresh Result as its callback, and waitFor then polls until a
     * callback has recorded its tag. The Result is returned whether the call succeeded or failed.
     */
    private static Result call(Consumer<Result> request) {
        Result result = new Result();
        request.accept(result);
        waitFor(() -> result.api != null);
        return result;
    }

    private static JSONObject ok(int tag, Consumer<Result> request) {
        Result result = call(request);
        // The response text is the assertion message, so a failed call shows the server's answer.
        assertTrue(result.response.toString(), result.ok);
        assertEquals(tag, (int) result.api);
        return result.response.getData();
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Keys sit at even indexes with their values right after them: params("a","1","b","2")
        // gives {a=1, b=2}. An odd count of strings fails with an index error.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String sessionId() {
        // Cookies are looked up for the API host. A PHPSESSID whose expiry has passed is skipped,
        // so null means there is no live session.
        for (Cookie cookie : OkHttpUtils.getInstance().getCookieStore().get(HttpUrl.get(URLConstants.HOSTNAME))) {
            if (cookie.name().equals("PHPSESSID") && cookie.expiresAt() > System.currentTimeMillis()) {
                return cookie.value();
            }
        }
        return null;
    }

    @After
    public void forgetUser() {
        // Logging out after each test keeps one test's session from carrying into the next.
        UserSession.getInstance().logout();
    }

    @Test
    public void userSessionCallsGetServerResults() throws Exception {
        String phone = "13900004001";
        String password = PasswordEncoder.encode("first-pass");

        // sign up: the code request carries the CryptoTool token of the server's time
        long nowTime = ok(900, r -> api.getNowTime(r)).getLongValue("nowTime");
        // The server time is in seconds, so the local millisecond clock is divided by 1000, and
        // the two may differ by at most 4 seconds.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - nowTime) < 5);
        ok(200, r -> api.getVerifyCode(params("phoneNo", phone), r));
        // The server records the last code sent to each phone, and the test reads it from there.
        String code = BackendServer.lastCode(phone);
        assertNotNull(code);
        ok(204, r -> api.checkVeriCode(params("phoneNo", phone, "veriCode", code), r));
        JSONObject user = ok(207, r -> api.register(params("phoneNo", phone, "veriCode", code, "password", password), r));
        assertEquals(phone, user.getString("phoneNo"));
        // Registering also signs in: afterwards a live session cookie is in the store.
        assertNotNull(sessionId());

        // courses of the session
        JSONObject page = ok(300, r -> api.getCoureses(params("page", "1", "page_size", "10"), r));
        // total counts all 11 courses, while the page of size 10 starts with course 101.
        assertEquals(11, page.getIntValue("total"));
        assertEquals(101L, page.getJSONObject("list").getJSONArray("classList").getJSONObject(0).getLongValue("id"));
        JSONObject course = ok(301, r -> api.getCourese(params("id", "102"), r));
        assertEquals("初二物理·力学", course.getString("title"));
        assertEquals(3, course.getJSONArray("roomList").size());
        assertEquals("127.0.0.1", ok(302, r -> api.getControlIp(params("roomId", "10103"), r)).getString("server"));
        // the stream is signed for the session id (sid) taken from the cookie store
        String stream = ok(901, r -> api.getRtmpInfo(params("roomId", "10103"), r)).getString("streamName");
        // The stream name carries the registered user's uid after the room prefix.
        assertTrue(stream, stream.startsWith("room10103_c1?uid=" + user.getLongValue("uid")));
        ok(400, r -> api.addComment(params("roomId", "10101", "classId", "101", "source", "1", "content", "good",
                "isAnonymous", "0", "score", "4.5"), r));
        // The newest comment is the last one in the server's list, and it must be credited to the
        // registered uid.
        JSONObject comment = BackendServer.comments().get(BackendServer.comments().size() - 1);
        assertEquals(user.getLongValue("uid"), comment.getLongValue("uid"));
        assertEquals("good", comment.getString("content"));

        // log out, log in, forgotten password
        ok(202, r -> api.logout(null, r));
        // After logout the course request fails with status 50. call is used instead of ok because
        // the call is expected to fail.
        assertEquals(50, call(r -> api.getCoureses(params("page", "1"), r)).response.getStatusCode());
        ok(201, r -> api.login(params("phoneNo", phone, "password", password), r));
        ok(206, r -> api.getVerifyCodeOfForgetPasswd(params("phoneNo", phone), r));
        String newPassword = PasswordEncoder.encode("second-pass");
        // The reset uses the newest code, the one sent by the forgot-password request, not the
        // sign-up code.
        ok(205, r -> api.resetPass(params("phoneNo", phone, "veriCode", BackendServer.lastCode(phone),
                "password", newPassword), r));

        // app update: the downloaded APK has the MD5 the server computed from its bytes
        BackendServer.setUpdate("suggested", false);
        try {
            JSONObject update = ok(500, r -> api.checkUpdate(params("apptype", "2", "version", "1.0.0", "deviceId", "d1"), r));
            assertEquals(2, update.getIntValue("type"));
            // The one-element array lets the anonymous callback hand the file back to the test.
            File[] file = new File[1];
            api.download(update.getString("packageUrl"), context.getCacheDir().getPath(), "update.apk", new NetworkFileCallBack() {
                public void inProgress(float progress, long total) {
                }

                public void onSuccess(int tag, File response) {
                    file[0] = response;
                }

                public void onFailure(int tag, String error) {
                    throw new AssertionError(error);
                }
            });
            waitFor(() -> file[0] != null);
            assertEquals(update.getString("packageMd5"), PasswordEncoder.md5(file[0]));
        } finally {
            BackendServer.setUpdate("none", false);
        }
    }

    @Test
    public void autoLoginSendsThePasswordTheLoginScreenStored() {
        // signIn provides an existing account. Logging out right away leaves the session to be
        // rebuilt by the login screen's save step.
        String phone = signIn().getPhoneNo();
        UserSession.getInstance().logout();
        // the login screen saves the user it got, with the typed password
        UserInfo user = ok(201, r -> api.login(params("phoneNo", phone, "password", PasswordEncoder.encode(PASSWORD)), r))
                .toJavaObject(UserInfo.class);
        user.setPhoneNo(phone);
        // The stored user carries the plain PASSWORD, while the login request sent its encoded
        // form.
        user.setPassword(PASSWORD);
        // saveUserAndFinish is the login screen's own save step, and after it UserSession counts
        // as logged in.
        Robolectric.buildActivity(LoginRegisterActivity_.class).setup().get().saveUserAndFinish(user);
        assertTrue(UserSession.getInstance().isLogin());

        // the session cookie is near its end: the launcher logs in again with the stored password
        CookieStore store = OkHttpUtils.getInstance().getCookieStore();
        HttpUrl host = HttpUrl.get(URLConstants.HOSTNAME);
        String old = sessionId();
        List<Cookie> ending = new ArrayList<>();
        // The session cookie is replaced by one with the same value that expires in 60 seconds, so
        // it is about to end.
        ending.add(new Cookie.Builder().name("PHPSESSID").value(old).hostOnlyDomain(host.host()).path("/")
                .expiresAt(System.currentTimeMillis() + 60000L).build());
        store.add(host, ending);
        // Starting the launcher triggers the renewed login. The wait ends once the store holds a
        // live session id different from the old one.
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        waitFor(() -> sessionId() != null && !old.equals(sessionId()));
        // A successful course request shows that the renewed session is accepted.
        ok(300, r -> api.getCoureses(params("page", "1"), r));
    }

    @Test
    public void businessErrorAndUnreachableServerReachOnFailure() throws Exception {
        // A wrong code is a business error: onFailure gets tag 204 together with the server's
        // status code and message.
        Result wrongCode = call(r -> api.checkVeriCode(params("phoneNo", "13900004003", "veriCode", "0000"), r));
        assertFalse(wrongCode.ok);
        assertEquals(204, (int) wrongCode.api);
        assertEquals(BackendServer.WRONG_CODE, wrongCode.response.getStatusCode());
        assertEquals("验证码错误或已过期", wrongCode.response.getMsg());

        // the server gone: a refused connection is an unknown network error to the app
        int httpPort = BackendServer.httpPort();
        int wsPort = BackendServer.wsPort();
        BackendServer.stop();
        try {
            Result down = call(r -> api.getNowTime(r));
            assertFalse(down.ok);
            assertEquals(900, (int) down.api);
            assertEquals(700, down.response.getStatusCode());
        } finally {
            BackendServer.start(httpPort, wsPort);
        }
        // a host that can't be resolved: no network
        String url = URLConstants.URLMAP.put(900, "http://api.unreachable.invalid/common/getNowTime");
        try {
            Result noHost = call(r -> api.getNowTime(r));
            assertEquals(900, (int) noHost.api);
            assertEquals(800, noHost.response.getStatusCode());
            assertEquals("No network connection", noHost.response.getMsg());
        } finally {
            URLConstants.URLMAP.put(900, url);
        }
    }
}
