/*
 * Base for login-flow fragments: it keeps a typed reference to the hosting AuthFlowActivity only
 * while the view exists, and stores an EventMarker that the owner sets through setCallback.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.live.ui.activities.AuthFlowActivity;
import com.sellarel.live.ui.listener.EventMarker;

public abstract class BaseActivityFragment extends BaseNetworkFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so base-class view setup can already reach the activity; a
        // host that is not an AuthFlowActivity makes this cast throw ClassCastException.
        activity = (AuthFlowActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, which is why subclasses null-check activity before each
        // use.
        activity = null;
    }

    protected EventMarker callback;


    protected AuthFlowActivity activity;

    public void setCallback(EventMarker callback) {
        this.callback = callback;
    }
}
