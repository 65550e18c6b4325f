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
            a.a.a.b.c_2 previous = a.a.a.b.c_2.a((a.a.a.b.c_2) null);
            instance = new SingletonNavigator(context.getApplicationContext());
            instance.init();
            a.a.a.b.c_2.a(previous);
        }
        return instance;
    }

    private void init() {

    }

}
