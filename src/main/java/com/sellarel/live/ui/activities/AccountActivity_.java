/*
 * Binds the account screen's header and account views once a layout is set, attaches click
 * listeners, reads the isContinueUse extra and delays logout. onCreate installs this activity's
 * own OnViewChangedNotifier while initialize runs, so the listener registration lands on it, and
 * then restores the previous notifier. Each setContentView override then fires notifyViewChanged,
 * which runs onViewChanged to look up views, wire clicks and call addEmptyView and populateViews.
 * The logout override posts a task to the UI thread with a 600 ms delay. The static access bridge
 * lets other classes in the package reach the inherited logout.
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
 * Binds the account layout views and reads the isContinueUse extra into continueUse.
 */
public final class AccountActivity_ extends LoginBaseActivity
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Package-private static entry to the private superLogout; logout itself is overridden to post
     * a task, so this is the only way other classes here reach the inherited behaviour.
     */
    static void accessSuperLogout(AccountActivity_ activity, boolean sessionExpired) {
        activity.superLogout(sessionExpired);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // replaceNotifier returns the notifier it displaced, so the later call restores it;
        // registrations made during initialize attach to injectionHelper only.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // initialize runs before super.onCreate so navigator, apiHelper and continueUse are set by
        // the time the superclass runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Called after the notifier is restored; the override below still notifies
        // injectionHelper, which runs onViewChanged.
        setContentView(R.layout.activity_account);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        readExtras();
        // Android rejects window features requested after content has been added, so this must
        // precede every setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the super call so lookups in onViewChanged see the new
        // hierarchy; the same holds for the other two variants.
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
        // findViewById returns null for ids missing from the layout, which is why the listener
        // setup in onViewChanged checks for null.
        return findViewById(id);
    }

    public static AccountActivityBuilder createIntent(Context context) {
        return new AccountActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Only iconView, otherWayButton and primaryButton are null-checked below; the other fields
        // may stay null if the layout lacks their ids.
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        this.phoneView = container.internalFindViewById(R.id.account_tv_phone);
        this.primaryButton = container.internalFindViewById(R.id.account_btn_xbj_login);
        this.otherWayButton = container.internalFindViewById(R.id.account_tv_otherWay);
        this.avatarView = container.internalFindViewById(R.id.account_ci_head);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new AccountBackClickListener(this));
        }
        if (this.otherWayButton != null) {
            this.otherWayButton.setOnClickListener(new AccountOtherWayClickListener(this));
        }
        if (this.primaryButton != null) {
            this.primaryButton.setOnClickListener(new AccountPrimaryClickListener(this));
        }
        // Both calls run after every field is assigned, so they see the final bindings.
        addEmptyView();
        populateViews();
    }

    private void readExtras() {
        // getExtras returns null when the intent carries no extras, hence the outer check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without this key, continueUse keeps whatever value it had.
            if (extras.containsKey("isContinueUse")) {
                continueUse = extras.getBoolean("isContinueUse");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reads again so that a replaced intent updates continueUse, but only if it carries the key.
        readExtras();
    }

    @Override
    public void logout(final boolean sessionExpired) {
        // The superclass logout is reached only through AccountLogoutRunnable and the bridge above.
        UiThreadExecutor.runTask("", new AccountLogoutRunnable(this, sessionExpired), 600L);
    }

    /**
     * Kept private so callers outside the class go through accessSuperLogout.
     */
    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }
}
