package com.sellarel.prefs;

/**
 * 持有SecurePrefs单例，在首次访问instance时才进行初始化（lazy initialization）
 */
class SecurePrefsHolder {
    static final SecurePrefs instance = new SecurePrefs();
}
