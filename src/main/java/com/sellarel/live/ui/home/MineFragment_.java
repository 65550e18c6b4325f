/*
 * Subclass of MineFragment that wires it to the AndroidAnnotations runtime. onCreate loads the
 * item icons and apiHelper and registers the fragment with its own notifier, and onCreateView
 * supplies the layout. onViewCreated then fires that notifier, so onViewChanged looks up every
 * view field and runs the base setup methods. The lookups search contentView, so they work only
 * between onCreateView and onDestroyView, where the references are dropped. startUpdate is
 * rerouted so the base update check runs on the UI thread.
 */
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

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the fragment's view fields by id once the view exists, and clears them again in
 * onDestroyView.
 */
public final class MineFragment_ extends MineFragment implements HasViews,
        OnViewChangedListener {

    /**
     * Notifier private to this fragment; its only listener is this fragment, so notifyViewChanged
     * calls back onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView and handed to the framework; it is set again on every
     * view creation.
     */
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // initResources runs before super.onCreate, so the icons and apiHelper are set when the
        // base onCreate runs. The value from the first call is passed back once it returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);

        // The registerOnViewChangedListener call inside attaches this fragment to whichever
        // notifier is current, which the swap above makes onViewChangedNotifier; after the restore
        // it would attach to the previous one, and onViewChanged would never fire.
        initResources(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Puts back the notifier that was current before, so the swap covers only this fragment's
        // setup.
        OnViewChangedNotifier.replaceNotifier(previous);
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
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would give the view a parent before the framework adds it.
        contentView = inflater.inflate(R.layout.fragment_mine, container,
                false);
        }
        
        return contentView;
    }

    @Override
    public void onDestroyView() {

        // The base cleanup runs first, while the view fields are still set; only after it are they
        // nulled.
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
        qqView = null;
        workTimeView = null;
    }

    private void initResources(Bundle savedInstanceState) {

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Runs during onCreate, so getActivity() is expected to be non-null here.
        aboutIcon = ContextCompat
                .getDrawable(getActivity(), R.drawable.icon_about);
        updateIcon = ContextCompat.getDrawable(getActivity(),
                R.drawable.icon_update);
        clearIcon = ContextCompat.getDrawable(getActivity(),
                R.drawable.icon_clear);
        logoutIcon = ContextCompat
                .getDrawable(getActivity(), R.drawable.icon_quit);

        // apiHelper is set here along with the icons, so it is ready before the base onCreate and
        // any view setup.
        apiHelper = APIHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Runs after the base onViewCreated has finished.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // hasViews lookups resolve against contentView, so this must run after onCreateView.
        this.container = (ViewGroup) hasViews.internalFindViewById(R.id.rootview);
        headRoot = hasViews.internalFindViewById(R.id.head_rl_root);
        // A missing id leaves its field null; an id bound to a view of another type makes the cast
        // throw ClassCastException.
        titleView = (TextView) hasViews.internalFindViewById(R.id.head_tv_title);
        backButton = (ImageView) hasViews.internalFindViewById(R.id.head_iv_back);

        scrollView = (ScrollView) hasViews.internalFindViewById(R.id.mine_scrollview);
        headerView = hasViews.internalFindViewById(R.id.mine_header);
        avatarView = (ImageView) hasViews.internalFindViewById(R.id.mine_avatar);
        nameView = (TextView) hasViews.internalFindViewById(R.id.mine_name);

        aboutItem = hasViews.internalFindViewById(R.id.layout_mine_about);
        updateItem = hasViews.internalFindViewById(R.id.layout_mine_update);
        clearItem = hasViews.internalFindViewById(R.id.layout_mine_clear);
        logoutItem = hasViews.internalFindViewById(R.id.layout_mine_logout);

        phoneView = (TextView) hasViews.internalFindViewById(R.id.mine_phone);
        qqView = (TextView) hasViews.internalFindViewById(R.id.mine_qq);
        workTimeView = (TextView) hasViews.internalFindViewById(R.id.mine_worktime);

        // Called only after every view field is assigned, so these see the bound views.
        attachHost();
        addEmptyView();
        initViews();
    }

    // runs the update check on the UI thread
    @Override
    protected void startUpdate() {

        // Hands the base call to UiThreadExecutor with an empty task id and zero delay, so it is
        // not held back.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {

                // MineFragment_.super calls the base implementation, not this override, so there
                // is no recursion.
                MineFragment_.super.startUpdate();
            }
        }, 0L);
    }
}
