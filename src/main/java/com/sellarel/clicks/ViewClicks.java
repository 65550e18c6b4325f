/*
 * Turns a View's clicks into an Observable, optionally rate-limited, after checking that the view
 * is present.
 */
package com.sellarel.clicks;

import android.view.View;

import rx.functions.Action1;
import rx.Observable;

import com.sellarel.util.DeviceUtils;

import java.util.concurrent.TimeUnit;

/** 封装View click事件*/
public class ViewClicks {
    public static Observable<View> clicks(View view) {
        DeviceUtils.requireNonNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    public static void throttleClicks(View view, long duration, TimeUnit unit, Action1 action) {
        // throttleFirst passes the first click of each window and drops the rest, e.g. 500 ms with
        // clicks at 0, 200 and 600 ms delivers 0 and 600.
        clicks(view).throttleFirst(duration, unit).subscribe(action);
    }
}
