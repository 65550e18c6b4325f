/*
 * Sets up the app process in a fixed order after super.onCreate: it migrates preferences, sets up
 * analytics, loads common.json into AppConfig, then logs a saved user back in. apiHelper is never
 * assigned in this class, so a subclass must set it before calling super.onCreate, as
 * LiveApplication_ does.
 */
package com.sellarel.live.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellarel.base.App;
import com.sellarel.base.AppInfo;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.models.Common;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.APIHelper;
import com.sellarel.prefs.PrefsMigrator;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends App {
    private com.b.a.b_2 tracker;
    protected APIHelper apiHelper;

    /**
     * Reads the tracker from the application object, so any context in this process works,
     * including an activity.
     */
    public static com.b.a.b_2 getTracker(Context context) {
        return ((BaseApplication)context.getApplicationContext()).tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = com.b.a.a_2.a(this);
        initConfig();
        initAnalytics();
        initHooks();
        loadCommonConfig();
        autoLogin();
    }

    private void initConfig() {
        Map<String, Integer> configs = new HashMap<String, Integer>();
        configs.put("UserConfig", 1);
        configs.put("DefaultConfig", 1);

        PrefsMigrator.INSTANCE.migrateAll(this, configs);
    }

    private void initAnalytics() {
        AppInfo config = new AppInfo();
        config.packageName = "com.sellarel.live";
        config.debug = false;
        config.versionCode = 1000000;
        config.versionName = "1.0.0";
        config.channel = DeviceUtils.getMetaData("UMENG_CHANNEL");

        initWithConfig(this, config);
    }

    private void initHooks() {

    }

    /**
     * Protected so a subclass can change when loading happens; this version reads synchronously on
     * the calling thread.
     */
    protected void loadCommonConfig() {
        try {
            InputStream fin = getAssets().open("common.json");
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            int ch;
            // Copies the asset into memory one byte at a time; toString then decodes it with the
            // platform default charset.
            while ((ch = fin.read()) != -1) {
                outSteam.write(ch);
            }
            fin.close();
            JSONObject result = JSON.parseObject(outSteam.toString());
            AppConfig.commonConfig = JSONObject.toJavaObject(result, Common.class);
        } catch (Exception e) {
            LogUtils.logError("common.json.error>>>" + e.getMessage());
        }
    }

    private void autoLogin() {
        // Only a user the session already marks as logged in is logged in again, using the phone
        // number and password saved with the session.
        boolean isLogin = UserSession.getInstance().isLogin();
        if (isLogin) {
            UserInfo user = UserSession.getInstance().getCurrentUser();
            Map<String, String> params = new HashMap<String, String>();
            params.put("phoneNo", user.getPhoneNo());
            params.put("password", user.getPassword());
            apiHelper.checkCookieExpiredAutoLogin(params);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);
    }

}
