/*
 * Application subclass that supplies the APIHelper before BaseApplication.onCreate runs and moves
 * common config loading onto a background thread.
 */
package com.sellarel.live.app;

import com.sellarel.live.network.APIHelper_;

import org.androidannotations.api.BackgroundExecutor;

public final class LiveApplication_ extends BaseApplication {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        // instance and apiHelper are set before super.onCreate because autoLogin runs inside it
        // and uses apiHelper.
        instance = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        apiHelper = APIHelper_.getInstance_(this);
    }

    @Override
    protected void loadCommonConfig() {
        // AppConfig.commonConfig may still be null while the rest of onCreate and the first
        // screens run.
        BackgroundExecutor.execute(new LoadCommonConfigTask(this, "", 0L, ""));
    }

    // Lets the background task run the inherited loading without re-scheduling itself
    void superLoadCommonConfig() {
        super.loadCommonConfig();
    }

}
