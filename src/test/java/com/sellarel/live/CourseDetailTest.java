/*
 * Drives the course detail screen the way a user reaches it: sign in, load My courses, tap a
 * lesson row, then wait for the course title before checking anything. openCourse chains those
 * steps through openFrom, and card climbs from a lesson title to the flippable card that holds
 * both its faces. The tests check shown texts, the intents the screen starts and the comments
 * BackendServer records. All of them share the one backend started before the class, so counts are
 * taken relative to what earlier tests left.
 */
package com.sellarel.live;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sellarel.live.ui.activities.CourseActivity_;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.activities.PDFActivity_;
import com.sellarel.live.ui.activities.PlayerActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static com.sellarel.live.HomeTest.find;
import static com.sellarel.live.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Course detail (CourseActivity_), opened from a lesson of My courses as the user does.
 */
public class CourseDetailTest extends AppTestBase {

    @BeforeClass
    public static void freshBackend() throws IOException {
        // Reuses HomeTest's per-class start so the lesson times asserted here, such as a lesson
        // about ten minutes away, count from this class's own backend start.
        HomeTest.freshBackend();
    }

    /** Taps the lesson in My courses and returns the course screen it opens. */
    private static CourseActivity_ openFrom(MainActivity_ main, String lesson) {
        ((RecyclerView) main.findViewById(R.id.recycleview)).findContainingItemView(find(main, lesson)).performClick();
        return startNext(main);
    }

    private static CourseActivity_ openCourse(String lesson, String title) {
        signIn();
        CourseActivity_ course = openFrom(HomeTest.openCourses(), lesson);
        // The course loads asynchronously, so the cards and labels asserted afterwards only exist
        // once its title has shown.
        waitFor(() -> shownTexts(course).contains(title));
        return course;
    }

    /** The lesson card (front and back) showing this lesson title. */
    private static View card(CourseActivity_ course, String lesson) {
        // The title's grandparent is taken as the card, so findViewById on it reaches lessonFront,
        // lessonBack and their buttons; any change to how deep the title sits in the card layout
        // breaks every test that uses this.
        return (View) find(course, lesson).getParent().getParent();
    }

