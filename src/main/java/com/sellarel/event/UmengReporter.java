package com.sellarel.event;

import android.app.Activity;
import android.content.Context;

import com.sellarel.base.App;
import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;
import com.c.a.b_2;
import com.c.a.c_2;

import java.util.Map;

public class UmengReporter implements EventSink {
    public UmengReporter(boolean debugable) {
        b_2.d(debugable);
        b_2.a(App.getContext(), c_2.E_UM_NORMAL);
        b_2.a(!debugable);
        b_2.b(!debugable);
        b_2.c(false);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        LogUtils.log(eventId);
        if (context instanceof Activity) {
            if (!StringUtils.isEqual(eventId, "app.bekt.default") && !StringUtils.isEqual(eventId, "app.bekt.skip")) {
                b_2.a(eventId.replace(".", "_"));
            }
            b_2.b(context);
        } else {
            b_2.a(eventId);
        }
    }

    @Override
    public void onEventEnd(Context context, String eventId) {
        LogUtils.log(eventId);
        if (context instanceof Activity) {
            if (!StringUtils.isEqual(eventId, "app.bekt.default") && !StringUtils.isEqual(eventId, "app.bekt.skip")) {
                b_2.b(eventId.replace(".", "_"));
            }
            b_2.a(context);
        } else {
            b_2.b(eventId);
        }
    }

    @Override
    public void onEventWithArgs(Context context, String eventId,
                                Map<String, String> eventArgs, int duration) {
        LogUtils.log(eventId);
        b_2.a(context, eventId.replace(".", "_"), eventArgs, duration);
    }

}
