/*
 * Pages lessons in a ViewPager as flip cards. Each page inflates a layout with a front, showing
 * lesson state and actions, and a back, holding the rating and comment form. Both halves are bound
 * to the lesson, and their click listeners call back into the owning CourseDetailActivity. The
 * activity's initialLesson decides which card opens on its back side. notifyDataSetChanged and
 * getItemPosition work as a pair, so every page is rebuilt after a data change instead of keeping
 * stale views.
 */
package com.sellarel.live.ui.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sellarel.clicks.ViewClicks;
import com.sellarel.live.R;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.ui.widgets.CountDownTextView;
import com.sellarel.util.FormatUtils;
import com.sellarel.util.StringUtils;
import com.sellarel.widgets.SwitchButton;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LessonCardAdapter extends PagerAdapter {
    /**
     * Package-visible so the click listeners can reach the activity's navigator, countdown timer,
     * tracking and initialLesson.
     */
    final CourseDetailActivity activity;
    private List<Lesson> lessons;
    /**
     * Number of getItemPosition calls still to be answered with POSITION_NONE since the last
     * notifyDataSetChanged.
     */
    private int pendingRefreshes = 0;
    /**
     * LessonClickListener replaces this on every lesson-button click with a flip of that card;
     * callers read it through getPendingRunnable.
     */
    Runnable pendingRunnable;

    public LessonCardAdapter(CourseDetailActivity activity, List<Lesson> lessons) {
        this.activity = activity;
        this.lessons = lessons;
    }

    public Runnable getPendingRunnable() {
        return pendingRunnable;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Lesson l = lessons.get(position);
        // Only the page whose room id and room index both match initialLesson inherits its
        // write-comment-after-class flag; other lessons keep their own value.
        if (l.getRoomId() == activity.initialLesson.getRoomId() && l.getRoomIndex() == activity.initialLesson.getRoomIndex()) {
            l.setWriteCommentAfterClass(activity.initialLesson.isWriteCommentAfterClass());
        }

        final View rootView = View.inflate(container.getContext(), R.layout.layout_lesson_card, null);

        final View lessonFront = rootView.findViewById(R.id.lessonFront);
        final View lessonBack = rootView.findViewById(R.id.lessonBack);

        // Opening on the back shows the comment form. Both flags are cleared together, so the next
        // rebuild of this page opens on the front again; isWriteComment is left unchanged and
        // still forces the back.
        if (l.isWriteCommentAfterClass() || l.isWriteComment()) {
            lessonFront.setVisibility(View.GONE);
            lessonBack.setVisibility(View.VISIBLE);
            l.setWriteCommentAfterClass(false);
            activity.initialLesson.setWriteCommentAfterClass(false);
        } else {
            lessonFront.setVisibility(View.VISIBLE);
            lessonBack.setVisibility(View.GONE);
        }
        // Both halves are bound before the view is added. The inflated root is returned as the
        // page key, which isViewFromObject compares by identity.
        bindLessonState(lessonFront, lessonBack, l);
        bindCommentPanel(lessonFront, lessonBack, l);
        container.addView(rootView);
        return rootView;
    }

    private void bindLessonState(final View lessonFront, final View lessonBack, final Lesson lesson) {
        TextView lessonTitle = (TextView) lessonFront.findViewById(R.id.lessonTitle);
        TextView lessonTime = (TextView) lessonFront.findViewById(R.id.lessonTime);
        CountDownTextView countdownTime = (CountDownTextView) lessonFront.findViewById(R.id.countdownTime);
        TextView hasPdf = (TextView) lessonFront.findViewById(R.id.hasPdf);
        TextView hasVideo = (TextView) lessonFront.findViewById(R.id.hasVideo);
        TextView hasHomework = (TextView) lessonFront.findViewById(R.id.hasHomework);
        TextView lessonClick = (TextView) lessonFront.findViewById(R.id.lessonClick);

        lessonTitle.setText(lesson.getLessonTitle());
        lessonFront.setClickable(true);

        // Status 2 with a positive lesson time shows a live countdown fed by the activity's shared
        // timer. The seconds value is stored in the view's tag as milliseconds. For example, 45
        // gives 45000 ms, which is under 60000, so only seconds are shown; 125 gives 125000 ms and
        // a minutes-and-seconds pattern.
        if (lesson.getLessonTime() > 0
                && lesson.getStatus() == 2) {
            activity.countdownTimer.addTickObserver(countdownTime);
            countdownTime.setVisibility(View.VISIBLE);
            lessonTime.setVisibility(View.VISIBLE);
            countdownTime.setTag(lesson.getLessonTime() * 1000L);
            long tag = (Long) countdownTime.getTag();
            countdownTime.setText(FormatUtils.formatDateDefaultZone(tag, tag < 60 * 1000 ? "ss秒" : "mm分ss秒"));
            lessonTime.setText(activity.getString(R.string.lesson_time_prefix));
        } else if (lesson.getStatus() == 2) {
            activity.countdownTimer.removeTickObserver(countdownTime);
            countdownTime.setVisibility(View.VISIBLE);
            lessonTime.setVisibility(View.GONE);
            countdownTime.setText(activity.getString(R.string.lesson_begin));
        } else {
            activity.countdownTimer.removeTickObserver(countdownTime);
            countdownTime.setVisibility(View.GONE);
            lessonTime.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder(lesson.getDate());
            sb.append(" ").append(FormatUtils.formatDateDefaultZone(lesson.getStartTime() * 1000L, "HH:mm")).append("-")
                    .append(FormatUtils.formatDateDefaultZone(lesson.getEndTime() * 1000L, "HH:mm"));
            lessonTime.setText(sb.toString());
        }

        // Each badge gets its listener whatever its enabled state. The PDF badge is enabled only
        // when the lesson has a non-empty ppt value.
        hasPdf.setEnabled(StringUtils.isNotEmpty(lesson.getPpt()));
        ViewClicks.throttleClicks(hasPdf, 2, TimeUnit.SECONDS, new PptClickListener(this, lesson));

        // Replay is offered only for status 1 lessons that have a non-empty video URL.
        hasVideo.setEnabled(
                lesson.getVideoUrl() != null && !lesson.getVideoUrl().isEmpty() && lesson.getStatus() == 1);
        ViewClicks.throttleClicks(hasVideo, 2, TimeUnit.SECONDS, new ReplayClickListener(this, lesson));

        hasHomework.setEnabled(lesson.getIfHasHomework() == 1);
        ViewClicks.throttleClicks(hasHomework, 2, TimeUnit.SECONDS, new NoopClickListener(this));

        // Maps the lesson status to the action code that LessonClickListener switches on. Status 1
        // already commented gives 0 and a disabled button. Status 1 not yet commented gives 1, a
        // flip to the comment form. Status 2 gives 2, entering the live room. Anything else gives
        // 3 with the button disabled. Codes 0 and 3 have no case in the listener.
        int action = 0;
        if (lesson.getStatus() == 1) {
            boolean evaluate = lesson.getVerifyIfComment() == 1;
            action = evaluate ? 0 : 1;
            if (evaluate) {
                lessonClick.setEnabled(false);
            } else {
                lessonClick.setSelected(true);
            }
            lessonClick.setText(activity.getString(evaluate ? R.string.lesson_has_comment : R.string.lesson_goto_comment));
        } else if (lesson.getStatus() == 2) {
            action = 2;
            lessonClick.setSelected(true);
            lessonClick.setText(activity.getString(R.string.lesson_goto_room));
        } else {
            action = 3;
            lessonClick.setEnabled(false);
            lessonClick.setText(activity.getString(R.string.lesson_status_wait));
        }


        ViewClicks.throttleClicks(lessonClick, 2, TimeUnit.SECONDS, new LessonClickListener(this, lessonFront, lessonBack, lesson, action));
    }

    /**
     * Binds the back of the card. Text changes and rating changes go to listeners that hold the
     * commit button and the length label. Cancel and commit get throttled handlers that also hold
     * both card halves and the lesson.
     */
    private void bindCommentPanel(View lessonFront, View lessonBack, Lesson lesson) {
        RatingBar ratingBar = (RatingBar) lessonBack.findViewById(R.id.ratingBar);
        EditText commentView = (EditText) lessonBack.findViewById(R.id.comment);
        SwitchButton anonymousView = (SwitchButton) lessonBack.findViewById(R.id.anonymous);
        TextView commentLength = (TextView) lessonBack.findViewById(R.id.commentLength);
        TextView cancelComment = (TextView) lessonBack.findViewById(R.id.cancelComment);
        TextView commitComment = (TextView) lessonBack.findViewById(R.id.commitComment);

        commentView.addTextChangedListener(new CommentTextWatcher(this, commentLength, commitComment, ratingBar));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, commitComment, commentLength));

        ViewClicks.throttleClicks(cancelComment, 2, TimeUnit.SECONDS,
                new CommentCancelHandler(this, commentView, ratingBar, lessonBack, lessonFront, lesson));

        ViewClicks.throttleClicks(commitComment, 2, TimeUnit.SECONDS,
                new CommentPostHandler(this, commentLength, lessonBack, lessonFront, lesson, ratingBar, anonymousView, commentView));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms one POSITION_NONE answer for each current page before the ViewPager queries
        // positions again.
        pendingRefreshes = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 3 lessons, the first 3 calls after notifyDataSetChanged return POSITION_NONE, so
        // the pager destroys and re-instantiates those pages. Later calls fall back to the default
        // answer, POSITION_UNCHANGED.
        if (pendingRefreshes > 0) {
            pendingRefreshes--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
