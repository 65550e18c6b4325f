package com.sellarel.live.navigation;

import android.content.Context;

public final class SingletonNavigator extends Navigator {

    private Context appContext;

    private SingletonNavigator(Context context) {
        appContext = context;
    }

    private static SingletonNavigator instance;

    public static SingletonNavigator getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
            instance = new SingletonNavigator(context.getApplicationContext());
            instance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void init() {

    }

}
