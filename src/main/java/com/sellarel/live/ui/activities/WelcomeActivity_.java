/*
 * Sets up the launcher screen on top of WelcomeActivityBase. onCreate injects the navigator and
 * both API helper fields, reads autoLogin, then inflates the welcome layout. Inflation notifies
 * injectionHelper, whose onViewChanged binds the header, wires the back click, attaches the empty
 * view and calls routeOnStart. This class delays that routing by 1000 ms through
 * WelcomeNavRunnable. onActivityResult passes the login result code to handleResult, and logout is
 * delayed by 600 ms through WelcomeLogoutRunnable; both runnables come back through the static
 * accessSuper bridges.
 */
package com.sellarel.live.ui.activities;

import android.content.Intent;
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

/**
 * The launcher: binds the welcome layout, then routes to login or home once the screen has been
 * shown for a moment. The login result comes back through onActivityResult.
 */
public final class WelcomeActivity_ extends WelcomeActivityBase
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Static bridges that let other classes in this package reach the private super calls at the
     * end of the class.
     */
    static void accessSuperRouteOnStart(WelcomeActivity_ activity) {
        // Runs the superclass routing directly; calling routeOnStart here would just post another
        // 1000 ms task.
        activity.superRouteOnStart();
    }

    static void accessSuperLogout(WelcomeActivity_ activity, boolean sessionExpired) {
        // Runs the superclass logout directly, with the flag captured when logout was called.
        activity.superLogout(sessionExpired);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The value returned here is passed back in after super.onCreate, so the swap spans only
        // initialize and the superclass setup.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // The registration inside initialize reaches injectionHelper because it stays the current
        // notifier until the restore below.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Inflation triggers onViewChanged and so schedules the routing; for example, if the
        // layout is inflated at t=0, the superclass routing runs at about t=1000 ms.
        setContentView(R.layout.activity_welcome);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        // Both helper fields are set here, before super.onCreate.
        welcomeApiHelper = APIHelper_.getInstance_(this);
        // autoLogin is read before super.onCreate and before the delayed routing, so both see its
        // value.
        readExtras();
        // Android requires this before setContentView, which is called later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById yields null for ids not in activity_welcome; onViewChanged checks iconView
        // for that case.
        return findViewById(id);
    }

    /**
     * Each overload notifies after inflating, so replacing the content view binds the header again
     * and schedules another delayed routing.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews container) {
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new WelcomeBackClickListener(this));
        }
        addEmptyView();
        // Runs last; the override below delays the routing itself.
        routeOnStart();
    }

    private void readExtras() {
        // getExtras is null for an intent without extras, which leaves autoLogin unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The launcher intent has no extras, so autoLogin stays false there.
            if (extras.containsKey("autoLogin")) {
                autoLogin = extras.getBoolean("autoLogin");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reads again so that a replaced intent updates autoLogin, but only if it carries the key.
        readExtras();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The superclass sees every result first; the switch then forwards only REQUEST_LOGIN
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the login request started by WelcomeRouter.startLogin is handled here.
            case WelcomeRouter.REQUEST_LOGIN:
                // handleResult receives only the result code; the data intent is not passed on.
                handleResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Example: two calls within one second post two tasks, and the superclass routing then runs
     * twice.
     */
    @Override
    protected void routeOnStart() {
        // The welcome screen stays up for a second before routing; routeOnStart and logout each
        // hand off to a runnable, and the original behaviour lives in the superXxx methods below.
        UiThreadExecutor.runTask("", new WelcomeNavRunnable(this), 1000L);
    }

    /**
     * Returns at once; the superclass logout runs on the main thread 600 ms later.
     */
    @Override
    public void logout(final boolean sessionExpired) {
        UiThreadExecutor.runTask("", new WelcomeLogoutRunnable(this, sessionExpired), 600L);
    }

    /**
     * Private; other classes reach these superclass calls only through the bridges above.
     */
    private void superRouteOnStart() {
        super.routeOnStart();
    }

    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }
}
