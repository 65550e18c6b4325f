/*
 * Declares the callback that SecurePrefs.migrate invokes before it records the new version,
 * passing the open preferences so that changes can be written there.
 */
package com.sellarel.prefs;

import android.content.SharedPreferences;

public interface MigrationListener {
    /**
     * 监听版本迁移，每次更新新的preference数据结构、或者加密方案改变等，都会被迁移到下一个版本
     * @param prefName 数据模块的名称
     * @param prefs  数据对象
     * @param oldVersion 旧的版本号
     * @param newVersion 新的版本号
     */
    void onUpgrade(String prefName, SharedPreferences prefs, int oldVersion, int newVersion);
}
