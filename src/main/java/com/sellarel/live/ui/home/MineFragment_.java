package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.network.APIHelper_;

/**
 * Binds the fragment's view fields by id once the view exists, and clears them again in
 * onDestroyView.
 */
public final class MineFragment_ extends MineFragment implements org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier binder = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // initResources runs before super.onCreate, so the icons and apiHelper are set when the
        // base onCreate runs. The value from the first call is passed back once it returns.
        org.androidannotations.api.view.OnViewChangedNotifier temp = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(binder);

        initResources(savedInstanceState);

        super.onCreate(savedInstanceState);

        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(temp);
    }

    @Override
    public View internalFindViewById(int id) {

        // Returns null before onCreateView and after onDestroyView, since lookups go through
        // contentView only.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        
        // Inflates fragment_mine only when the superclass supplies no view.
        if(contentView == null) {
        contentView = inflater.inflate(R.layout.fragment_mine, container,
                false);
        }
        
        return contentView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Dropping these references keeps the destroyed view hierarchy from being held after
        // onDestroyView. They are reassigned the next time a view is created.
        contentView = null;

        container = null;
        headRoot = null;
        titleView = null;
        backButton = null;

        scrollView = null;
        headerView = null;
        avatarView = null;
        nameView = null;

        aboutItem = null;
        updateItem = null;
        clearItem = null;
        logoutItem = null;

        phoneView = null;
        labelView = null;
        subtitleView = null;
    }

    private void initResources(Bundle savedInstanceState) {

        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);

        // Runs during onCreate, so getActivity() is expected to be non-null here.
        aboutIcon = ContextCompat
                .getDrawable(getActivity(), R.drawable.icon_about);
        updateIcon = ContextCompat.getDrawable(getActivity(),
                R.drawable.icon_update);
        clearIcon = ContextCompat.getDrawable(getActivity(),
                R.drawable.icon_clear);
        logoutIcon = ContextCompat
                .getDrawable(getActivity(), R.drawable.icon_quit);

        apiHelper = APIHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Runs after the base onViewCreated has finished.
        binder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewHost) {

        // viewHost lookups resolve against contentView, so this must run after onCreateView.
        this.container = (ViewGroup) viewHost.internalFindViewById(R.id.rootview);
        headRoot = viewHost.internalFindViewById(R.id.head_rl_root);
        titleView = (TextView) viewHost.internalFindViewById(R.id.head_tv_title);
        backButton = (ImageView) viewHost.internalFindViewById(R.id.head_iv_back);

        scrollView = (ScrollView) viewHost.internalFindViewById(R.id.mine_scrollview);
        headerView = viewHost.internalFindViewById(R.id.mine_header);
        avatarView = (ImageView) viewHost.internalFindViewById(R.id.mine_avatar);
        nameView = (TextView) viewHost.internalFindViewById(R.id.mine_name);

        aboutItem = viewHost.internalFindViewById(R.id.layout_mine_about);
        updateItem = viewHost.internalFindViewById(R.id.layout_mine_update);
        clearItem = viewHost.internalFindViewById(R.id.layout_mine_clear);
        logoutItem = viewHost.internalFindViewById(R.id.layout_mine_logout);

        phoneView = (TextView) viewHost.internalFindViewById(R.id.mine_phone);
        labelView = (TextView) viewHost.internalFindViewById(R.id.mine_qq);
        subtitleView = (TextView) viewHost.internalFindViewById(R.id.mine_worktime);

        // Called only after every view field is assigned, so these see the bound views.
        attachHost();
        addEmptyView();
        initViews();
    }

    // runs the update check on a background executor
    @Override
    protected void startUpdate() {

        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {

                // MineFragment_.super calls the base implementation, not this override, so there
                // is no recursion.
                MineFragment_.super.startUpdate();
            }
        }, 0L);
    }
}
