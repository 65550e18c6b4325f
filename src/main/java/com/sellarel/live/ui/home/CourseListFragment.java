/*
 * Shows the home list of lessons and courses in an XRecyclerView, loads it page by page through
 * apiHelper, and counts down lessons that start soon. The recycler's two loading callbacks call
 * loadFirstPage or loadNextPage. Each of these moves the shared pager and sends a request.
 * handleResponse passes the course-list reply to handleCourseResponse, which fills items, sets the
 * empty state and passes noMore to the recycler. items holds String labels, Lesson rows and Course
 * rows in display order, and the adapter maps them to view types 1, 2 and 3. A one-second timer
 * counts down upcoming lessons, which are the same objects shown in items.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sellarel.live.R;
import com.sellarel.live.models.Course;
import com.sellarel.live.models.CourseData;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.Navigator;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.URLConstants;
import com.sellarel.live.config.PageParams;
import com.sellarel.live.ui.timer.CountDownListener;
import com.sellarel.live.ui.timer.ObservableCountDownTimer;
import com.sellarel.live.ui.widgets.LoadingFooterView;
import com.sellarel.live.ui.widgets.RefreshHeaderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

public class CourseListFragment extends BaseTitleFragment implements
        CountDownListener {

    /**
     * Opens a lesson after a comment result, and opens a course when CourseViewHolder handles a
     * room click.
     */
    protected Navigator roomNavigator;

    /**
     * Page cursor shared by the loaders and the response handler; its current page decides whether
     * a reply replaces items or extends them.
     */
    protected PageParams pager;

    protected XRecyclerView recyclerView;

    private com.jcodecraeer.xrecyclerview.a.b_2 adapter;

    /**
     * elapsedRealtime of the last refresh started from initPage; nothing else updates it.
     */
    private long lastLoadTime;

    // data model
    List<Object> items = new ArrayList<Object>();

    /**
     * Set from each successful reply; a failed reply keeps the previous value.
     */
    private boolean noMore;

    /**
     * Lessons from the latest first page with 0 to 1799 left before start; onTick counts them down
     * and drops each one that runs out.
     */
    private List<Lesson> upcomingLessons = new ArrayList<Lesson>();

    /**
     * Ticks every 1000 ms over a Long.MAX_VALUE span; onFinish starts it again while upcoming
     * lessons remain.
     */
    ObservableCountDownTimer countDownTimer = new ObservableCountDownTimer(
            Long.MAX_VALUE, 1000L);

    /**
     * Must be set before onCommentUpdated, which dereferences it without a check.
     */
    protected Lesson currentLesson;

    protected void initPage() {

        backButton.setVisibility(View.GONE);
        titleView.setText(R.string.title_2);

        initRecycler();

        // 30 * 60 * 1000 is 1,800,000 ms; with lastLoadTime at 1,000,000, a refresh starts once
        // elapsedRealtime passes 2,800,000.
        if (items.isEmpty()
                || SystemClock.elapsedRealtime() - lastLoadTime > 30 * 60 * 1000) {

            recyclerView.setRefreshing(true);
            lastLoadTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered once here so the timer's onTick and onFinish reach this fragment.
        countDownTimer.setListener(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (countDownTimer != null) {
            // Stops the ticks so onTick no longer changes lessons or calls the adapter after the
            // fragment is destroyed.
            countDownTimer.cancel();
        }
    }

    protected void onCommentUpdated(int resultCode, boolean done) {

        // Only result code 201 is acted on. currentLesson must be non-null here.
        if (resultCode == 201) {

            // The flag is stored on the lesson before it is opened, and the list is then refreshed
            // to pick up the new state.
            currentLesson.setWriteCommentAfterClass(done);
            roomNavigator.openLesson(getContext(), currentLesson);

            recyclerView.setRefreshing(true);
        }
    }

    protected void initRecycler() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setRefreshHeader(new RefreshHeaderView(
                getContext()));
        recyclerView.setLoadingFooter(new LoadingFooterView(
                getContext()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLoadingMoreProgressStyle(2);
        // a() reloads from the first page and b() fetches the next one.
        recyclerView.setLoadingListener(new com.jcodecraeer.xrecyclerview.m() {

            @Override
            public void a() {

                loadFirstPage();
            }

            @Override
            public void b() {

                loadNextPage();
            }
        });

        adapter = new com.jcodecraeer.xrecyclerview.a.b_2<Object>() {

            // The view type comes from the item class: String gives 1, Lesson gives 2, and
            // anything else, such as Course, gives 3. CourseViewHolder picks its layout from the
            // same numbers.
            @Override
            public int a(int position) {

                Object item = e(position);

                if (item instanceof String) {

                    return 1;

                } else if (item instanceof Lesson) {

                    return 2;
                }

                return 3;
            }

            @Override
            public int a() {

                return items.size();
            }

            @Override
            protected com.jcodecraeer.xrecyclerview.a.c_2<Object> d(
                    int viewType) {

                // Each holder gets this fragment so it can reach the navigator, strings and the
                // shared timer.
                return new CourseViewHolder(
                        CourseListFragment.this);
            }

            @Override
            protected Object e(int position) {

                return items.get(position);
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.t();
    }

    /**
     * Resets the pager first so the reply counts as page 1 and replaces the list.
     */
    final void loadFirstPage() {

        pager.reset();
        apiHelper.getCoureses(pager.toParams(), this);
    }

    /**
     * Advances the pager first; handleCourseResponse steps it back if this request fails.
     */
    final void loadNextPage() {

        pager.nextPage();
        apiHelper.getCoureses(pager.toParams(), this);
    }

    @Override
    protected void handleResponse(int requestCode, BaseResponse response) {

        if (requestCode == URLConstants.API_COURSE_LIST) {

            handleCourseResponse(response);
        }
    }

    private void handleCourseResponse(BaseResponse response) {

        if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {

            try {
                // If the data cannot be converted, only the stack trace is printed; the
                // empty-state and recycler steps below still run.
                fillCourses(response.getData().toJavaObject(CourseData.class));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pager.getPage() > 1) {

            // A failed load-more steps back, so the next one asks for the same page again.
            pager.previousPage();
        }

        // Empty state for page 1 with no items. On success, a choose-a-class prompt whose button
        // opens an explanatory dialog. On failure, the server message with a retry button that
        // starts a refresh.
        if (items.isEmpty() && pager.getPage() == 1) {

            if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {
                setEmptyInfo(
                        getString(R.string.tip_choice_class),
                        getString(R.string.btn_choice_class),
                        new Action1() {

                            @Override
                            public void call(Object o) {

                                String dialogMsg = getString(R.string.dialog_msg_choice_class);
                                String dialogBtnText = getString(R.string.dialog_btn_know);

                                host.showDialog(null, dialogMsg, dialogBtnText);
                            }
                        });

            } else {

                setEmptyInfo(response.getMsg(), getString(R.string.app_retry),
                        new Action1() {

                            @Override
                            public void call(Object o) {

                                recyclerView.setRefreshing(true);
                            }
                        });
            }

        } else {

            // When items are already shown, or on a later page, a failure only shows a toast and
            // the list is kept.
            if (response.getStatusCode() != URLConstants.ERROR_CODE_OK && response != null) {

                com.sellarel.util.ToastUtils.show(response.getMsg());
            }
        }

        if (recyclerView != null) {

            recyclerView.u();
            recyclerView.t();

            recyclerView.setNoMore(noMore);

            // The shared emptyView is attached on the first reply and kept after that.
            if (recyclerView.getEmptyView() == null) {

                recyclerView.setEmptyView(emptyView);
            }
        }
    }

    private void fillCourses(CourseData courseData) {

        // With total 25 and pageSize 10, page 2 gives 25 <= 20, which is false, so more pages
        // remain; page 3 gives 25 <= 30, which is true.
        noMore = courseData.getTotal() <= courseData.getPage()
                * courseData.getPageSize();

        // Only a page-1 reply that matches the pager's current page rebuilds the list; the lesson
        // sections are read only from such a reply.
        if (courseData.getPage() == 1
                && courseData.getPage() == pager.getPage()) {

            clearLists();
            if (courseData.getList() != null) {

                List<Lesson> latestLessons = courseData.getList()
                        .getLatestLessonInfo();

                List<Lesson> hasFileLessons = courseData.getList()
                        .getHasFileLessonInfo();

                List<Course> courseList = courseData.getList()
                        .getClassList();

                // One label heads both lesson lists and appears when either of them has entries.
                if ((latestLessons != null && !latestLessons.isEmpty())
                        || (hasFileLessons != null && !hasFileLessons
                                .isEmpty())) {

                    items.add(getString(R.string.course_list_label_last));
                }

                if (latestLessons != null && !latestLessons.isEmpty()) {

                    items.addAll(latestLessons);

                    for (Lesson lesson : latestLessons) {

                        // Lessons with lessonTime from 0 up to 1800 exclusive are tracked: 1799 is
                        // tracked, 1800 is not.
                        if (lesson.getLessonTime() >= 0 // 即将开始
                                && lesson.getLessonTime() < 30 * 60) {

                            upcomingLessons.add(lesson);
                        }
                    }
                }

                if (hasFileLessons != null && !hasFileLessons.isEmpty()) {

                    items.addAll(hasFileLessons);
                }

                if (courseList != null && !courseList.isEmpty()) {

                    items.add(getString(R.string.course_list_label_all));
                    items.addAll(courseList);
                }

                // Each first-page load cancels the timer and starts it again only if some lesson
                // is upcoming.
                if (upcomingLessons != null && !upcomingLessons.isEmpty()) {

                    countDownTimer.cancel();
                    countDownTimer.start();

                } else {

                    countDownTimer.cancel();
                }
            }

        } else {

            if (courseData.getList() != null) {

                List<Course> courseList = courseData.getList().getClassList();

                // Any other reply adds only its class list to the end of items.
                items.addAll(courseList);
            }
        }

        adapter.c();
    }

    /**
     * Both lists are cleared together so upcomingLessons never keeps lessons that are gone from
     * items.
     */
    private void clearLists() {

        items.clear();
        upcomingLessons.clear();
    }

    /**
     * Each tick takes one off every upcoming lesson with time left. These Lesson objects are also
     * in items, so rows bound later see the reduced time.
     */
    @Override
    public void onTick(long millisUntilFinished) {

        if (upcomingLessons != null && !upcomingLessons.isEmpty()) {

            for (Iterator<Lesson> iter = upcomingLessons.iterator(); iter
                    .hasNext();) {

                Lesson lesson = iter.next();

                // With lessonTime 2, the lesson goes to 1 on the first tick and to 0 on the
                // second. On the third tick adapter.c() is called and the lesson is removed.
                if (lesson.getLessonTime() > 0) {

                    lesson.setLessonTime(lesson.getLessonTime() - 1);

                } else {

                    adapter.c();
                    iter.remove();
                }
            }
        }

        // Stops the timer once no upcoming lesson remains.
        if (upcomingLessons == null || upcomingLessons.isEmpty()) {

            countDownTimer.cancel();
        }
    }

    @Override
    public void onFinish() {

        if (upcomingLessons != null && !upcomingLessons.isEmpty()) {

            // Starts the timer again if its span ends while lessons are still counting down.
            countDownTimer.start();
        }
    }

    @Override
    protected String getPageName() {

        return "app.bekt.main.course.list";
    }
}
