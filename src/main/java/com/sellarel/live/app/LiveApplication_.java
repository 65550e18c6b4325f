package com.sellarel.live.app;

import com.sellarel.live.network.APIHelper_;

public final class LiveApplication_ extends BaseApplication {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        initConfig();
        super.onCreate();
    }

    private void initConfig() {
        apiHelper = APIHelper_.getInstance_(this);
    }

    @Override
    protected void initDatabase() {
        org.androidannotations.api.BackgroundExecutor.execute(new SafeCrashTask(this, "", 0L, ""));
    }

    // Lets the background task run the inherited loading without re-scheduling itself
    void superInitDatabase() {
        super.initDatabase();
    }

}
