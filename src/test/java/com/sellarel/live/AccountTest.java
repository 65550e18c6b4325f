/*
 * Robolectric end-to-end tests of the account screens. Each test starts at WelcomeActivity_,
 * follows by hand every activity a screen starts, types and taps through real views, and checks
 * both the UI and UserSession. Users are registered or checked through the app's APIHelper_
 * against BackendServer, whose lastCode gives the last code sent to a number. The fields opener
 * and loginRequest remember which screen started the current one, so follow must run for a screen
 * before returnResult can deliver its result. Setup and teardown log out and remove device
 * accounts, so the tests can run in any order.
 */
package com.sellarel.live;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.sellarel.live.account.auth.AccountAuthenticator;
import com.sellarel.live.classroom.AccountProvider;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.APIHelper;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.NetworkCallBack;
import com.sellarel.live.ui.activities.AccountActivity_;
import com.sellarel.live.ui.activities.LoginRegisterActivity_;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.activities.UserStatusActivity_;
import com.sellarel.live.ui.activities.WelcomeActivity_;
import com.sellarel.util.DesUtils;
import com.sellarel.util.PasswordEncoder;
import com.sellarel.util.TextCodec;
import com.sellarel.widgets.LoadingButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts, driven from the app's start: the launcher sends a new user to the login screen
 * (LoginRegisterActivity_), whose outcome goes back to the screen that opened it; a logged-in user
 * logs out from the home screen's "Me" tab.
 */
public class AccountTest extends AppTestBase {
    /**
     * Unseeded, so every run uses new numbers and seldom meets a number registered earlier on
     * BackendServer.
     */
    private static final Random RANDOM = new Random();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accounts = AccountManager.get(app);
    private final String accountType = app.getString(R.string.app_account_type);
    /**
     * The screen that started the one under test. follow sets it, and returnResult and the tests
     * that go on from it read it.
     */
    private Activity opener;
    /**
     * The intent the opener used; it is handed back with the result, so the opener sees an answer
     * to its own request.
     */
    private Intent loginRequest;

    @Before
    public void noUser() throws Exception {
        // Logs out first, so launch sends every test to the login screen unless the test signs in
        // itself.
        UserSession.getInstance().logout();
        // AccountProvider keeps the AccountManager of the first application it saw, and
        // Robolectric makes one application per test.
        Field manager = AccountProvider.class.getDeclaredField("accountManager");
        manager.setAccessible(true);
        manager.set(null, accounts);
    }

    /** Leaves no user and no device account to the tests that follow. */
    @After
    public void noAccount() {
        UserSession.getInstance().logout();
        // Removes only accounts of this app's type.
        for (Account account : accounts.getAccountsByType(accountType)) {
            accounts.removeAccountExplicitly(account);
        }
    }

