package com.sellarel.live.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.live.navigation.SingletonNavigator;
import com.sellarel.live.network.APIHelper_;

/**
 * Binds the shared header and root container, then sets up the tabs; no intent extras are read.
 */
public final class MainActivity_ extends MainTabActivity
        implements a.a.a.b.a_2, a.a.a.b.b_2 {

    // LifeCycle management.
    private final a.a.a.b.c_2 injectionHelper = new a.a.a.b.c_2();

    /**
     * Static bridges that let other classes in this package reach the private super calls at the
     * end of the class.
     */
    static void accessSuperInitPresenter(MainActivity_ activity) {
        activity.superInitPresenter();
    }

    static void accessSuperLogout(MainActivity_ activity, boolean success) {
        activity.superLogout(success);
    }

    static void accessSuperFinishActivity(MainActivity_ activity) {
        activity.superFinishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The value returned here is passed back in after super.onCreate, so the swap spans only
        // initialize and the superclass setup.
        a.a.a.b.c_2 previous = a.a.a.b.c_2.a(injectionHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        a.a.a.b.c_2.a(previous);
        setContentView(com.sellarel.live.R.layout.activity_main);
    }

    private void initialize(Bundle savedInstanceState) {
        a.a.a.b.c_2.a((a.a.a.b.b_2) this);
        presenter = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        // Android requires this before setContentView, which is called later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.a((a.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.a((a.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a((a.a.a.b.a_2) this);
    }

    public static MainActivityBuilder createIntent(Context context) {
        return new MainActivityBuilder(context);
    }

    @Override
    public void a(a.a.a.b.a_2 container) {
        this.contentView = (View) container.findViewById(com.sellarel.live.R.id.head_rl_root);
        this.titleView = (TextView) container.findViewById(com.sellarel.live.R.id.head_tv_title);
        this.iconView = (ImageView) container.findViewById(com.sellarel.live.R.id.head_iv_back);
        this.container = (ViewGroup) container.findViewById(com.sellarel.live.R.id.rootview);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new MainBackClickListener(this));
        }
        attachHost();
        addEmptyView();
        // Runs last, after the header views are bound and the host and empty view are attached.
        setupTabs();
    }

    @Override
    public void logout(final boolean success) {
        a.a.a.e.a("", new MainStateRunnable(this, success), 600L);
    }

    @Override
    protected void initPresenter() {
        // initPresenter, logout and finishActivity each hand off to a runnable; the original
        // behaviour lives in the superXxx methods below.
        a.a.a.e.a("", new MainRunnable(this), 0L);
    }

    @Override
    public void finishActivity() {
        a.a.a.e.a("", new MainRefreshRunnable(this), 300L);
    }

    private void superInitPresenter() {
        super.initPresenter();
    }

    private void superLogout(boolean success) {
        super.logout(success);
    }

    private void superFinishActivity() {
        super.finishActivity();
    }
}
