/*
 * Maps analytics callbacks onto MobclickAgent: the start and end calls become page start and end
 * tracking, and the args call becomes a counted event with its duration as the value. The
 * constructor configures the agent once, so it must be built before any events are sent.
 */
package com.sellarel.event;

import android.app.Activity;
import android.content.Context;

import com.sellarel.base.App;
import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengReporter implements EventSink {
    /**
     * In debug mode, encryption and uncaught-exception capture are switched off. Activity duration
     * tracking is off in both modes, which leaves page timing to onEvent and onEventEnd.
     */
    public UmengReporter(boolean debugable) {
        MobclickAgent.setDebugMode(debugable);
        MobclickAgent.setScenarioType(App.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(!debugable);
        MobclickAgent.setCatchUncaughtExceptions(!debugable);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        LogUtils.log(eventId);
        // For an Activity, dots become underscores, so "app.bekt.home" is tracked as
        // "app_bekt_home". The default and skip ids are not tracked as pages, but onResume still
        // runs. Other contexts pass the id unchanged.
        if (context instanceof Activity) {
            if (!StringUtils.isEqual(eventId, "app.bekt.default") && !StringUtils.isEqual(eventId, "app.bekt.skip")) {
                MobclickAgent.onPageStart(eventId.replace(".", "_"));
            }
            MobclickAgent.onResume(context);
        } else {
            MobclickAgent.onPageStart(eventId);
        }
    }

    @Override
    public void onEventEnd(Context context, String eventId) {
        LogUtils.log(eventId);
        // Mirrors onEvent, so a page is ended under the same transformed name it was started with,
        // and onPause pairs with onResume.
        if (context instanceof Activity) {
            if (!StringUtils.isEqual(eventId, "app.bekt.default") && !StringUtils.isEqual(eventId, "app.bekt.skip")) {
                MobclickAgent.onPageEnd(eventId.replace(".", "_"));
            }
            MobclickAgent.onPause(context);
        } else {
            MobclickAgent.onPageEnd(eventId);
        }
    }

    @Override
    public void onEventWithArgs(Context context, String eventId,
                                Map<String, String> eventArgs, int duration) {
        LogUtils.log(eventId);
        // The map and duration go through as given, with the dots in the id replaced by
        // underscores.
        MobclickAgent.onEventValue(context, eventId.replace(".", "_"), eventArgs, duration);
    }

}
