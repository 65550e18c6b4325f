/*
 * Fans every analytics call out to a list of registered sinks through one enum singleton,
 * INSTANCE, which is itself an EventSink so callers report to it as to any single sink. Sinks are
 * called in the order they were added, and null entries are removed as a dispatch reaches them.
 * The start and end calls drop the "app.bekt.skip" id before any sink sees it, while the call with
 * args forwards every id.
 */
package com.sellarel.event;

import android.content.Context;

import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum EventDispatcher implements EventSink {
    INSTANCE;
    /**
     * This unsynchronized list is shared by all three dispatch methods, and a sink added twice is
     * called twice per event.
     */
    private List<EventSink> listeners = new ArrayList<>();

    /**
     * Appends in argument order. It must not run from inside a sink's callback during a dispatch,
     * since the ArrayList iterator would then throw ConcurrentModificationException.
     */
    public void addListeners(EventSink... sinks) {
        for (int i = 0; i < sinks.length; i++) {
            listeners.add(sinks[i]);
        }
    }

    @Override
    public void onEvent(Context context, String eventId) {
        LogUtils.log("eventId>>>" + eventId);
        if (StringUtils.isEqual(eventId, "app.bekt.skip")) {
            return;
        }
        Iterator<EventSink> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            EventSink listener = iterator.next();
            // Null entries, such as one passed as a vararg, are pruned through the iterator, the
            // only way to remove from the list during this loop without that exception.
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onEvent(context, eventId);
            }
        }
    }

    @Override
    public void onEventEnd(Context context, String eventId) {
        LogUtils.log("eventId>>>" + eventId);
        if (StringUtils.isEqual(eventId, "app.bekt.skip")) {
            return;
        }
        Iterator<EventSink> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            EventSink listener = iterator.next();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onEventEnd(context, eventId);
            }
        }
    }

    @Override
    public void onEventWithArgs(Context context, String eventId,
                                Map<String, String> eventArgs, int duration) {
        LogUtils.log("eventId>>>" + eventId + ">>>eventArgs>>>" + eventArgs + ">>>duration>>>" + duration);
        // Unlike onEvent and onEventEnd, there is no skip check here, so the skip id still reaches
        // every sink.
        Iterator<EventSink> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            EventSink listener = iterator.next();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onEventWithArgs(context, eventId, eventArgs, duration);
            }
        }
    }
}
