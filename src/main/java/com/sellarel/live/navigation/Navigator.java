/*
 * Starts the app's screens through generated activity intent builders and turns model objects into
 * the extras each screen needs. Player screens open with CLEAR_TOP. Live lessons expect a result
 * with request code 200, and the user status screen uses request code 100.
 */
package com.sellarel.live.navigation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sellarel.live.models.Course;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.ui.activities.CourseActivity_;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.activities.PDFActivity_;
import com.sellarel.live.ui.activities.PlayerActivity_;
import com.sellarel.live.ui.activities.UserStatusActivity_;
import com.sellarel.live.ui.activities.WebViewActivity_;

import java.util.ArrayList;

public class Navigator {
    public void openMain(Context context) {
        // CLEAR_TOP brings back an existing main screen and finishes the activities above it,
        // instead of stacking a new one.
        MainActivity_.createIntent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    public void openUserStatus(Context context, boolean isLogin, Intent newIntent) {
        UserStatusActivity_.createIntent(context)
                .setContinueUse(isLogin)
                .setIntent(newIntent)
                .startForResult(100);
    }

    /**
     * Only the analytics tag tells this web view entry apart from openAbout.
     */
    public void openWebView(Context context, String url, String title) {
        WebViewActivity_.createIntent(context).setUrl(url)
                .setTitle(title)
                .setAnalyticsTag("app.bekt.account.protocol")
                .start();
    }

    public void openLesson(Context context, Lesson lesson) {
        // A lesson on its own opens the course screen with a null course.
        openCourse(context, null, lesson);
    }

    public void openCourse(Context context, Course course, Lesson lesson) {
        CourseActivity_.createIntent(context)
                .withCourse(course)
                .withLesson(lesson)
                .start();
    }

    /**
     * Live mode passes the room id, token and title, and uses the lesson time as the countdown
     * duration.
     */
    public void openPlayer(Context context, Lesson lesson) {
        PlayerActivity_.createIntent(context)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setRoomId(lesson.getRoomId())
                .setToken(lesson.getToken())
                .setTitle(lesson.getLessonTitle())
                .setCountDownDuration(lesson.getLessonTime())
                .setLivingModel(true)
                .startForResult(200);
    }

    /**
     * Same extras as openPlayer, but started from the fragment so the result for request 200 goes
     * back to that fragment.
     */
    public void openPlayerFromFragment(Fragment fragment, Lesson lesson) {
        PlayerActivity_.createIntent(fragment)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setRoomId(lesson.getRoomId())
                .setToken(lesson.getToken())
                .setTitle(lesson.getLessonTitle())
                .setCountDownDuration(lesson.getLessonTime())
                .setLivingModel(true)
                .startForResult(200);
    }

    /**
     * Recorded playback starts with the first URL and also passes the full list. getVideoUrl must
     * be a non-empty ArrayList, or the get call or the cast throws.
     */
    public void openVideoPlayer(Context context, Lesson lesson) {
        PlayerActivity_.createIntent(context)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setRoomId(lesson.getRoomId())
                .setVideoUrl(lesson.getVideoUrl().get(0))
                .setVideoUrls((ArrayList<String>) lesson.getVideoUrl())
                .setTitle(lesson.getLessonTitle())
                .setLivingModel(false)
                .start();
    }

    /**
     * Passes the lesson's ppt value as the PDF URL.
     */
    public void openPdf(Context context, Lesson lesson) {
        PDFActivity_.createIntent(context)
                .withPdfUrl(lesson.getPpt())
                .start();
    }

    public void openAbout(Context context, String url, String about) {
        WebViewActivity_.createIntent(context).setUrl(url)
                .setTitle(about)
                .setAnalyticsTag("app.bekt.main.mine.about")
                .start();
    }
}
