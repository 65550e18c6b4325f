/*
 * Binds the course screen's header, teacher, course and lesson views and reads the mCourse and
 * mLesson extras. As in the other activities, onCreate installs a private OnViewChangedNotifier
 * during initialize, restores the previous one, and then sets the layout so the setContentView
 * overrides trigger onViewChanged and then setupView. Three overrides defer inherited behaviour on
 * the UI thread: flipCards with no delay, logout after 600 ms and onResult after 1000 ms. Static
 * access bridges let other package classes call the private super wrappers. onActivityResult
 * handles only request code 200 and passes its result code and extra_classend flag to
 * onWriteCommentFlagChanged.
 */
package com.sellarel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sellarel.live.R;
import com.sellarel.live.models.Course;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.SingletonNavigator;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.network.BaseResponse;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseActivity_ extends CourseDetailActivity
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Each static bridge forwards to a private wrapper that calls the superclass method, which the
     * override in this class no longer reaches directly.
     */
    static void accessSuperOnResult(CourseActivity_ activity, int tag, BaseResponse response) {
        activity.superOnResult(tag, response);
    }

    static void accessSuperFlipCards(CourseActivity_ activity, View fromView, View toView, Lesson lesson) {
        activity.superFlipCards(fromView, toView, lesson);
    }

    static void accessSuperLogout(CourseActivity_ activity, boolean sessionExpired) {
        activity.superLogout(sessionExpired);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // readExtras runs here, before super.onCreate, so course and initialLesson are already set
        // when the superclass code runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_course);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        readExtras();
        // Must come before any content is set; Android rejects later window feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the super call so onViewChanged finds views in the newly set layout.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static CourseActivityBuilder createIntent(Context context) {
        return new CourseActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews container) {
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        // Lookups return null for ids absent from the layout; only iconView is null-checked before
        // use.
        this.teacherAvatar = container.internalFindViewById(R.id.teacherAvator);
        this.teacherName = container.internalFindViewById(R.id.teacherName);
        this.courseTitle = container.internalFindViewById(R.id.courseTitle);
        this.courseTypeView = container.internalFindViewById(R.id.courseType);
        this.roomPager = container.internalFindViewById(R.id.viewpager);
        this.indexLabel = container.internalFindViewById(R.id.lessonNoPre);
        this.currentIndexView = container.internalFindViewById(R.id.lessonNo);
        this.lessonCountView = container.internalFindViewById(R.id.lessonCount);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new CourseBackClickListener(this));
        }
        addEmptyView();
        // setupView runs last, after every field has been assigned.
        setupView();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mCourse")) {
                // The cast throws ClassCastException if mCourse holds a Serializable of another
                // type; the same applies to mLesson.
                course = (Course) extras.getSerializable("mCourse");
            }
            if (extras.containsKey("mLesson")) {
                initialLesson = (Lesson) extras.getSerializable("mLesson");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readExtras();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the only one handled here; every other code falls through to
        // default.
        switch (requestCode) {
            case 200:
                // data is null when the launched activity set no result intent; the empty Bundle
                // then makes getBoolean return false instead of throwing.
                Bundle extras = data == null ? null : data.getExtras();
                if (extras == null) {
                    extras = new Bundle();
                }
                onWriteCommentFlagChanged(resultCode, extras.getBoolean("extra_classend"));
                break;
            default:
                break;
        }
    }

    @Override
    public void logout(final boolean sessionExpired) {
        // Posts the inherited logout to the UI thread 600 ms later rather than running it at once.
        UiThreadExecutor.runTask("", new CourseLogoutRunnable(this, sessionExpired), 600L);
    }

    @Override
    public void flipCards(final View fromView, final View toView, final Lesson lesson) {
        // A 0 ms delay still goes through UiThreadExecutor, so the inherited flip runs as a posted
        // UI-thread task.
        UiThreadExecutor.runTask("", new CourseFlipCardsRunnable(this, fromView, toView, lesson), 0L);
    }

    @Override
    protected void onResult(final int tag, final BaseResponse response) {
        // The inherited onResult handles the response 1000 ms later on the UI thread, not inside
        // this call.
        UiThreadExecutor.runTask("", new CourseResponseRunnable(this, tag, response), 1000L);
    }

    /**
     * Private wrappers; outside callers reach them only through the static bridges above.
     */
    private void superOnResult(int tag, BaseResponse response) {
        super.onResult(tag, response);
    }

    private void superFlipCards(View fromView, View toView, Lesson lesson) {
        super.flipCards(fromView, toView, lesson);
    }

    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }
}
