/*
 * Runs the app's update flow against BackendServer's /api/upgrade answer. setUpdate switches that
 * answer between none, suggested and must, and can serve an APK with one byte altered so that its
 * MD5 misses packageMd5. Checks start either from the Me tab through MineTest's helpers or by
 * starting MainActivity_. Downloads run through a DownloadFileService started by hand, and each
 * flow ends when the app starts the installer. The backend's update setting is static across
 * tests, so resetUpdate puts it back to none after each one.
 */
package com.sellarel.live;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.sellarel.live.classroom.UpdateManager;
import com.sellarel.live.models.ApkUpdateMsg;
import com.sellarel.live.services.DownloadFileService;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.prefs.SecurePrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static com.sellarel.live.MineTest.lastToast;
import static com.sellarel.live.MineTest.openMine;
import static com.sellarel.live.MineTest.tap;
import static com.sellarel.live.MineTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking for, downloading and installing app updates, from the Me tab and at start. */
public class UpdateTest extends AppTestBase {

    /**
     * One controller per test instance; a retry's start intent is handed to the service already
     * created.
     */
    private ServiceController<DownloadFileService> service;

    @After
    public void resetUpdate() {
        // The setting lives in BackendServer's static world, so without this reset a later test
        // would still see the last offer.
        BackendServer.setUpdate("none", false);
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty both when there is no dialog and when the latest one was dismissed, so waiting for
        // isEmpty waits for the dialog to close.
        return dialog == null || !dialog.isShowing() ? Collections.emptyList()
                : MineTest.texts(dialog.getWindow().getDecorView());
    }

    /** Hands the service the intent the app started it with, as the system would. */
    private void runDownloadService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no download started", start);
        if (service == null) {
            service = Robolectric.buildService(DownloadFileService.class, start).create();
        }
        service.withIntent(start).startCommand(0, 1);
    }

    /** The installer intent the app starts once the APK is downloaded and its MD5 checked. */
    private static void awaitInstall() {
        // The one-element array lets the lambda keep the intent it pulled. Each poll pops one
        // started activity, so activities that are not the installer are passed over and
        // discarded.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI must point at the downloaded file, still on disk when the installer opens.
        assertTrue(new File(install[0].getData().getPath()).exists());
    }

    private static Notification notification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Download progress and failure share notification id 1, so null means the notification
        // was cancelled.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void noUpdateSaysSo() {
        MainActivity_ main = openMine();
        tap(main, "Check for updates");
        waitFor(() -> "You have the latest version".equals(lastToast()));
    }

    @Test
    public void installedBuildAsNewAsTheOfferHasTheLatestVersion() {
        MainActivity_ main = openMine();
        BackendServer.setUpdate("suggested", false);
        // With the installed versionName equal to the offered 1.0.1, compareVersions returns 0 and
        // upgrade answers type 0, as it does for "none".
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.0.1";
        tap(main, "Check for updates");
        waitFor(() -> "You have the latest version".equals(lastToast()));
    }

    @Test
    public void suggestedUpdateOffersDownloadNotNowAndDontRemind() throws Exception {
        MainActivity_ main = openMine();
        BackendServer.setUpdate("suggested", false);
        // Cancel and Don't remind me close the dialog without downloading; only the last choice,
        // Update now, starts the download checked below.
        for (String choice : new String[]{"Cancel", "Don't remind me", "Update now"}) {
            tap(main, "Check for updates");
            waitFor(() -> dialogTexts().containsAll(Arrays.asList("发现新版本 1.0.1", "Cancel", "Don't remind me", "Update now")));
            tapDialog(choice);
            waitFor(() -> dialogTexts().isEmpty());
            Thread.sleep(2000); // taps closer than 2 s are dropped
        }
        Notification progress = notification(main);
        assertEquals("Downloading the update…", shadowOf(progress).getContentText());
        // Progress counts as a percentage out of 100.
        assertEquals(100, shadowOf(progress).getMax());
        runDownloadService();
        awaitInstall();
        // Across the three taps only one download was started.
        assertNull("no other download", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull("progress cleared", notification(main));
    }

    @Test
    public void mustUpdateOffersDownloadOnlyAndADamagedFileAgain() {
        MainActivity_ main = openMine();
        BackendServer.setUpdate("must", true);
        tap(main, "Check for updates");
        waitFor(() -> dialogTexts().contains("Update now"));
        // A must update offers no Cancel.
        assertFalse(dialogTexts().contains("Cancel"));
        tapDialog("Update now");
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.update_dialog_btn_ok);
        assertEquals("Downloading…", button.getText().toString());
        // The button stays disabled while the download runs, so the user cannot start a second
        // one.
        assertFalse(button.isEnabled());
        runDownloadService();
        // One byte in the middle of the served APK is flipped, so its MD5 misses packageMd5. The
        // app reports the damage in the dialog, a toast and the notification.
        waitFor(() -> dialogTexts().contains("Update package damaged"));
        assertEquals("The update package is damaged", lastToast());
        assertEquals("Update download failed", shadowOf(notification(main)).getContentText());
        // The retry must fetch intact bytes, so the damage is switched off before Download again
        // is tapped.
        BackendServer.setUpdate("must", false);
        tapDialog("Download again");
        runDownloadService();
        awaitInstall();
    }

    /** A day passes: the time of the reminder the app stored moves a day back. */
    private static void dayPasses() {
        SecurePrefs prefs = SecurePrefs.getInstance(RuntimeEnvironment.getApplication(), "DefaultConfig");
        // Subtracts 86,400,000 ms; with no stored time it starts from 0 and only moves further
        // back.
        prefs.putLong("update_time", prefs.getLong("update_time", 0L) - 24 * 3600 * 1000L).commit();
    }

    /** Starts the home screen and waits for the answer of its update check. */
    private static void startHome() {
        ApkUpdateMsg before = UpdateManager.getInstance().getLatestUpdate();
        Robolectric.buildActivity(MainActivity_.class).setup();
        // The reference changes only when a new update answer is stored, so this compares
        // identity, not content.
        waitFor(() -> UpdateManager.getInstance().getLatestUpdate() != before);
    }

    @Test
    public void startCheckHonoursTheReminder() {
        BackendServer.setUpdate("suggested", false);
        signIn();
        startHome();
        assertTrue(dialogTexts().contains("Update now"));
        tapDialog("Cancel");
        startHome();
        // Cancel stores the reminder time, so a second start within the day shows nothing.
        assertTrue("reminded again within 24 hours", dialogTexts().isEmpty());
        dayPasses();
        signIn(); // another user logs in meanwhile
        startHome();
        // Once the stored time is a day old the offer returns, even with another account signed
        // in.
        assertTrue(dialogTexts().contains("Update now"));
        tapDialog("Don't remind me");
        dayPasses();
        startHome();
        // Don't remind me holds even after a day has passed.
        assertTrue("reminded after don't remind", dialogTexts().isEmpty());
        BackendServer.setUpdate("must", false);
        startHome();
        // A must update shows despite don't-remind, still without Cancel.
        assertTrue(dialogTexts().contains("Update now"));
        assertFalse(dialogTexts().contains("Cancel"));
        tapDialog("Update now");
        runDownloadService();
        awaitInstall();
    }
}
