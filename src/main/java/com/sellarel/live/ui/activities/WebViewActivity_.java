/*
 * Sets up the in-app web page screen on top of BaseWebViewActivity. onCreate injects the navigator
 * and API helper, reads baseUrl, title and analyticsTag from the extras, then inflates the web
 * view layout. Inflation notifies injectionHelper, whose onViewChanged binds the header and
 * webView, wires the back click, attaches the empty view and calls applyTitle. logout is delayed
 * by 600 ms through WebViewLogoutRunnable, which returns through accessSuperLogout to the
 * superclass logout.
 */
package com.sellarel.live.ui.activities;

import android.content.Context;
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
 * Binds the web page layout views and reads the address, title and analytics page name from the
 * intent extras, then shows the title and loads the page.
 */
public final class WebViewActivity_ extends BaseWebViewActivity
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Static bridge that lets other classes in this package reach the private superLogout.
     */
    static void accessSuperLogout(WebViewActivity_ activity, boolean sessionExpired) {
        // Calls the superclass logout directly, skipping the 600 ms post that logout adds.
        activity.superLogout(sessionExpired);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The value returned here is passed back in after super.onCreate, so the swap spans only
        // initialize and the superclass setup.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // The listener registration inside initialize lands on injectionHelper because the swap
        // above is already in effect.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Inflating fires onViewChanged, which ends in applyTitle, so the page load starts here,
        // after super.onCreate has returned.
        setContentView(R.layout.activity_webview);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        // baseUrl, title and analyticsTag are filled before super.onCreate, so both the superclass
        // setup and applyTitle see them.
        readExtras();
        // Android requires this before setContentView, which is called later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id missing from activity_webview; of the bound fields, only iconView
        // is checked in onViewChanged.
        return findViewById(id);
    }

    /**
     * Every overload notifies after inflating, so a replaced content view rebinds webView and runs
     * applyTitle again, loading the page a second time.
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

    /**
     * Returns a new WebViewActivityBuilder holding the given context.
     */
    public static WebViewActivityBuilder createIntent(Context context) {
        return new WebViewActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews container) {
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        // Only this screen binds R.id.webview; the header ids above are shared with the other
        // screens in this package.
        this.webView = container.internalFindViewById(R.id.webview);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new WebViewBackClickListener(this));
        }
        addEmptyView();
        // Runs last: sets the title and loads the page into the bound webView.
        applyTitle();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // A null Bundle means the intent had no extras, and all three fields keep their values.
        if (extras != null) {
            // A missing key leaves its field unchanged. mUrl is the page address that getUrl
            // extends with the query string; mAnalyticsTag is the page name that getPageName
            // reports.
            if (extras.containsKey("mUrl")) {
                // getString returns null when the key holds null or a non-String value, so baseUrl
                // can become null here.
                baseUrl = extras.getString("mUrl");
            }
            if (extras.containsKey("mTitle")) {
                title = extras.getString("mTitle");
            }
            if (extras.containsKey("mAnalyticsTag")) {
                analyticsTag = extras.getString("mAnalyticsTag");
            }
        }
    }

    /**
     * Only the fields change; the page already loaded stays until onViewChanged runs applyTitle
     * again.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reads again so that a replaced intent updates the fields it carries.
        readExtras();
    }

    /**
     * Returns at once; the superclass logout runs on the main thread 600 ms later with the flag
     * fixed now.
     */
    @Override
    public void logout(final boolean sessionExpired) {
        // The superclass logout is reached only through WebViewLogoutRunnable and the bridge
        // above.
        UiThreadExecutor.runTask("", new WebViewLogoutRunnable(this, sessionExpired), 600L);
    }

    /**
     * Private, so other classes can reach the undelayed logout only through accessSuperLogout.
     */
    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }
}
