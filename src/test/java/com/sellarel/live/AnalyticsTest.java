/*
 * Checks that page views and click events reach both the Umeng agent and the analytics log of the
 * local BackendServer, that connectivity broadcasts change App.getNetworkType(), that events which
 * fail to upload are kept in the greenDAO tables and sent with a later upload, and that a schema
 * upgrade recreates the tables. A nested shadow records the agent's static calls, while the server
 * side is read as logged lines. home() signs a user in and waits for the lesson card, and
 * connectivity() swaps the active network and broadcasts the change.
 */
package com.sellarel.live;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentTabHost;

import com.sellarel.base.App;
import com.sellarel.greendao.DaoMaster;
import com.sellarel.greendao.DaoSession;
import com.sellarel.greendao.EventArgs;
import com.sellarel.greendao.EventContent;
import com.sellarel.greendao.Sellarel;
import com.sellarel.live.ui.activities.MainActivity_;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static com.sellarel.live.MineTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Page and event analytics (Umeng and the realtime upload) and the network state they rest on. */
public class AnalyticsTest extends AppTestBase {

    private static final String CLICK = "main.course.list.live.click";

    /** The home screen of a signed-in user, with its lesson card. */
    private static MainActivity_ home() {
        // Signing in first stores a user, so the home screen is built for a logged-in user.
        signIn();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Waiting for "Enter class" makes sure the lesson card is on screen before the tests tap
        // it.
        waitFor(() -> shownTexts(main).contains("Enter class"));
        return main;
    }

    /** The connectivity the system reports changes: wifi, or none. */
    private static void connectivity(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both cases keep TYPE_WIFI; only the connected flag and the two states differ.
        shadowOf(cm).setActiveNetworkInfo(wifi
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Setting the shadow alone notifies nobody; the broadcast is what the registered receivers
        // react to.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An always-true condition still idles the main looper once for 100 ms, which delivers the
        // broadcast before the caller reads the result.
        waitFor(() -> true);
    }

    /**
     * Counts every line logged in this JVM, earlier tests' lines included, so callers compare with
     * a count taken before acting.
     */
    private static long serverLines(String part) {
        return BackendServer.analyticsLines().stream().filter(l -> l.contains(part)).count();
    }

    /**
     * Records what the app hands to the Umeng agent, whose own upload can't reach its server here
     * (named in robolectric.properties, so that all tests share one sandbox).
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * These lists are static and never cleared, so they hold calls from every test in the run;
         * the checks use contains, not sizes.
         */
        static final List<String> pageStarts = new ArrayList<>();
        static final List<String> pageEnds = new ArrayList<>();
        static final List<String> resumes = new ArrayList<>();
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onPageStart(String page) {
            pageStarts.add(page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            pageEnds.add(page);
        }

        @Implementation
        protected static void onResume(Context context) {
            resumes.add(context.getClass().getName());
        }

        @Implementation
        protected static void onEventValue(Context context, String eventId, Map<String, String> args, int duration) {
            events.add(eventId);
        }
    }

    @Test
    public void pagesAndEventsReachUmengAndTheServer() {
        MainActivity_ main = home();
        assertTrue(ShadowMobclickAgent.pageStarts.contains("app_bekt_main_course_list"));
        assertTrue(ShadowMobclickAgent.resumes.contains(MainActivity_.class.getName()));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // waitFor runs the looper so the tab's fragment switch completes, which ends the course
        // list page and starts the mine page.
        waitFor(() -> ShadowMobclickAgent.pageEnds.contains("app_bekt_main_course_list") && ShadowMobclickAgent.pageStarts.contains("app_bekt_main_mine"));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        waitFor(() -> shownTexts(main).contains("Enter class"));
        long before = serverLines(CLICK);
        tap(main, "Enter class");
        // The Umeng id is the prefixed name with dots turned into underscores:
        // "main.course.list.live.click" becomes "app_bekt_main_course_list_live_click".
        assertTrue(ShadowMobclickAgent.events.contains("app_bekt_" + CLICK.replace('.', '_')));
        // The upload is asynchronous, so the server count is polled.
        waitFor(() -> serverLines(CLICK) > before);
    }

    @Test
    public void connectivityChangeReachesTheListeners() {
        home();
        connectivity(false);
        assertEquals(0, App.getNetworkType());
        connectivity(true);
        assertEquals(1, App.getNetworkType());
    }

    @Test
    public void eventNotUploadedIsStoredAndSentWithTheNextUpload() throws Exception {
        MainActivity_ main = home();
        DaoSession db = App.getDaoSession();
        connectivity(false);
        tap(main, "Enter class");
        // While offline, the click's event is written to the EventContent table instead of being
        // uploaded.
        waitFor(() -> db.getEventContentDao().count() > 0);
        EventContent row = db.getEventContentDao().loadAll().get(0);
        assertEquals("android", row.getCommonArgs().getPlatform());
        EventArgs stored = row.getEventArgs();
        // The exact timeStamp JSON field picks out this event's upload among all the logged lines.
        String storedTime = "\"timeStamp\":\"" + stored.getTimeStamp() + "\"";
        assertEquals(0, serverLines(storedTime));
        db.clear(); // as after a restart, the stored events are read back from the database
        connectivity(true);
        Thread.sleep(2000); // taps closer than 2 s are dropped
        tap(main, "Enter class");
        waitFor(() -> serverLines(storedTime) > 0);
        String line = BackendServer.analyticsLines().stream().filter(l -> l.contains(storedTime)).findFirst().get();
        // The stored row's platform and room id arrive in the same uploaded line as its timestamp.
        assertTrue(line, line.contains("\"platform\":\"android\"") && line.contains("\"roomid\":\"" + stored.getRoomid() + "\""));
        // A successful upload deletes both the event rows and their common-args rows.
        waitFor(() -> db.getEventContentDao().count() == 0 && db.getCommonArgsDao().count() == 0);

        // an upload that fails keeps its event for the next one
        BackendServer.stop();
        try {
            Thread.sleep(2000);
            tap(main, "Enter class");
            waitFor(() -> db.getEventContentDao().count() > 0);
        } finally {
            // Restarting in finally keeps the server up for later tests, even when the wait above
            // fails.
            BackendServer.start(HTTP_PORT, WS_PORT);
        }
        String failedTime = "\"timeStamp\":\"" + db.getEventContentDao().loadAll().get(0).getEventArgs().getTimeStamp() + "\"";
        Thread.sleep(2000);
        tap(main, "Enter class");
        // The event kept from the failed upload is sent with this click's upload.
        waitFor(() -> serverLines(failedTime) > 0);
    }

    @Test
    public void schemaUpgradeRecreatesTheTables() {
        DaoSession db = App.getDaoSession();
        db.getSellarelDao().insert(new Sellarel(null, "info", "1"));
        db.getEventArgsDao().insert(new EventArgs(null, "1", "2", "3"));
        // greenDAO's DevOpenHelper answers any upgrade by dropping all tables and creating them
        // again, so the rows are gone while the session's DAOs keep working.
        new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "sellarel-db").onUpgrade(db.getDatabase(), 1, 2);
        assertEquals(0, db.getSellarelDao().count());
        assertEquals(0, db.getEventArgsDao().count());
        db.getSellarelDao().insert(new Sellarel(null, "info", "1"));
        assertEquals(1, db.getSellarelDao().count());
    }
}
