/*
 * Defines the three callbacks an analytics sink receives: a start and end pair keyed by event id,
 * and a single event with a string map of args and an int duration. EventDispatcher fans these
 * out, RealtimeReporter acts only on the args call, and UmengReporter maps all three onto
 * MobclickAgent.
 */
package com.sellarel.event;

import android.content.Context;

import java.util.Map;

public interface EventSink {
    void onEvent(Context context, String eventId);

    void onEventEnd(Context context, String eventId);

    void onEventWithArgs(Context context, String eventId,
                         Map<String, String> eventArgs, int duration);
}