    @Test
    public void showsTeacherTitleLabelAndLessonCards() {
        CourseActivity_ course = openCourse("摩擦力", "初二物理·力学");
        List<String> shown = shownTexts(course);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Teacher: 王芳", "物理同步课")));
        // The last three shown texts make up the lesson counter, here lesson 2 of 3, read in view
        // order.
        assertEquals(Arrays.asList("Lesson", "2", "/3"), shown.subList(shown.size() - 3, shown.size()));
        assertTrue(shown.containsAll(Arrays.asList("力与运动", "摩擦力", "压强")));
        ImageView avatar = course.findViewById(R.id.teacherAvator);
        // the loaded image crossfades in over the placeholder; a failed load or transformation
        // would leave the default avatar
        waitFor(() -> avatar.getDrawable() instanceof TransitionDrawable);
        TransitionDrawable loaded = (TransitionDrawable) avatar.getDrawable();
        // Layer 1 of the TransitionDrawable is the image faded in over the placeholder, so its
        // type shows that the load itself completed.
        assertTrue(loaded.getDrawable(1) instanceof GlideDrawable);

        View next = card(course, "摩擦力");
        assertEquals("Starts in", ((TextView) next.findViewById(R.id.lessonTime)).getText().toString());
        TextView countdown = next.findViewById(R.id.countdownTime);
        long left = HomeTest.seconds(countdown.getText());
        // The window of more than 8 and at most 10 minutes allows for the time that passed since
        // the backend started the lesson's clock.
        assertTrue(left > 8 * 60 && left <= 10 * 60);
        // Advancing only the main looper must move the countdown by exactly 3, e.g. 540 to 537,
        // which shows its ticks are scheduled on that looper.
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left - 3, HomeTest.seconds(countdown.getText()));
    }

    @Test
    public void cardOpensSlidesReplayAndRoom() {
        CourseActivity_ course = openCourse("反比例函数", "初二数学·函数专题");
        View finished = card(course, "一次函数的图像");
        finished.findViewById(R.id.hasPdf).performClick();
        Intent intent = nextStarted(course);
        assertEquals(PDFActivity_.class.getName(), intent.getComponent().getClassName());
        // The slides are addressed by room id, 10101 being the finished lesson's room.
        assertTrue(intent.getStringExtra("pdfUrl").endsWith("/files/slides/10101.pdf"));

        finished.findViewById(R.id.hasVideo).performClick();
        intent = nextStarted(course);
        assertEquals(PlayerActivity_.class.getName(), intent.getComponent().getClassName());
        // The default of true means a missing extra fails the check instead of passing it.
        assertFalse(intent.getBooleanExtra("isLivingModel", true));
        assertTrue(intent.getStringExtra("mVideoUrl").endsWith("/files/replay/10101-1.mp4"));
        // A finished lesson with no replay keeps its video button disabled.
        assertFalse(card(course, "一次函数的应用").findViewById(R.id.hasVideo).isEnabled());

        TextView enter = card(course, "反比例函数").findViewById(R.id.lessonClick);
        assertEquals("Enter class", enter.getText().toString());
        enter.performClick();
        intent = nextStarted(course);
        assertEquals(PlayerActivity_.class.getName(), intent.getComponent().getClassName());
        // Like the replay check, the default is the opposite of the expected value, so only an
        // explicit live flag passes; room 10103 is the lesson on now.
        assertTrue(intent.getBooleanExtra("isLivingModel", false));
        assertEquals(10103, intent.getLongExtra("mRoomId", 0));

        TextView later = card(course, "二次函数初步").findViewById(R.id.lessonClick);
        assertEquals("Not started", later.getText().toString());
        assertFalse(later.isEnabled());
    }

    @Test
    public void finishedLessonFlipsToCommentAndSendsIt() {
        CourseActivity_ course = openCourse("反比例函数", "初二数学·函数专题");
        // Taking the count first lets the test find its own comment by index, whatever earlier
        // tests have already sent.
        int comments = BackendServer.comments().size();
        // cancel empties the panel and flips back
        View other = card(course, "一次函数的应用");
        // On a finished lesson, lessonClick flips the card to its back face; the wait covers the
        // flip before the draft is typed.
        other.findViewById(R.id.lessonClick).performClick();
        waitFor(other.findViewById(R.id.lessonBack)::isShown);
        EditText draft = other.findViewById(R.id.comment);
        draft.setText("草稿");
        other.findViewById(R.id.cancelComment).performClick();
        waitFor(other.findViewById(R.id.lessonFront)::isShown);
        // Cancel must both clear the draft and flip back, so a later flip starts from an empty
        // box.
        assertEquals("", draft.getText().toString());
        assertTrue(shownTexts(course).contains("Course"));

        View card = card(course, "一次函数的图像");
        TextView rate = card.findViewById(R.id.lessonClick);
        assertEquals("Rate lesson", rate.getText().toString());
        rate.performClick();
        View back = card.findViewById(R.id.lessonBack);
        waitFor(back::isShown);
        assertFalse(card.findViewById(R.id.lessonFront).isShown());
        assertTrue(shownTexts(course).contains("Rate the lesson"));

        TextView length = back.findViewById(R.id.commentLength);
        TextView submit = back.findViewById(R.id.commitComment);
        EditText text = back.findViewById(R.id.comment);
        assertEquals("0/100", length.getText().toString());
        StringBuilder comment = new StringBuilder();
        // Twelve copies of a 10-character phrase give 120 characters; the box keeps 100, so the
        // counter reads 100/100 and the sent content equals the first 100.
        for (int i = 0; i < 12; i++) {
            comment.append("讲得很清楚，例题很好");
        }
        text.setText(comment);
        assertEquals("100/100", length.getText().toString());
        // Text alone is not enough to send: submit stays disabled until a rating is set.
        assertFalse(submit.isEnabled());
        ((RatingBar) back.findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(submit.isEnabled());
        back.findViewById(R.id.anonymous).performClick();
        submit.performClick();

        // The send is asynchronous, so the test waits until exactly one new comment has reached
        // the backend.
        waitFor(() -> BackendServer.comments().size() == comments + 1);
        JSONObject sent = BackendServer.comments().get(comments);
        assertEquals(10101, sent.getLongValue("roomId"));
        assertEquals(101, sent.getLongValue("classId"));
        assertEquals(comment.substring(0, 100), sent.getString("content"));
        assertEquals(1, sent.getIntValue("isAnonymous"));
        assertEquals(4.0, sent.getDoubleValue("score"), 0.001);
        // find on the decor view returns null instead of asserting, so while the list rebuilds
        // after the send, the wait keeps polling rather than failing inside card.
        waitFor(() -> find(course.getWindow().getDecorView(), "一次函数的图像") != null
                && "Rated".equals(((TextView) card(course, "一次函数的图像").findViewById(R.id.lessonClick)).getText().toString()));
        assertFalse(card(course, "一次函数的图像").findViewById(R.id.lessonClick).isEnabled());
        assertTrue(shownTexts(course).contains("Course"));
    }

    @Test
    public void courseLoadErrorShowsRetry() {
        String phone = signIn().getPhoneNo();
        MainActivity_ main = HomeTest.openCourses();
        // Enrolling only course 102 after the home list has loaded makes opening the 101 lesson
        // fail with the not-enrolled message and a Retry button.
        BackendServer.enroll(phone, 102);
        CourseActivity_ course = openFrom(main, "反比例函数");
        waitFor(() -> shownTexts(course).contains("Retry"));
        assertTrue(shownTexts(course).contains("\u60a8\u672a\u62a5\u540d\u8be5\u8bfe\u7a0b")); // not enrolled
        // Restoring the enrolment before tapping Retry shows that Retry reloads the course instead
        // of repeating the earlier failure.
        BackendServer.enroll(phone, 101, 102);
        find(course, "Retry").performClick();
        waitFor(() -> shownTexts(course).contains("初二数学·函数专题"));
        assertFalse(shownTexts(course).contains("Retry"));
    }
}
