/*
 * Builds and fills the rows of CourseListFragment's adapter, choosing by view type: 1 for a
 * section label, 2 for a single lesson, any other value for a course. a(int) picks the layout,
 * a(View, int) looks up that layout's child views into fields, and a(Object, int, int) binds the
 * item to them. A course row either shows its single room inline or shows a collapsible header
 * over a container with one inflated lesson view per room. Lesson rows can register their
 * countdown view with the fragment's shared timer, and they send clicks to detail and enter
 * listeners.
 */
package com.sellarel.live.ui.home;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellarel.clicks.ViewClicks;
import com.sellarel.live.R;
import com.sellarel.live.models.Course;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.ui.widgets.CountDownTextView;
import com.sellarel.util.FormatUtils;
import com.sellarel.widgets.CircleTransformation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CourseViewHolder implements com.jcodecraeer.xrecyclerview.a.c_2<Object> {

    /**
     * Supplies context, strings, the navigator and the countdown timer, and serves as the scope
     * for Glide loads.
     */
    final CourseListFragment owner;

    public CourseViewHolder(CourseListFragment owner) {

        this.owner = owner;
    }

    /**
     * Root of the row; set in a(View, int) and used for clickability and click throttling.
     */
    public View itemView;

    /**
     * Only the fields for the view type given to a(View, int) are filled; the others stay null.
     */
    public TextView tagView;

    public TextView courseTitleView;
    public ImageView teacherAvatarView;
    public ImageView collapseIcon;
    public View courseLayout;

    public TextView lessonTitleView;
    public TextView lessonNoView;
    public CountDownTextView countdownView;
    public TextView lessonTimeView;
    public TextView lessonClickView;

    public ViewGroup lessonContainer;

    @Override
    public int a(int viewType) {

        // The numbers match the fragment adapter: 1 is the label layout, 2 the lesson layout, any
        // other value the course layout.
        return viewType == 1 ? R.layout.layout_course_label
                : (viewType == 2 ? R.layout.layout_lesson
                        : R.layout.layout_course);
    }

    @Override
    public void a(View view, int viewType) {

        itemView = view;

        if (viewType == 1) {

            tagView = (TextView) view.findViewById(R.id.tagName);

        } else if (viewType == 2) {

            // Lesson rows share the teacherAvatarView field with course rows; only one set is
            // filled per holder.
            bindLessonViews(view);

        } else {

            bindCourseViews(view);
        }
    }

    private void bindCourseViews(View view) {

        courseLayout = view.findViewById(R.id.courseLayout);
        teacherAvatarView = (ImageView) view.findViewById(R.id.teacherAvator);
        courseTitleView = (TextView) view.findViewById(R.id.courseTitle);
        collapseIcon = (ImageView) view.findViewById(R.id.courseCollapse);
        lessonContainer = (ViewGroup) view.findViewById(R.id.lessonLayout);
    }

    private void bindLessonViews(View view) {

        teacherAvatarView = (ImageView) view.findViewById(R.id.teacherAvator);
        lessonNoView = (TextView) view.findViewById(R.id.lessonNo);
        lessonTitleView = (TextView) view.findViewById(R.id.lessonTitle);
        countdownView = (CountDownTextView) view.findViewById(R.id.countdownTime);
        lessonTimeView = (TextView) view.findViewById(R.id.lessonTime);
        lessonClickView = (TextView) view.findViewById(R.id.lessonClick);
    }

    @Override
    public void a(Object item, int dataIndex, int viewType) {

        if (viewType == 1) {

            tagView.setText(item.toString());
            itemView.setClickable(false);

        } else if (viewType == 2) {

            // View type 2 is given only to Lesson items, so this cast matches the adapter.
            final Lesson lesson = (Lesson) item;
            bindLesson(lesson);

        } else {

            final Course course = (Course) item;
            bindCourse(course);
        }
    }

    private void bindCourse(final Course course) {

        // A single room hides the header and shows the room inline in its thin form. Otherwise the
        // header appears, and the collapse flag kept on the Course decides whether the rooms are
        // listed.
        if (course.getRoomList().size() == 1) {

            courseLayout.setVisibility(View.GONE);
            lessonContainer.setVisibility(View.VISIBLE);
            bindRooms(course);

        } else {

            courseLayout.setVisibility(View.VISIBLE);
            Glide.with(owner)
                    .load(course.getTeacherAvatar())
                    .bitmapTransform(new CircleTransformation(owner.getContext()))
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default).crossFade().into(teacherAvatarView);

            courseTitleView.setText(course.getTitle());
            // Selected means expanded: the title turns bold when expanded and goes back to normal
            // weight when collapsed.
            courseTitleView.setSelected(!course.isCollapse());

            if (courseTitleView.isSelected()) {
                courseTitleView.setTypeface(courseTitleView.getTypeface(),
                        Typeface.BOLD);
            } else {
                courseTitleView.setTypeface(Typeface.create(courseTitleView.getTypeface(),
                        Typeface.NORMAL), Typeface.NORMAL);
            }

            collapseIcon.setSelected(!course.isCollapse());

            ViewClicks.throttleClicks(courseLayout, 0, TimeUnit.SECONDS,
                    new Action1() {

                        @Override
                        public void call(Object clickEvent) {

                            // A click flips the flag, updates the title and icon, and shows or
                            // hides the rooms, rebuilding them only when expanding.
                            course.setCollapse(!course.isCollapse());
                            courseTitleView.setSelected(!course.isCollapse());
                            collapseIcon.setSelected(!course.isCollapse());

                            lessonContainer
                                    .setVisibility(course.isCollapse() ? View.GONE
                                            : View.VISIBLE);

                            if (!course.isCollapse()) {

                                bindRooms(course);
                            }
                        }
                    });

            // Visibility follows the stored flag, so a row bound again keeps its expanded or
            // collapsed state.
            lessonContainer.setVisibility(course.isCollapse() ? View.GONE
                    : View.VISIBLE);

            if (!course.isCollapse()) {

                bindRooms(course);
            }
        }

        // Only lesson rows are made clickable; course rows respond through their header and room
        // views.
        itemView.setClickable(false);
    }

    private void bindRooms(final Course course) {

        // The holder is reused across items, so the old room views are removed first; without
        // this, each bind would add the rooms again.
        lessonContainer.removeAllViewsInLayout();

        // A single room uses the thin form with an avatar; several rooms are listed by number
        // without avatars.
        if (course.getRoomList().size() == 1) {

            Lesson lesson = course.getRoomList().get(0);
            addRoomView(course, lesson, true);

        } else {

            for (final Lesson lesson : course.getRoomList()) {

                addRoomView(course, lesson, false);
            }
        }
    }

    /**
     * Inflates one lesson layout for a room, fills it and adds it to lessonContainer.
     */
    private void addRoomView(final Course course, final Lesson lesson,
            boolean isThin) {

        View roomView = View.inflate(itemView.getContext(),
                R.layout.layout_lesson, null);

        ImageView teacherAvatar = (ImageView) roomView
                .findViewById(R.id.teacherAvator);
        TextView lessonNo = (TextView) roomView.findViewById(R.id.lessonNo);
        TextView lessonTitle = (TextView) roomView
                .findViewById(R.id.lessonTitle);
        TextView countdownTime = (TextView) roomView
                .findViewById(R.id.countdownTime);
        TextView lessonTime = (TextView) roomView.findViewById(R.id.lessonTime);
        TextView lessonClick = (TextView) roomView
                .findViewById(R.id.lessonClick);

        if (isThin) {

            Glide.with(owner)
                    .load(lesson.getTeacherAvatar())
                    .bitmapTransform(new CircleTransformation(owner.getContext()))
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default).crossFade()
                    .into(teacherAvatar);

            lessonNo.setVisibility(View.GONE);

        } else {

            teacherAvatar.setVisibility(View.GONE);
            // Status 1 marks both the number and the title as selected.
            lessonNo.setSelected(lesson.getStatus() == 1);
            lessonNo.setText(owner.getString(R.string.course_list_lesson_no,
                    lesson.getRoomIndex()));
        }

        lessonTitle.setText(lesson.getLessonTitle());
        lessonTitle.setSelected(lesson.getStatus() == 1);

        countdownTime.setVisibility(View.GONE);

        // The text is the date, a space, then start and end as HH:mm in the default zone; the
        // times are multiplied by 1000, so they are taken as seconds.
        StringBuilder msg = new StringBuilder(lesson.getDate());
        msg.append(" ")
                .append(FormatUtils.formatDateDefaultZone(
                        lesson.getStartTime() * 1000L, "HH:mm"))
                .append("-")
                .append(FormatUtils.formatDateDefaultZone(
                        lesson.getEndTime() * 1000L, "HH:mm"));
        lessonTime.setText(msg.toString());

        // The status label is shown disabled; the whole room view takes the click.
        lessonClick.setEnabled(false);

        // Status 1 shows lesson_status_done, 2 shows lesson_status_doing, and any other value
        // shows lesson_status_wait.
        if (lesson.getStatus() == 1) {
            lessonClick.setText(owner.getString(R.string.lesson_status_done));

        } else if (lesson.getStatus() == 2) {
            lessonClick.setText(owner.getString(R.string.lesson_status_doing));

        } else {
            lessonClick.setText(owner.getString(R.string.lesson_status_wait));
        }

        roomView.setTag(lesson);

        // Clicks are throttled with a 2-second window, then open the course at this room.
        ViewClicks.throttleClicks(roomView, 2, TimeUnit.SECONDS, new Action1() {

            @Override
            public void call(Object clickEvent) {

                owner.roomNavigator.openCourse(owner.getContext(),
                        course, lesson);
            }
        });

        lessonContainer.addView(roomView);
    }

    /**
     * Fills a standalone lesson row. It shows a countdown while the status is 2 and time is left,
     * a start notice at status 2 with no time left, and the schedule otherwise.
     */
    private void bindLesson(final Lesson lesson) {

        Glide.with(owner)
                .load(lesson.getTeacherAvatar())
                .bitmapTransform(new CircleTransformation(owner.getContext()))
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).crossFade().into(teacherAvatarView);

        lessonNoView.setVisibility(View.GONE);
        lessonTitleView.setText(lesson.getLessonTitle());

        if (lesson.getLessonTime() > 0
                && lesson.getStatus() == 2) {

            // The view is registered with the fragment's shared timer; the other branches remove
            // it, so a reused holder drops a registration from an earlier bind.
            owner.countDownTimer.addTickObserver(countdownView);

            countdownView.setVisibility(View.VISIBLE);
            lessonTimeView.setVisibility(View.VISIBLE);
            // The tag stores the time in milliseconds. lessonTime 45 gives 45000, which is below
            // 60000, so only seconds are shown; 90 gives 90000 and uses the minutes-and-seconds
            // pattern.
            countdownView.setTag(lesson.getLessonTime() * 1000L);
            long timeToString = (long) countdownView.getTag();
            countdownView
                    .setText(FormatUtils.formatDateDefaultZone(timeToString,
                            timeToString < TimeUnit.MINUTES.toMillis(1) ? "ss秒"
                                    : "mm分ss秒"));

            lessonTimeView.setText(owner.getString(R.string.lesson_time_suffix));

        } else if (lesson.getStatus() == 2) {

            owner.countDownTimer.removeTickObserver(countdownView);

            countdownView.setVisibility(View.VISIBLE);
            lessonTimeView.setVisibility(View.GONE);
            countdownView.setText(owner.getString(R.string.lesson_begin));

        } else {

            owner.countDownTimer.removeTickObserver(countdownView);

            countdownView.setVisibility(View.GONE);
            lessonTimeView.setVisibility(View.VISIBLE);

            StringBuilder msg = new StringBuilder(lesson.getDate());
            msg.append(" ")
                    .append(FormatUtils.formatDateDefaultZone(
                            lesson.getStartTime() * 1000L, "HH:mm"))
                    .append("-")
                    .append(FormatUtils.formatDateDefaultZone(
                            lesson.getEndTime() * 1000L, "HH:mm"));
            lessonTimeView.setText(msg.toString());
        }

        // isEnterRoom chooses between the selected go-to-room text and the go-to-prepare text.
        if (lesson.isEnterRoom()) {

            lessonClickView.setSelected(true);
            lessonClickView.setText(owner
                    .getString(R.string.lesson_goto_room));

        } else {

            lessonClickView.setSelected(false);
            lessonClickView.setText(owner
                    .getString(R.string.lesson_goto_prepare));
        }

        // Tapping the whole row and tapping the button go to separate listeners, each throttled to
        // 2 seconds.
        itemView.setClickable(true);

        ViewClicks.throttleClicks(itemView, 2, TimeUnit.SECONDS,
                new LessonDetailClickListener(this, lesson));

        ViewClicks.throttleClicks(lessonClickView, 2, TimeUnit.SECONDS,
                new LessonEnterClickListener(this, lesson));
    }
}
