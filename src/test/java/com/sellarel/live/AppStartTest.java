package com.sellarel.live;

import android.app.Activity;

import com.sellarel.base.App;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.ui.activities.LoginRegisterActivity_;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.activities.WelcomeActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: LiveApplication_ runs its set-up, then the launcher routes a new user to the
 * login screen and a stored user to the home screen. Each case prints what the screen shows.
 */
public class AppStartTest extends AppTestBase {

    private Activity launch() {
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        waitFor(() -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        Activity next = startNext(welcome);
        System.out.println("[screen] " + next.getClass().getSimpleName() + ": " + shownTexts(next));
        return next;
    }

    @Test
    public void newUserSeesLoginScreen() {
        assertNotNull(App.getDaoSession());
        // the prefs files that the app keeps its user and settings in are migrated to version 1
        assertEquals(1, App.getContext().getSharedPreferences("UserConfig", 0).getInt("version", 0));
        assertEquals(1, App.getContext().getSharedPreferences("DefaultConfig", 0).getInt("version", 0));
        // common.json is read on a background task at start
        waitFor(() -> AppConfig.commonConfig != null);
        Activity next = launch();
        assertTrue(next instanceof LoginRegisterActivity_);
    }

    @Test
    public void storedUserSeesHomeScreen() {
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setPhoneNo("13800000007");
        user.setPassword("secret");
        user.setNickName("Stored");
        UserSession.getInstance().saveUser(user);
        Activity next = launch();
        assertTrue(next instanceof MainActivity_);
    }
}
