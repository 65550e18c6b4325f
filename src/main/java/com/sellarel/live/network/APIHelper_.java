/*
 * Lazily creates one shared APIHelper bound to the application context, so every caller gets the
 * same worker and cookie state.
 */
package com.sellarel.live.network;

import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;

public final class APIHelper_ extends APIHelper {

    private static APIHelper_ instance_;
    private Context context_;

    private APIHelper_(Context context) {
        this.context_ = context;
    }

    public static APIHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier savedInjection = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the passed one, so the singleton does not
            // hold on to a shorter-lived context.
            instance_ = new APIHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(savedInjection);
        }
        return instance_;
    }

    private void init_() {
    }
}
