/*
 * Builds the Intent for CourseActivity_ and starts it, with typed setters for the course and
 * lesson extras.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.sellarel.live.models.Course;
import com.sellarel.live.models.Lesson;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class CourseActivityBuilder
        extends ActivityIntentBuilder<CourseActivityBuilder> {

    private Fragment fragment;

    public CourseActivityBuilder(Context context) {
        super(context, CourseActivity_.class);
    }

    /**
     * Uses the fragment when one is set. Otherwise an Activity context starts the activity for a
     * result with lastOptions, and any other context falls back to startActivity, so requestCode
     * gets no reply.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) (context), intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent);
        }
        return new PostActivityStarter(context);
    }

    /**
     * The course is stored under the key mCourse, and the lesson under mLesson.
     */
    public CourseActivityBuilder withCourse(Course course) {
        return super.extra("mCourse", course);
    }

    public CourseActivityBuilder withLesson(Lesson lesson) {
        return super.extra("mLesson", lesson);
    }
}
