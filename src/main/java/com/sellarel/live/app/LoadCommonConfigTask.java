/*
 * Runs application.superLoadCommonConfig as a BackgroundExecutor task under the given id, delay
 * and group.
 */
package com.sellarel.live.app;

import org.androidannotations.api.BackgroundExecutor.Task;

class LoadCommonConfigTask extends Task {
    final LiveApplication_ application;

    LoadCommonConfigTask(LiveApplication_ application, final String id, final long delay, final String group) {
        super(id, delay, group);
        this.application = application;
    }

    @Override
    public void execute() {
        try {
            application.superLoadCommonConfig();
        } catch (Throwable e) {
            // Any failure, even an Error, is passed to the default uncaught handler instead of
            // ending quietly on the executor's thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
