package com.sellarel.live.network;

import a.a.a.b.c_2;

import android.content.Context;

public final class APIHelper_ extends APIHelper {

    private static APIHelper_ instance_;
    private Context context_;

    private APIHelper_(Context context) {
        this.context_ = context;
    }

    public static APIHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            c_2 savedInjection = c_2.a((c_2) null);
            instance_ = new APIHelper_(context.getApplicationContext());
            instance_.init_();
            c_2.a(savedInjection);
        }
        return instance_;
    }

    private void init_() {
    }
}
