/*
 * Base fragment that reports page start in onResume and page end in onPause through
 * EventDispatcher, using the name its subclass returns from getPageName; trackEvent forwards
 * custom events with the fragment's context.
 */
package com.sellarel.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sellarel.event.EventDispatcher;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    protected String simpleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventDispatcher.INSTANCE.onEvent(getContext(), getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventDispatcher.INSTANCE.onEventEnd(getContext(), getPageName());
    }

    public void trackEvent(String eventId, Map<String, String> arg, int value) {
        EventDispatcher.INSTANCE.onEventWithArgs(getContext(), eventId, arg, value);
    }

    protected abstract String getPageName();
}
