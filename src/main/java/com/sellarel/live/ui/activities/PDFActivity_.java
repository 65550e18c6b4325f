/*
 * Sets up the PDF viewer screen on top of PdfViewerActivity. onCreate registers this object as the
 * view listener, injects the navigator and API helper, reads the pdfUrl extra, then inflates the
 * layout. Every setContentView overload notifies injectionHelper, which calls onViewChanged to
 * bind the header and PDF views, attach the empty view and start initViews. logout is deferred by
 * 600 ms through PdfLogoutRunnable, which comes back through accessSuperLogout to the superclass
 * logout. Lifecycle calls and UiThreadExecutor tasks all run on the main thread.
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
 * Binds the PDF layout views and reads the pdfUrl extra, then starts loading the document.
 */
public final class PDFActivity_ extends PdfViewerActivity
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Static bridge that lets other classes in this package reach the private superLogout.
     */
    static void accessSuperLogout(PDFActivity_ activity, boolean sessionExpired) {
        // Runs the undelayed superclass logout; calling activity.logout here instead would only
        // post another 600 ms task and never reach the superclass.
        activity.superLogout(sessionExpired);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The value returned here is passed back in after super.onCreate, so the swap spans only
        // initialize and the superclass setup.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // registerOnViewChangedListener inside initialize adds this activity to injectionHelper
        // because it is the current notifier during the swap; registering after the restore would
        // attach it to the previous notifier instead.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Inflating here fires onViewChanged through the overridden setContentView, so the views
        // are bound after super.onCreate has returned.
        setContentView(R.layout.activity_pdf);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // navigator and apiHelper are set before super.onCreate, so they are already available to
        // the superclass setup.
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        // getIntent is already set when onCreate runs, so pdfUrl is known before the layout is
        // bound and initViews starts loading.
        readExtras();
        // Android requires this before setContentView, which is called later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners look up views in this activity; findViewById returns null
        // for an id not in the current layout, which is why onViewChanged checks iconView.
        return findViewById(id);
    }

    /**
     * All three overloads inflate first and notify second, so onViewChanged finds the new views;
     * each call rebinds the fields and runs addEmptyView and initViews again.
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
     * Returns a new PdfActivityBuilder holding the given context.
     */
    public static PdfActivityBuilder createIntent(Context context) {
        return new PdfActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Each field is null if its id is missing from the inflated layout; only iconView is
        // checked before use here.
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        this.pdfView = container.internalFindViewById(R.id.pdfview);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new PdfBackClickListener(this));
        }
        // The empty view must exist before initViews, whose loading shows or hides it.
        addEmptyView();
        initViews();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and pdfUrl is then left as it
        // was.
        if (extras != null) {
            // Without this key, pdfUrl keeps whatever value it had.
            if (extras.containsKey("pdfUrl")) {
                pdfUrl = extras.getString("pdfUrl");
            }
        }
    }

    /**
     * Only the field changes; nothing here reloads the document.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reads again so that a replaced intent updates pdfUrl, but only if it carries the key.
        readExtras();
    }

    /**
     * Returns at once; the superclass logout runs on the main thread 600 ms later with the flag
     * captured now, and each call posts its own task.
     */
    @Override
    public void logout(final boolean sessionExpired) {
        // The superclass logout is reached only through PdfLogoutRunnable and the bridge above.
        UiThreadExecutor.runTask("", new PdfLogoutRunnable(this, sessionExpired), 600L);
    }

    /**
     * Private, so outside this class the undelayed superclass logout is reachable only through
     * accessSuperLogout.
     */
    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }
}
