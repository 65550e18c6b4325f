/*
 * Concrete course-list fragment that wires views and services into CourseListFragment. onCreate
 * injects apiHelper, pager and roomNavigator. onCreateView inflates fragment_mycourses unless the
 * parent already made a view. onViewCreated fires this fragment's notifier, which calls
 * onViewChanged to bind the views and start the page. Results for request 200 go to
 * onCommentUpdated, and results passed to handleResponse reach the parent handler 900 ms later.
 */
package com.sellarel.live.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.config.ContextPageParams;
import com.sellarel.live.navigation.SingletonNavigator;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.network.BaseResponse;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCoursesFragment extends CourseListFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed as the current one while initialize runs, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initialize(savedInstanceState);
        // initialize runs first, so the injected fields are set when the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View internalFindViewById(int rid) {
        // Returns null before onCreateView and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(rid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_mycourses, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view tree so they are not held until the next
        // onCreateView.
        rootView = null;
        container = null;
        headRoot = null;
        titleView = null;
        backButton = null;
        recyclerView = null;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.apiHelper = APIHelper_.getInstance_(getActivity());
        this.pager = ContextPageParams.of(getActivity());
        roomNavigator = SingletonNavigator.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; onViewChanged then finds views inside rootView, which
        // is set by this point.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    private View rootView;

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = (ViewGroup) hasViews.internalFindViewById(R.id.rootview);
        headRoot = hasViews.internalFindViewById(R.id.head_rl_root);
        titleView = (TextView) hasViews.internalFindViewById(R.id.head_tv_title);
        backButton = (ImageView) hasViews.internalFindViewById(R.id.head_iv_back);
        recyclerView = (XRecyclerView) hasViews.internalFindViewById(R.id.recycleview);
        // Called only after each view field above is assigned.
        attachHost();
        addEmptyView();
        initPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Missing data or extras fall back to an empty Bundle, so the flag reads false.
                Bundle args = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                boolean shouldUpdate = args.getBoolean("extra_classend");
                onCommentUpdated(resultCode, shouldUpdate);
                break;
        }
    }

    @Override
    protected void handleResponse(final int tagId, final BaseResponse response) {
        //延迟900毫秒后再处理结果
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCoursesFragment.super.handleResponse(tagId, response);
            }
        }, 900L);
    }
}
