package com.sellarel.live.app;

import a.a.a.c_2;

class SafeCrashTask extends c_2 {
    final LiveApplication_ application;

    SafeCrashTask(LiveApplication_ application, final String id, final long delay, final String group) {
        super(id, delay, group);
        this.application = application;
    }

    @Override
    public void a() {
        try {
            application.superInitDatabase();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
