/*
 * Tests the home screen's My courses list, starting from the welcome screen for a stored user and
 * checking it against BackendServer's course data. The static helpers are shared with the other
 * test classes: find and texts walk the view tree depth-first, rows scrolls the RecyclerView so
 * every row is bound before it is read, drag fakes a finger gesture for refresh and load more, and
 * seconds parses the countdown text. Tests sign in first, then open the home screen, wait for its
 * list and act on it. Changes to enrolment or server state stay on the shared backend, so later
 * tests build on them.
 */
package com.sellarel.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.live.models.Lesson;
import com.sellarel.live.ui.activities.CourseActivity_;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.activities.PDFActivity_;
import com.sellarel.live.ui.activities.PlayerActivity_;
import com.sellarel.live.ui.activities.WelcomeActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My courses on the home screen, from a logged-in user's start (WelcomeActivity_ -> MainActivity_)
 * against the backend stand-in's course data.
 */
public class HomeTest extends AppTestBase {
    /** A fresh stand-in world: its lesson times count from its start, which the tests rely on. */
    @BeforeClass
    public static void freshBackend() throws IOException {
        // Starts the HTTP and WebSocket servers on the ports AppTestBase defines.
        BackendServer.start(HTTP_PORT, WS_PORT);
    }

    /** The app's start for a stored user: the welcome screen routes to the home screen. */
    static MainActivity_ openHome() {
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        // The welcome screen routes asynchronously, so the test waits until it has recorded a
        // started activity before starting it.
        waitFor(() -> Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        return startNext(welcome);
    }

    /** Home with its list loaded. */
    static MainActivity_ openCourses() {
        MainActivity_ main = openHome();
        // The "Recent lessons" header only appears once the list has loaded from the server.
        waitFor(() -> shownTexts(main).contains("Recent lessons"));
        return main;
    }

    /** The shown view with this text (the first, in view order), or null. */
    static View find(View root, String text) {
        // isShown also requires every ancestor to be visible, so nothing inside a hidden or gone
        // subtree is ever matched; the search is depth-first in child order.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(Activity activity, String text) {
        // The asserting form fails with the missing text's name, so callers can chain performClick
        // without a null check.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", view);
        return view;
    }

    /**
     * Collects non-empty texts depth-first, checking only each view's own visibility: an INVISIBLE
     * or GONE view drops its whole subtree, and empty TextViews add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The texts of each row of the list, scrolling through it. */
    static List<List<String>> rows(MainActivity_ main) {
        RecyclerView list = main.findViewById(R.id.recycleview);
        List<List<String>> rows = new ArrayList<>();
        // RecyclerView only binds rows near the viewport, so each position is scrolled to and the
        // looper idled; without that findViewHolderForAdapterPosition can return null for far
        // rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Shadows.shadowOf(getMainLooper()).idle();
            List<String> row = texts(list.findViewHolderForAdapterPosition(i).itemView);
            // Rows with no visible text are left out, so indexes in the result can be smaller than
            // adapter positions.
            if (!row.isEmpty()) {
                rows.add(row);
            }
        }
        // Scrolling back to the top leaves the first rows bound for the finds that follow.
        list.scrollToPosition(0);
        Shadows.shadowOf(getMainLooper()).idle();
        return rows;
    }

