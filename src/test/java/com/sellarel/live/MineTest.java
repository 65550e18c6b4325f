/*
 * Drives the Me tab of the home activity under Robolectric as a signed-in user and checks what it
 * shows and what it starts. openMine signs in, builds the main activity, switches to the second
 * tab and waits until the tab's texts include the log-out row; every test starts from it. tap and
 * tapDialog find a view by its exact text, either in the activity window or in the latest dialog,
 * then click it and let queued work run. dialogTitle and lastToast read back the latest dialog and
 * toast. The tests then check the started intents, the files on disk and the user session.
 */
package com.sellarel.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sellarel.ViewIds;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.activities.UserStatusActivity_;
import com.sellarel.live.ui.activities.WebViewActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: user header, about, support phone, clearing the cache and logging out. */
public class MineTest extends AppTestBase {

    /** A signed-in user on the home screen goes to the Me tab. */
    static MainActivity_ openMine() {
        // Sign-in happens before the activity is built, so the tab is created for a user already
        // in session, and later assertions read that same user from UserSession.
        signIn();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Robolectric's TabHost shadow keeps the tab views to itself: switch tabs as a tap would
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Waiting for the log-out text means the tab's content is in the view tree before any test
        // looks for rows or taps them.
        waitFor(() -> shownTexts(main).contains("Log out"));
        return main;
    }

    /** The texts that the view shows, in view order. */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        // Recursion stops at any view that is not VISIBLE, so texts under an invisible or gone
        // parent are left out; empty texts are skipped too. For a row holding a label and a value,
        // the result is [label, value] in child order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                all.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Unlike
     * texts, it does not check visibility. It returns null when nothing matches.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (or view) that shows the text. */
    static void tap(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // A label is often not clickable itself, so the loop climbs the parents to the first
        // clickable ancestor, normally the row holding the label, and clicks that.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // waitFor is called with a condition that is already true, right after the click, so the
        // test waits no longer than waitFor's first check.
        waitFor(() -> true);
    }

    /** Taps the button with the text in the dialog on top. */
    static void tapDialog(String text) {
        // Only the most recently shown dialog is searched, so the preceding tap must be the one
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = viewWithText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        waitFor(() -> true);
    }

    static String dialogTitle() {
        // The title is read by the dialog layout's own id, so this works for every dialog here
        // that uses that layout.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.skin_dialog_title)).getText().toString();
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view holds its text in the _toast_content view. A plain toast
        // falls back to the text the shadow recorded.
        return toast.getView() != null && toast.getView().findViewById(ViewIds._toast_content) != null
                ? ((TextView) toast.getView().findViewById(ViewIds._toast_content)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mineShowsAvatarAndName() {
        MainActivity_ main = openMine();
        ImageView avatar = main.findViewById(R.id.mine_avatar);
        // loaded from the stand-in, shown at once or faded in over the placeholder
        waitFor(() -> avatar.getDrawable() instanceof GlideBitmapDrawable
                || avatar.getDrawable() instanceof TransitionDrawable);
        String name = UserSession.getInstance().getCurrentUser().getNickName();
        assertTrue(name.startsWith("学员")); // the stand-in's name for a new user
        assertTrue(shownTexts(main).contains(name));
    }

    @Test
    public void aboutOpensTheAboutPage() {
        MainActivity_ main = openMine();
        tap(main, "About");
        Intent next = shadowOf(main).getNextStartedActivity();
        // The about page opens in the web view with mTitle and mUrl extras. Only the end of the
        // url is checked, so the host may differ.
        assertEquals(WebViewActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("About", next.getStringExtra("mTitle"));
        assertTrue(next.getStringExtra("mUrl").endsWith("/about.html"));
    }

    @Test
    public void supportPhoneIsDialledAfterConfirm() {
        MainActivity_ main = openMine();
        tap(main, "Tel: 400-000-0000");
        assertEquals("400-000-0000", dialogTitle());
        tapDialog("Call");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the dialog title with the dashes removed: 400-000-0000 becomes
        // tel:4000000000.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void clearCacheShowsSizeAsksAndClears() throws Exception {
        // External storage is marked as mounted so that Environment gives a usable directory for
        // the PDF and APK folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File slides = new File(Environment.getExternalStorageDirectory(), AppConfig.pdfDir + "/1.pdf");
        File apk = new File(Environment.getExternalStorageDirectory(), AppConfig.apkDir + "/old.apk");
        File images = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "img");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp");
        // Each file is 100 KiB, which the tab shows as 0.1MB.
        for (File f : new File[]{slides, apk, images, cache}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[100 * 1024]);
            }
        }
        MainActivity_ main = openMine();
        // glide's folder lies in the cache folder and counts twice: 0.1 + 0.2 + 0.1 + 0.1
        waitFor(() -> shownTexts(main).contains("0.5MB"));
        tap(main, "Clear cache");
        assertEquals("Clear the cache?", dialogTitle());
        tapDialog("Clear");
        waitFor(() -> "Cache cleared".equals(lastToast()));
        // Clearing removes all four files, both those on external storage and those in the app
        // cache.
        for (File f : new File[]{slides, apk, images, cache}) {
            assertFalse(f.getPath(), f.exists());
        }
        // Once the cache is empty, the size text is gone from the tab.
        assertFalse(shownTexts(main).contains("0.5MB"));
        Thread.sleep(2000); // taps closer than 2 s are dropped
        tap(main, "Clear cache");
        // With nothing left, the second tap answers with a toast.
        assertEquals("The cache is already empty", lastToast());
    }

    @Test
    public void logoutAsksThenLogsOut() {
        MainActivity_ main = openMine();
        tap(main, "Log out");
        assertEquals("Log out?", dialogTitle());
        tapDialog("OK");
        // Confirming finishes the main activity, ends the session and starts the user status
        // screen.
        waitFor(() -> main.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(UserStatusActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
