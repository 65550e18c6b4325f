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
        MainActivity_.a(context).b(Intent.FLAG_ACTIVITY_CLEAR_TOP).a();
    }

    public void openUserStatus(Context context, boolean isLogin, Intent newIntent) {
        UserStatusActivity_.a(context)
                .a(isLogin)
                .a(newIntent)
                .a(100);
    }

    public void openWebView(Context context, String url, String title) {
        WebViewActivity_.a(context).a(url)
                .b(title)
                .c("app.bekt.account.protocol")
                .a();
    }

    public void openLesson(Context context, Lesson lesson) {
        openCourse(context, null, lesson);
    }

    public void openCourse(Context context, Course course, Lesson lesson) {
        CourseActivity_.a(context)
                .a(course)
                .a(lesson)
                .a();
    }

    public void openPlayer(Context context, Lesson lesson) {
        PlayerActivity_.a(context)
                .b(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .a(lesson.getRoomId())
                .a(lesson.getToken())
                .c(lesson.getLessonTitle())
                .b(lesson.getLessonTime())
                .a(true)
                .a(200);
    }

    public void openPlayerFromFragment(Fragment fragment, Lesson lesson) {
        PlayerActivity_.a(fragment)
                .b(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .a(lesson.getRoomId())
                .a(lesson.getToken())
                .c(lesson.getLessonTitle())
                .b(lesson.getLessonTime())
                .a(true)
                .a(200);
    }

    public void openVideoPlayer(Context context, Lesson lesson) {
        PlayerActivity_.a(context)
                .b(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .a(lesson.getRoomId())
                .b(lesson.getVideoUrl().get(0))
                .a((ArrayList<String>) lesson.getVideoUrl())
                .c(lesson.getLessonTitle())
                .a(false)
                .a();
    }

    public void openPdf(Context context, Lesson lesson) {
        PDFActivity_.a(context)
                .a(lesson.getPpt())
                .a();
    }

    public void openAbout(Context context, String url, String about) {
        WebViewActivity_.a(context).a(url)
                .b(about)
                .c("app.bekt.main.mine.about")
                .a();
    }
}
