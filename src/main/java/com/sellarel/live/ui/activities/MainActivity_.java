/*
 * Binds the main screen's header views, wires the back icon and calls setupTabs once the layout is
 * set. Unlike the other activities here, initialize reads no intent extras and there is no
 * setIntent override. onCreate installs a private OnViewChangedNotifier while initialize registers
 * on it, restores the previous one and then sets activity_main, so the setContentView overrides
 * run onViewChanged. Three inherited actions are deferred on the UI thread: initPresenter with no
 * delay, finishActivity after 300 ms and logout after 600 ms. Each is reachable from other package
 * classes through a static bridge.
 */
package com.sellarel.live.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sellarel.live.R;
import com.sellarel.live.navigation.SingletonNavigator;
import com.sellarel.live.network.APIHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainTabActivity
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * The static bridges call private wrappers that reach the superclass versions of the three
     * overridden methods.
     */
    static void accessSuperInitPresenter(MainActivity_ activity) {
        activity.superInitPresenter();
    }

    static void accessSuperLogout(MainActivity_ activity, boolean sessionExpired) {
        activity.superLogout(sessionExpired);
    }

    static void accessSuperFinishActivity(MainActivity_ activity) {
        activity.superFinishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // initialize runs before super.onCreate so navigator and apiHelper are set before the
        // superclass runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_main);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        // Must precede any setContentView call, as Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the super call so onViewChanged sees the new layout.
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

    public static MainActivityBuilder createIntent(Context context) {
        return new MainActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Lookups return null for absent ids; only iconView is null-checked.
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new MainBackClickListener(this));
        }
        addEmptyView();
        // Runs last, after the header views are bound and the empty view is attached.
        setupTabs();
    }

    @Override
    public void logout(final boolean sessionExpired) {
        UiThreadExecutor.runTask("", new MainLogoutRunnable(this, sessionExpired), 600L);
    }

    @Override
    protected void initPresenter() {
        // Even with a 0 ms delay, the inherited initPresenter runs as a posted UI-thread task
        // instead of inline.
        UiThreadExecutor.runTask("", new MainInitPresenterRunnable(this), 0L);
    }

    @Override
    public void finishActivity() {
        // finishActivity is delayed 300 ms, shorter than logout's 600 ms.
        UiThreadExecutor.runTask("", new MainFinishRunnable(this), 300L);
    }

    private void superInitPresenter() {
        super.initPresenter();
    }

    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }

    private void superFinishActivity() {
        super.finishActivity();
    }
}
