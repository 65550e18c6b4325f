package com.sellarel.clicks;

import android.view.View;

import b.c.b_2;
import b.c_2;

import com.sellarel.util.DeviceUtils;

import java.util.concurrent.TimeUnit;

/** 封装View click事件*/
public class ViewClicks {
    public static c_2<View> clicks(View view) {
        DeviceUtils.requireNonNull(view, "view == null");
        return c_2.a(new ViewClickOnSubscribe(view));
    }

    public static void throttleClicks(View view, long duration, TimeUnit unit, b_2 action1) {
        clicks(view).a(duration, unit).a(action1);
    }
}
