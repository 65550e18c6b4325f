/*
 * Starts the app as the launcher does and checks where WelcomeActivity_ sends a new user and a
 * user who is already signed in. launch() waits until the welcome screen has queued its next
 * activity, then builds and resumes that activity. The application's set-up has already run by the
 * time a test begins.
 */
package com.sellarel.live;

import android.app.Activity;

import com.sellarel.base.App;
import com.sellarel.live.config.AppConfig;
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
        // Peeking leaves the intent queued, so startNext can still take it; waitFor also advances
        // the looper clock for a delayed start.
        waitFor(() -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        return startNext(welcome);
    }

    private static void print(Activity screen) {
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ": " + shownTexts(screen));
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
        print(next);
        assertTrue(next instanceof LoginRegisterActivity_);
    }

    @Test
    public void storedUserSeesHomeScreen() {
        // a user registered on the stand-in and stored on the device; home shows their courses
        signIn();
        Activity next = launch();
        assertTrue(next instanceof MainActivity_);
        // The lesson list text appears once the courses have arrived from the server.
        waitFor(() -> shownTexts(next).contains("Recent lessons"));
        print(next);
    }
}
