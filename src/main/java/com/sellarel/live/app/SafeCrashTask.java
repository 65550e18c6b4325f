package com.sellarel.live.app;

import org.androidannotations.api.BackgroundExecutor.Task;

class SafeCrashTask extends Task {
    final LiveApplication_ application;

    SafeCrashTask(LiveApplication_ application, final String id, final long delay, final String group) {
        super(id, delay, group);
        this.application = application;
    }

    @Override
    public void execute() {
        try {
            application.superInitDatabase();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
