/*
 * Its instance never has openPrefs called, so it serves only as a monitor.
 */
package com.sellarel.prefs;

/**
 * 持有migrate加锁用的共享SecurePrefs实例，在首次访问instance时才进行初始化（lazy initialization）
 */
class SecurePrefsHolder {
    static final SecurePrefs instance = new SecurePrefs();
}