    private static String newPhone() {
        // Example: nextInt giving 42 yields 15700000042; %08d pads with zeros, so the result
        // always has 11 digits.
        return "157" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    // ---- the stand-in, through the app's own API client

    private static BaseResponse call(BiConsumer<APIHelper, NetworkCallBack<BaseResponse>> request) {
        // The callback writes the AtomicReference and waitFor polls it. Success and failure both
        // count as an answer, so callers check the status code themselves.
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        request.accept(APIHelper_.getInstance_(RuntimeEnvironment.getApplication()), new NetworkCallBack<BaseResponse>() {
            @Override
            public void onSuccess(int api, BaseResponse response) {
                answer.set(response);
            }

            @Override
            public void onFailure(int api, BaseResponse response) {
                answer.set(response);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        // Keys and values are read in pairs, so callers must pass an even number of strings or the
        // last key reads past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** A new number registered on the stand-in with a password as the user types it. */
    private static String registered(String password) {
        String phone = newPhone();
        // A code is requested first, because register is sent the one BackendServer issued; both
        // calls must answer 200.
        assertEquals(200, call((api, cb) -> api.getVerifyCode(params("phoneNo", phone), cb)).getStatusCode());
        // The password is encoded with PasswordEncoder, just as logIn encodes it.
        assertEquals(200, call((api, cb) -> api.register(params("phoneNo", phone, "veriCode", BackendServer.lastCode(phone),
                "password", PasswordEncoder.encode(password)), cb)).getStatusCode());
        return phone;
    }

    private static BaseResponse logIn(String phone, String password) {
        return call((api, cb) -> api.login(params("phoneNo", phone, "password", PasswordEncoder.encode(password)), cb));
    }

    // ---- screens

    /** The app's start: the launcher routes a new user to the login screen, a kept one home. */
    private <T extends Activity> T launch() {
        // setup() runs create, start and resume; the test then waits until the welcome screen has
        // started the next one.
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return follow(welcome);
    }

    /** The screen that the given one started, remembered so that its result can go back. */
    private <T extends Activity> T follow(Activity from) {
        opener = from;
        // peekNextStartedActivity leaves the intent in Robolectric's queue.
        loginRequest = shadowOf(from).peekNextStartedActivity();
        return startNext(from);
    }

    /** The finished screen's result goes back to the one that opened it. */
    private int returnResult(Activity finished) {
        // The result code is read only after the screen has called finish.
        waitFor(finished::isFinishing);
        int result = shadowOf(finished).getResultCode();
        // The result is handed to the opener by hand, with no data.
        shadowOf(opener).receiveResult(loginRequest, result, null);
        return result;
    }

    private static View view(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails at once with the id when a view is missing or hidden, rather than with a
        // NullPointerException later.
        assertTrue("view shown: " + id, view != null && view.isShown());
        return view;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** A tap reaches only an enabled view. */
    private static void tap(Activity activity, int id) {
        View view = view(activity, id);
        assertTrue("enabled: " + id, view.isEnabled());
        view.performClick();
    }

    private static boolean shows(Activity activity, String text) {
        return shownTexts(activity).contains(text);
    }

    private static void typeCode(Activity activity, String code) {
        // The code field sits inside the verification widget. Digits are appended one by one, as
        // typing would do, so its listeners see every intermediate text.
        EditText input = view(activity, R.id.login_verify_code_input).findViewById(R.id.verify_code_input);
        for (char c : code.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    /** The phone page: a number, Next, and the page that the server's answer leads to. */
    private static void submitPhone(Activity login, String phone, String nextPage) {
        type(login, R.id.login_et_phone, phone);
        tap(login, R.id.login_iv_ok);
        // The next page is recognised by its visible text, which also shows that the server's
        // answer arrived.
        waitFor(() -> shows(login, nextPage));
    }

    private static void submitPassword(Activity login, String password) {
        type(login, R.id.edit_login_password, password);
        tap(login, R.id.login_iv_ok);
    }

    /** The login screen closed with 101, its opener went home, and the user is the one kept. */
    private void assertLoggedInAndBack(Activity login, String phone) {
        assertEquals(101, returnResult(login));
        assertTrue(startNext(opener) instanceof MainActivity_);
        UserInfo user = UserSession.getInstance().getCurrentUser();
        assertEquals(phone, user.getPhoneNo());
        assertTrue(user.getUid() > 0);
    }

    /** Me, Log out, OK: the home screen hands over to UserStatusActivity_. */
    private UserStatusActivity_ logOutFrom(MainActivity_ main) {
        // what a tap on the tab does (Robolectric's TabHost keeps the tab views to itself)
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Me");
        waitFor(() -> main.findViewById(R.id.layout_mine_logout) != null);
        tap(main, R.id.layout_mine_logout);
        // The right-hand button of the latest dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.skin_dialog_right_btn).performClick();
        waitFor(main::isFinishing);
        return follow(main);
    }

    // ---- the jobs

    @Test
    public void registerWithCode() {
        LoginRegisterActivity_ login = launch();
        String phone = newPhone();
        // A fresh number leads to the code page, and entering the code there is all it takes to
        // finish.
        submitPhone(login, phone, "Code sent to " + phone);
        typeCode(login, BackendServer.lastCode(phone));
        assertLoggedInAndBack(login, phone);
        // the stand-in's name for a new user
        assertEquals("\u5b66\u5458" + phone.substring(7), UserSession.getInstance().getDisplayName());
    }

    @Test
    public void logInWithPassword() {
        // Registered through the API first, so the phone page leads to the password page.
        String phone = registered("secret12");
        LoginRegisterActivity_ login = launch();
        submitPhone(login, phone, "Enter the password for " + phone);
        submitPassword(login, "secret12");
        assertLoggedInAndBack(login, phone);
    }

    @Test
    public void resetPassword() {
        String phone = registered("oldpass1");
        LoginRegisterActivity_ login = launch();
        submitPhone(login, phone, "Enter the password for " + phone);
        tap(login, R.id.login_tv_forget_passwd);
        waitFor(() -> shows(login, "Code sent to " + phone));
        typeCode(login, BackendServer.lastCode(phone));
        waitFor(() -> shows(login, "Set a new password"));
        submitPassword(login, "newpass2");
        assertLoggedInAndBack(login, phone);
        // After the reset, the old password is answered with BackendServer.WRONG_PASSWORD.
        assertEquals(BackendServer.WRONG_PASSWORD, logIn(phone, "oldpass1").getStatusCode());
        assertEquals(200, logIn(phone, "newpass2").getStatusCode());
    }

    @Test
    public void resendCountdown() {
        LoginRegisterActivity_ login = launch();
        String phone = newPhone();
        submitPhone(login, phone, "Code sent to " + phone);
        // Remembered to show later that going back to the code page requested no new code.
        String first = BackendServer.lastCode(phone);
        waitFor(() -> shows(login, "Resend in 30 s"));
        assertFalse(view(login, R.id.login_verify_tv_tip_foot).isEnabled());

        // Back on the phone page the number is locked while the countdown runs, and Next goes to
        // the code page again without a second request.
        tap(login, R.id.login_btn_iv_back);
        waitFor(() -> shownTexts(login).get(0).startsWith("Code sent. Try another number in"));
        assertFalse(view(login, R.id.login_et_phone).isEnabled());
        tap(login, R.id.login_iv_ok);
        waitFor(() -> shows(login, "Code sent to " + phone));
        assertEquals(first, BackendServer.lastCode(phone));

        // After 30 s the code can be sent again, and the countdown starts over.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // idleFor has advanced the main looper's clock by 30 s, running the countdown's posted
        // ticks.
        assertTrue(shows(login, "Resend code"));
        tap(login, R.id.login_verify_tv_tip_foot);
        waitFor(() -> shows(login, "Resend in 30 s"));
        assertEquals("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f", ShadowToast.getTextOfLatestToast()); // code sent
        typeCode(login, BackendServer.lastCode(phone));
        assertLoggedInAndBack(login, phone);
    }

    @Test
    public void checkedCodeEndsCountdown() {
        // A checked code ends the countdown, so "forgot password" sends a new code afterwards.
        String phone = registered("oldpass1");
        LoginRegisterActivity_ login = launch();
        submitPhone(login, phone, "Enter the password for " + phone);
        tap(login, R.id.login_tv_forget_passwd);
        waitFor(() -> shows(login, "Code sent to " + phone));
        typeCode(login, BackendServer.lastCode(phone));
        waitFor(() -> shows(login, "Set a new password"));
        tap(login, R.id.login_btn_iv_back);
        submitPhone(login, phone, "Enter the password for " + phone);
        // The code already checked on the reset page; the next forgot-password tap must produce a
        // different one.
        String checked = BackendServer.lastCode(phone);
        tap(login, R.id.login_tv_forget_passwd);
        waitFor(() -> shows(login, "Resend in 30 s"));
        assertFalse(checked.equals(BackendServer.lastCode(phone)));
    }

    @Test
    public void savedAccount() {
        String saved = registered("saved123");
        // The device account is the one that AccountActivity_ later lists after the logout.
        addDeviceAccount(saved, "saved123");
        signIn();
        UserStatusActivity_ status = logOutFrom(launch());
        AccountActivity_ account = follow(status);
        assertTrue(shows(account, saved));
        // Logs in as the device account with one tap, with nothing typed.
        tap(account, R.id.account_btn_xbj_login);
        assertEquals(101, returnResult(account));
        // back on the home screen, as the saved account
        assertTrue(startNext(status) instanceof MainActivity_);
        assertEquals(saved, UserSession.getInstance().getPhoneNo());
    }

    @Test
    public void savedAccountOtherWay() {
        addDeviceAccount(registered("saved123"), "saved123");
        // The user from signIn, not the device account, is the one who then logs in the other way.
        String phone = signIn().getPhoneNo();
        AccountActivity_ account = follow(logOutFrom(launch()));
        tap(account, R.id.account_tv_otherWay);
        LoginRegisterActivity_ login = follow(account);
        assertTrue(view(login, R.id.login_btn_iv_back).isShown());
        submitPhone(login, phone, "Enter the password for " + phone);
        submitPassword(login, PASSWORD);
        assertEquals(101, returnResult(login));
        // The account screen closes itself and passes on the login screen's 101 as its own result.
        assertTrue(account.isFinishing());
        assertEquals(101, shadowOf(account).getResultCode());
        assertEquals(phone, UserSession.getInstance().getPhoneNo());
    }

    /** An account that the app's authenticator added to the device, data DES-encrypted as hex. */
    private void addDeviceAccount(String phone, String password) {
        // getBytes uses the platform's default charset for the key and for both plain texts.
        byte[] key = "YOUR_DES_KEY".getBytes();
        Bundle options = new Bundle();
        // The account name is the app's fixed username string; the phone goes encrypted under the
        // "username" key.
        options.putString(AccountManager.KEY_ACCOUNT_NAME, app.getString(R.string.app_account_username));
        options.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        options.putString(AccountManager.KEY_PASSWORD, TextCodec.encode(DesUtils.encrypt(password.getBytes(), key)));
        options.putString("username", TextCodec.encode(DesUtils.encrypt(phone.getBytes(), key)));
        // Called directly on the authenticator, with null response and features, not through
        // AccountManager.
        new AccountAuthenticator(app).addAccount(null, accountType, null, null, options);
    }

    @Test
    public void logOut() {
        signIn();
        UserStatusActivity_ status = logOutFrom(launch());
        assertFalse(UserSession.getInstance().isLogin());
        LoginRegisterActivity_ login = follow(status);
        assertTrue(shows(login, "Log in or sign up with your phone number"));
        // the phone page of a logged-out user has no way back
        assertFalse(login.findViewById(R.id.login_btn_iv_back).isShown());
    }

    @Test
    public void nextStartFindsTheUser() throws Exception {
        String phone = registered("secret12");
        LoginRegisterActivity_ login = launch();
        submitPhone(login, phone, "Enter the password for " + phone);
        submitPassword(login, "secret12");
        // Waits for the login screen to finish before memory is cleared.
        waitFor(login::isFinishing);
        // a new process: nothing of the user in memory, and only encrypted text in the prefs
        Field cached = UserSession.class.getDeclaredField("cachedUser");
        cached.setAccessible(true);
        cached.set(null, null);
        // Mode 0 is MODE_PRIVATE; the dump of all stored values must not contain the phone in
        // plain text.
        String stored = app.getSharedPreferences("UserConfig", 0).getAll().toString();
        assertFalse(stored, stored.contains(phone));
        assertTrue(launch() instanceof MainActivity_);
        assertEquals(phone, UserSession.getInstance().getPhoneNo());
    }

    @Test
    public void expiredSessionContinuesWithTheUser() {
        String phone = signIn().getPhoneNo();
        BackendServer.expireSessions(phone);
        // the home screen's first call is answered 51: the user is offered to go on as before
        MainActivity_ main = launch();
        waitFor(main::isFinishing);
        // Follows two screens on from main; the inner follow leaves opener at the second screen,
        // the one that opened AccountActivity_.
        AccountActivity_ account = follow(follow(main));
        assertTrue(shows(account, phone));
        Activity status = opener;
        tap(account, R.id.account_btn_xbj_login);
        assertEquals(101, returnResult(account));
        MainActivity_ home = startNext(status);
        // Recent lessons appearing, with the screen not finishing, shows that the new session
        // works.
        waitFor(() -> shows(home, "Recent lessons"));
        assertFalse(home.isFinishing());
    }

    // ---- the mistakes the code checks

    @Test
    public void phonePageChecksNumberAndAgreement() {
        LoginRegisterActivity_ login = launch();
        View next = view(login, R.id.login_iv_ok);
        assertFalse(next.isEnabled());
        // Empty, 7 digits, 11 digits starting with 12, a letter, and 12 digits all keep Next
        // disabled.
        for (String bad : new String[]{"", "1570000", "12345678901", "1570000000a", "157000000001"}) {
            type(login, R.id.login_et_phone, bad);
            assertFalse(bad, next.isEnabled());
        }
        type(login, R.id.login_et_phone, newPhone());
        assertTrue(next.isEnabled());
        // The agreement starts out accepted: one tap disables Next and a second enables it again.
        tap(login, R.id.login_phone_agree);
        assertFalse(next.isEnabled());
        tap(login, R.id.login_phone_agree);
        assertTrue(next.isEnabled());
    }

    @Test
    public void wrongCodeIsClearedAndNotRegistered() {
        LoginRegisterActivity_ login = launch();
        String phone = newPhone();
        submitPhone(login, phone, "Code sent to " + phone);
        String code = BackendServer.lastCode(phone);
        // Example: code 9999 becomes 0000; the modulo and %04d keep the wrong code at four digits.
        typeCode(login, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        waitFor(() -> "\u9a8c\u8bc1\u7801\u9519\u8bef\u6216\u5df2\u8fc7\u671f".equals(ShadowToast.getTextOfLatestToast())); // wrong code
        EditText input = login.findViewById(R.id.verify_code_input);
        // A wrong code empties the entry.
        assertEquals("", input.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(UserSession.getInstance().getCurrentUser());
        // the emptied entry takes the right code
        typeCode(login, code);
        assertEquals(101, returnResult(login));
    }

    @Test
    public void passwordPageChecksLengthAndPassword() {
        String phone = registered("secret12");
        LoginRegisterActivity_ login = launch();
        submitPhone(login, phone, "Enter the password for " + phone);
        LoadingButton submit = (LoadingButton) view(login, R.id.login_iv_ok);
        // Empty, 5 characters, 5 digits padded with spaces, and 17 characters all keep submit
        // disabled, so padding does not make a short password valid.
        for (String bad : new String[]{"", "12345", "     12345  ", "12345678901234567"}) {
            type(login, R.id.edit_login_password, bad);
            assertFalse(bad, submit.isEnabled());
        }
        submitPassword(login, "wrong12");
        waitFor(() -> "\u5bc6\u7801\u9519\u8bef".equals(ShadowToast.getTextOfLatestToast())); // wrong password
        assertFalse(login.isFinishing());
        // The button leaves its loading state after the failed answer.
        assertFalse(submit.isLoading());
        assertFalse(UserSession.getInstance().isLogin());
    }
}
