/*
 * Sets up process-wide state when the application starts: it keeps a static application Context, a
 * cached network-type integer and a greenDAO session over an encrypted database. The constructor
 * and onCreate store the context, and onCreate then starts NetworkMonitor, which reads that
 * context back through getContext. initWithConfig is a separate step that fills the network type,
 * opens the database and, given a config, sets up logging and event reporters.
 */
package com.sellarel.base;

import android.app.Application;
import android.content.Context;

import com.sellarel.event.EventDispatcher;
import com.sellarel.event.RealtimeReporter;
import com.sellarel.event.UmengReporter;
import com.sellarel.greendao.DaoMaster;
import com.sellarel.greendao.DaoSession;
import com.sellarel.model.UserProfile;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;

import org.greenrobot.greendao.database.Database;

public class App extends Application {

    private static DaoSession daoSession;

    /**
     * Storing the instance here means getContext works even before onCreate runs.
     */
    public App() {
        App.context = this;
    }

    private static Context context;

    public static void setContext(Context context) {
        App.context = context;
    }

    /**
     * Throws instead of returning null, so a caller that runs before the context is set fails at
     * once.
     */
    public static Context getContext() {
        if (context == null) {
            throw new RuntimeException("Application Context is NULL");
        }
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before register, because NetworkMonitor.register fetches the context through
        // getContext.
        setContext(this);
        NetworkMonitor.getInstance().register();
    }

    /**
     * Stays 0 until initWithConfig or a NetworkMonitor callback sets it.
     */
    private static int networkType = 0;

    public static int getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(int nType) {
        App.networkType = nType;
    }

    public void initWithConfig(Context context, AppInfo config) {

        networkType = DeviceUtils.getNetworkType(context);

        initDatabase();

        // A null config still opens the database but skips logging and reporter setup.
        if (config != null) {
            LogUtils.init(config.packageName, config.debug);
            EventDispatcher.INSTANCE.addListeners(new UmengReporter(config.debug)
                    , new RealtimeReporter(config));
        }
    }

    private void initDatabase() {
        DaoMaster.DevOpenHelper helper;
        // encrypted SQLCipher database
        helper = new DaoMaster.DevOpenHelper(this, "sellarel-db");
        Database db = helper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Returns null until initWithConfig has run initDatabase.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static UserProfile provideUserProfile(Context context) {
        return null;
    }
}
