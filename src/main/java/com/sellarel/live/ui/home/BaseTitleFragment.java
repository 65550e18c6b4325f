/*
 * Base for fragments shown inside MainTabActivity; it holds that activity and the title-bar views
 * that subclasses bind.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.live.ui.activities.MainTabActivity;

public abstract class BaseTitleFragment extends BaseNetworkFragment  {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so base setup can use it; another host type makes this
        // cast throw.
        activity = (MainTabActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView, so activity stays set while the fragment
        // lives without a view.
        activity = null;
    }

    protected MainTabActivity activity;
    protected View headRoot;
    protected TextView titleView;
    protected ImageView backButton;
}
