/*
 * Process-wide Navigator, built once from the application context so it never holds on to an
 * activity.
 */
package com.sellarel.live.navigation;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingletonNavigator extends Navigator {

    private Context appContext;

    private SingletonNavigator(Context context) {
        appContext = context;
    }

    private static SingletonNavigator instance;

    public static SingletonNavigator getInstance(Context context) {
        if (instance == null) {
            // The current view notifier is cleared during construction and then restored, so
            // building the navigator does not register with a view that is being set up.
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SingletonNavigator(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void init() {

    }

}
