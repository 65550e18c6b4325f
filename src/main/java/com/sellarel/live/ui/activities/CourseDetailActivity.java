/*
 * Shows one course: a header with the teacher and course type, a ViewPager of lesson cards, and a
 * countdown for the first lesson that still has lesson time. setupView requests the course by the
 * initial lesson's class id, and the reply comes back through onResult, which parses it, starts or
 * cancels the timer and binds the views, or shows the retry overlay instead. Comments are sent for
 * currentLesson, and on success the cards refresh. Each timer tick counts playingLesson's time
 * down by one and refreshes the adapter once it reaches zero.
 */
package com.sellarel.live.ui.activities;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellarel.live.R;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.models.Course;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.ui.timer.CountDownListener;
import com.sellarel.live.ui.timer.ObservableCountDownTimer;
import com.sellarel.live.ui.timer.ZoomOutPageTransformer;
import com.sellarel.util.DensityUtils;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;
import com.sellarel.widgets.CircleTransformation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

import rx.functions.Action1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailActivity extends NetworkActivity implements CountDownListener {
    protected ImageView teacherAvatar;
    protected TextView teacherName;
    protected TextView courseTitle;
    protected TextView courseTypeView;
    protected ViewPager roomPager;
    protected TextView indexLabel;
    protected TextView currentIndexView;
    protected TextView lessonCountView;
    /**
     * Must be set before setupView; it supplies the class id to load and the 1-based room index of
     * the first page shown.
     */
    protected Lesson initialLesson;
    LessonCardAdapter roomAdapter;
    protected Course course;
    /**
     * Lesson that submitComment posts for and handleCommentResult updates; it must be set before a
     * comment is sent.
     */
    Lesson currentLesson;
    private AnimatorSet outAnimator;
    private AnimatorSet inAnimator;
    /**
     * Total time of Long.MAX_VALUE with a 1000 ms interval, so it ticks about once a second and in
     * practice never finishes by itself.
     */
    ObservableCountDownTimer countdownTimer = new ObservableCountDownTimer(Long.MAX_VALUE, 1000);
    /**
     * First lesson in the room list with a positive lesson time; onTick counts it down.
     */
    private Lesson playingLesson;

    /**
     * Needs titleView, initialLesson and apiHelper already set; the request is asynchronous, so
     * attaching the timer listener after it still comes before any reply.
     */
    protected void setupView() {
        initAnimators();
        titleView.setText(R.string.title_course);
        loadCourse(initialLesson.getClassId());
        countdownTimer.setListener(this);
    }

    @Override
    protected String getPageName() {
        return "app.bekt.main.course.detail";
    }

    /**
     * Cancels the timer after super.onDestroy so that no more ticks touch the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
    }

    /**
     * Only result code 201 stores the new write-comment flag and reloads the course; every other
     * code is ignored.
     */
    protected void onWriteCommentFlagChanged(int resultCode, boolean hasComment) {
        if (resultCode == 201) {
            initialLesson.setWriteCommentAfterClass(hasComment);
            loadCourse(initialLesson.getClassId());
        }
    }

    private void showCourse(Course course) {
        titleView.setText(R.string.title_course);
        // A null course changes only the title.
        if (course != null) {
            bindCourseHeader(course);
            setupRoomList(course.getRoomList());
            showLessonCount(course);
        }
    }

    private void bindCourseHeader(final Course course) {
        teacherAvatar.setBackgroundResource(R.drawable.bg_cycle);
        Glide.with(this).load(course.getTeacherAvatar()).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransformation(this)}).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).crossFade().into(teacherAvatar);
        // An empty teacher name or title leaves whatever text the view already holds.
        if (StringUtils.isNotEmpty(course.getTeacherName()))
            teacherName.setText(getString(R.string.course_info_teacher_name, course.getTeacherName()));
        if (StringUtils.isNotEmpty(course.getTitle()))
            courseTitle.setText(course.getTitle());
        courseTypeView.setBackgroundResource(R.drawable.bg_lessontype);
        // With common config loaded, the label is the course name followed by the type name, each
        // looked up by its code; without it the label is hidden.
        if (AppConfig.commonConfig != null) {
            String courseName = AppConfig.commonConfig.getCourse().get(course.getCourse());
            String type = AppConfig.commonConfig.getCourseType().get(course.getType());
            courseTypeView.setText(courseName + type);
            courseTypeView.setVisibility(View.VISIBLE);
        } else {
            courseTypeView.setVisibility(View.GONE);
        }
    }

    private void setupRoomList(List<Lesson> rooms) {
        // Each load builds a new adapter over the fresh room list.
        roomPager.setAdapter(roomAdapter = new LessonCardAdapter(this, rooms));
        setupPager();
    }

    private void setupPager() {
        // Keeps three pages on each side alive, so nearby cards are not rebuilt while swiping.
        roomPager.setOffscreenPageLimit(3);
        roomPager.setPageMargin(DensityUtils.dpToPx(CourseDetailActivity.this, DensityUtils
                .getDimen(CourseDetailActivity.this, R.dimen.dp5)));
        roomPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // current item
        roomPager.setCurrentItem(initialLesson.getRoomIndex() - 1);
        roomPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based page back into the 1-based number the label shows.
                currentIndexView.setText(String.valueOf(position + 1));
            }
        });
    }

    private void showLessonCount(Course course) {
        indexLabel.setVisibility(View.VISIBLE);
        // Starts from the initial lesson's index; the page listener updates it afterwards.
        currentIndexView.setText(String.valueOf(initialLesson.getRoomIndex()));
        lessonCountView.setText(getString(R.string.course_info_lesson_count, course.getRoomList().size()));
    }

    /**
     * Loads both flip animators once; their listeners only call super.
     */
    private void initAnimators() {
        outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_out);
        inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_in);
        outAnimator.getChildAnimations();
        outAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }


    /**
     * Flips from fromView to toView. Visibility swaps after a fixed 300 ms, whatever
     * durations anim_out and anim_in hold.
     */
    public void flipCards(final View fromView, final View toView, Lesson lesson) {
        setCameraDistances(fromView, toView);
        outAnimator.setTarget(fromView);
        inAnimator.setTarget(toView);
        outAnimator.start();
        inAnimator.start();

        fromView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fromView.setVisibility(View.GONE);
                toView.setVisibility(View.VISIBLE);
            }
        }, 300l);

        // Toggles the title between the course and comment titles on each flip, using the current
        // title text to decide.
        if (StringUtils.isEqual(titleView.getText().toString(), getString(R.string.title_course))) {
            titleView.setText(R.string.title_comment);
        } else {
            titleView.setText(R.string.title_course);
        }
    }

    @TargetApi(12)
    private void setCameraDistances(View fromView, View toView) {
        // Camera distance is 20000 times the screen density, for example 60000 at density 3, which
        // keeps the 3D flip's perspective mild.
        int distance = 20000;
        float scale = getResources().getDisplayMetrics().density * distance;

        fromView.setCameraDistance(scale);
        toView.setCameraDistance(scale);
    }


    /**
     * The loading dialog stays up until onResult hides it.
     */
    private void loadCourse(final long courseId) {
        showLoading();
        final Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(courseId));
        apiHelper.getCourese(params, this);
    }

    /**
     * Sends room and class ids from currentLesson, a fixed source of "1", anonymity as "1" or "0",
     * and the score as text, for example 4.5f becomes "4.5".
     */
    void submitComment(float score, String comment, final boolean isanonymous) {
        showLoading();
        final Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(currentLesson.getRoomId()));
        params.put("classId", String.valueOf(currentLesson.getClassId()));
        params.put("source", "1");
        params.put("content", comment);
        params.put("isAnonymous", isanonymous ? "1" : "0");
        params.put("score", String.valueOf(score));
        apiHelper.addComment(params, this);
    }

    @Override
    protected void onResult(int tag, BaseResponse response) {
        hideLoading();
        if (301 == tag) {
            handleCourseResult(response);
        } else if (400 == tag) {
            handleCommentResult(response);
        }
    }

    private void handleCommentResult(BaseResponse response) {
        // On success the lesson is marked commented, the adapter's pending runnable runs at once,
        // and all cards rebind 600 ms later.
        if (response.getStatusCode() == 200) {
            currentLesson.setVerifyIfComment(1);
            currentLesson.setWriteComment(false);
            roomAdapter.getPendingRunnable().run();
            roomPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    roomAdapter.notifyDataSetChanged();
                }
            }, 600l);
        } else {
            // On failure the comment flag goes back to 0 and the server message is shown as a
            // toast.
            currentLesson.setVerifyIfComment(0);
            ToastUtils.show(response.getMsg());
        }
    }

    private void handleCourseResult(BaseResponse response) {
        if (response.getStatusCode() == 200) {
            try {
                course = response.getData().toJavaObject(Course.class);
                if (course != null && course.getRoomList() != null && !course.getRoomList().isEmpty()) {
                    // Picks the first lesson with lesson time above zero; if none has time, the
                    // timer is only cancelled.
                    for (Lesson lesson : course.getRoomList()) {
                        if (lesson.getLessonTime() > 0) {
                            playingLesson = lesson;
                            break;
                        }
                    }
                    if (playingLesson != null) {
                        // Cancels before starting, so a reload restarts the countdown instead of
                        // running a second one.
                        countdownTimer.cancel();
                        countdownTimer.start();
                    } else {
                        countdownTimer.cancel();
                    }
                    // Hides any earlier error overlay before the course is bound.
                    emptyLayout.setVisibility(View.GONE);
                    showCourse(course);
                    return;
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        // A 200 response with no parsed course or no lessons shows the empty tip; any other
        // failure keeps the server message.
        if (course == null || course.getRoomList() == null || course.getRoomList().isEmpty()) {
            if (response.getStatusCode() == 200) {
                response.setMsg(getString(R.string.tip_empty));
            }
        }
        // Retry asks again for the same class id through loadCourse.
        setEmptyInfo(response.getMsg(), getString(R.string.app_retry), new Action1() {
            @Override
            public void call(Object o) {
                loadCourse(initialLesson.getClassId());
            }
        });
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick lowers the lesson time by one; for example, from 2 the ticks take it to 1 and
        // then 0, and the next tick rebinds the cards and stops the timer.
        if (playingLesson.getLessonTime() > 0)
            playingLesson.setLessonTime(playingLesson.getLessonTime() - 1);
        else {
            roomAdapter.notifyDataSetChanged();
            countdownTimer.cancel();
        }
    }

    @Override
    public void onFinish() {
        // Starts the timer again if it ever runs out.
        countdownTimer.start();
    }
}
