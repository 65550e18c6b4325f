/*
 * Runs version migration for each named preferences file, acting itself as the listener that
 * SecurePrefs calls with the old and new versions.
 */
package com.sellarel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public enum  PrefsMigrator implements MigrationListener {
    INSTANCE;

    // 变量数组包含所有需要被迁移的Pref模块，以及每个模块升级上来的版本号
    public void migrateAll(Context context, Map<String, Integer> prefsToMigrate) {
        for (String prefName : prefsToMigrate.keySet()) {
            // Unboxing throws NullPointerException if a name maps to a null version.
            int prefVersion = prefsToMigrate.get(prefName);

            SecurePrefs.getInstance(context, prefName).setMigrationListener(this).migrate(prefName, prefVersion);
        }
    }

    @Override
    public void onUpgrade(String prefName, SharedPreferences prefs, int oldVersion, int newVersion) {
        // Visits each version after oldVersion up to newVersion in order, e.g. 1 to 3 visits 2
        // then 3; nothing runs when newVersion is not above oldVersion.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                default:
                    break;
            }
        }
    }


}