    /** A finger drag over the list: down (dy > 0) from its top, up (dy < 0) from its bottom. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts 10 px in from the edge it moves away from; e.g. dy of -400 on an 800 px
        // list goes from y 790 to 390.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth of dy, then the release at 220 ms; the
            // one-second idle afterwards lets the refresh or load-more callbacks and animations
            // run.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive starts and a test cannot see the same start twice.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void twoTabsAndBackAsksBeforeLeaving() {
        signIn();
        MainActivity_ main = openCourses();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        List<String> shown = shownTexts(main);
        // The tab labels are the last two shown texts.
        assertEquals(Arrays.asList("My courses", "Me"), shown.subList(shown.size() - 2, shown.size()));
        tabs.setCurrentTabByTag("Me");
        waitFor(() -> !shownTexts(main).contains("Recent lessons"));
        assertTrue(shownTexts(main).contains("Log out"));
        tabs.setCurrentTabByTag("My courses");
        waitFor(() -> shownTexts(main).contains("Recent lessons"));

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> asked = texts(dialog.getWindow().getDecorView());
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList("Leave the app?", "Quit", "Keep learning")));
        find(dialog.getWindow().getDecorView(), "Keep learning").performClick();
        waitFor(() -> !dialog.isShowing());
        // Choosing "Keep learning" must close the dialog without finishing the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        find(again.getWindow().getDecorView(), "Quit").performClick();
        waitFor(main::isFinishing);
    }

    private static List<String> firsts(List<List<String>> rows) {
        List<String> firsts = new ArrayList<>();
        for (List<String> row : rows) {
            // The first text of a row is a section header or a lesson or course title.
            firsts.add(row.get(0));
        }
        return firsts;
    }

    @Test
    public void listsLabelledLessonsAndCoursesRefreshesAndLoadsMore() {
        String phone = signIn().getPhoneNo();
        MainActivity_ main = openCourses();
        List<List<String>> rows = rows(main);
        assertEquals(Arrays.asList("Recent lessons", "反比例函数", "摩擦力", "二次函数初步", "阅读理解技巧", "All courses",
                "初二数学·函数专题", "初二物理·力学", "阅读理解技巧", "语文·作文提升", "化学实验入门", "认识积木编程",
                "初一数学·有理数", "时态总览", "语文·古诗词鉴赏", "电路与电流"), firsts(rows));
        assertEquals(Arrays.asList("反比例函数", "Class has started", "Enter class"), rows.get(1));
        // The middle text of that row, its start time, is skipped because it depends on when the
        // backend started.
        assertEquals(Arrays.asList("二次函数初步", "Prepare"), Arrays.asList(rows.get(3).get(0), rows.get(3).get(2)));
        assertEquals(Arrays.asList("初二物理·力学", "Lesson 1", "力与运动"), rows.get(7).subList(0, 3));
        assertTrue(rows.get(7).containsAll(Arrays.asList("Finished", "In progress", "Not started")));

        // load more: the 11th course comes on page 2
        RecyclerView list = main.findViewById(R.id.recycleview);
        int count = list.getAdapter().getItemCount();
        // One upward drag may not reach the list's end, so up to ten are tried, stopping once the
        // item count changes.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() == count; i++) {
            drag(list, -400);
        }
        waitFor(() -> list.getAdapter().getItemCount() == count + 1);
        rows = rows(main);
        // The second text of the new row is compared with itself because its value is not fixed by
        // the test.
        assertEquals(Arrays.asList("生活中的化学", rows.get(16).get(1), "Not started"), rows.get(16));

        // pull to refresh: page 1 again, with what the server has now
        BackendServer.enroll(phone, 101, 102);
        drag(list, 400);
        // Nine adapter items give seven rows of firsts below, as rows drops items with no visible
        // text.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(Arrays.asList("Recent lessons", "反比例函数", "摩擦力", "二次函数初步", "All courses",
                "初二数学·函数专题", "初二物理·力学"), firsts(rows(main)));
    }

    static long seconds(CharSequence countdown) {
        // Splits on the minute and second characters: "9分30秒" gives 9 and 30, so 570 seconds,
        // while "45秒" gives one part, so 45.
        String[] parts = countdown.toString().split("[分秒]");
        return parts.length == 1 ? Long.parseLong(parts[0]) : Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
    }

    @Test
    public void lessonStartingSoonCountsDown() {
        signIn();
        MainActivity_ main = openCourses();
        View row = ((RecyclerView) main.findViewById(R.id.recycleview)).findContainingItemView(find(main, "摩擦力"));
        TextView countdown = row.findViewById(R.id.countdownTime);
        long left = seconds(countdown.getText());
        // The failure message includes the countdown text, which makes a mismatch easy to read.
        assertTrue(countdown.getText() + " until class", left > 8 * 60 && left <= 10 * 60);
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left - 3, seconds(countdown.getText()));
        // Idling the remaining seconds runs the countdown to zero, where the row switches to the
        // started text and hides its time label.
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(left));
        assertEquals("Class has started", countdown.getText().toString());
        assertFalse(row.findViewById(R.id.lessonTime).isShown());
    }

    @Test
    public void courseExpandsAndCollapses() {
        signIn();
        MainActivity_ main = openCourses();
        RecyclerView list = main.findViewById(R.id.recycleview);
        // Position 7 is scrolled into view and bound so its course row can be found.
        list.scrollToPosition(7);
        Shadows.shadowOf(getMainLooper()).idle();
        TextView title = (TextView) find(main, "初二数学·函数专题");
        View lessons = list.findContainingItemView(title).findViewById(R.id.lessonLayout);
        // A course row starts expanded: its title is selected and its lessons are shown.
        assertTrue(title.isSelected() && lessons.isShown() && find(lessons, "一次函数的图像") != null);
        ((View) title.getParent()).performClick();
        assertFalse(title.isSelected() || lessons.isShown());
        ((View) title.getParent()).performClick();
        assertTrue(title.isSelected() && lessons.isShown());
        assertEquals(4, ((ViewGroup) lessons).getChildCount());
    }

    @Test
    public void tappingLessonOrCourseOpensIt() {
        signIn();
        MainActivity_ main = openCourses();
        RecyclerView list = main.findViewById(R.id.recycleview);
        list.findContainingItemView(find(main, "反比例函数")).performClick();
        Intent intent = nextStarted(main);
        assertEquals(CourseActivity_.class.getName(), intent.getComponent().getClassName());
        // Tapping the lesson row passes the Lesson itself, identified here by its room id.
        assertEquals(10103, ((Lesson) intent.getSerializableExtra("mLesson")).getRoomId());

        list.scrollToPosition(8);
        Shadows.shadowOf(getMainLooper()).idle();
        ViewGroup rooms = list.findContainingItemView(find(main, "初二物理·力学")).findViewById(R.id.lessonLayout);
        // Child 1 of lessonLayout is the course's second lesson, room 10202, and the Course is
        // passed along with it.
        rooms.getChildAt(1).performClick();
        intent = nextStarted(main);
        assertEquals(CourseActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("初二物理·力学", ((com.sellarel.live.models.Course) intent.getSerializableExtra("mCourse")).getTitle());
        assertEquals(10202, ((Lesson) intent.getSerializableExtra("mLesson")).getRoomId());
    }

    @Test
    public void lessonActionEntersRoomOrOpensSlides() {
        signIn();
        MainActivity_ main = openCourses();
        RecyclerView list = main.findViewById(R.id.recycleview);
        list.findContainingItemView(find(main, "反比例函数")).findViewById(R.id.lessonClick).performClick();
        Intent intent = nextStarted(main);
        assertEquals(PlayerActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(10103, intent.getLongExtra("mRoomId", 0));
        // The row's action button goes straight to the live room, skipping the course screen.
        assertTrue(intent.getBooleanExtra("isLivingModel", false));

        TextView prepare = list.findContainingItemView(find(main, "二次函数初步")).findViewById(R.id.lessonClick);
        assertEquals("Prepare", prepare.getText().toString());
        prepare.performClick();
        intent = nextStarted(main);
        assertEquals(PDFActivity_.class.getName(), intent.getComponent().getClassName());
        // A lesson that has not started offers "Prepare", which opens its slides by room id.
        assertTrue(intent.getStringExtra("pdfUrl").endsWith("/files/slides/10104.pdf"));
    }

    @Test
    public void emptyListShowsChooseClassPrompt() {
        // Enrolling with no course ids leaves the user with an empty list.
        BackendServer.enroll(signIn().getPhoneNo());
        MainActivity_ main = openHome();
        waitFor(() -> shownTexts(main).contains("You have no classes yet"));
        find(main, "How to choose a class").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("Choose a class on our website and it will show up here.", "Got it")));
    }

    @Test
    public void serverErrorShowsErrorWithRetry() throws Exception {
        signIn();
        // With the server stopped, the first load fails; finally restarts it so later tests still
        // have a backend even if an assertion fails.
        BackendServer.stop();
        MainActivity_ main;
        try {
            main = openHome();
            waitFor(() -> shownTexts(main).contains("Retry"));
            assertTrue(shownTexts(main).contains("Unknown network error"));
        } finally {
            BackendServer.start(HTTP_PORT, WS_PORT);
        }
        // The restarted backend is a fresh one, so the user is signed in again before Retry is
        // tapped.
        signIn();
        find(main, "Retry").performClick();
        waitFor(() -> shownTexts(main).contains("Recent lessons"));
    }
}
