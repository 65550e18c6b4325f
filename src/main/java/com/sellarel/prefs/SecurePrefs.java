/*
 * Wraps a named SharedPreferences file with chainable put and get methods, including encrypted
 * variants that encrypt both key and value before storing and decrypt on read. getInstance makes a
 * new wrapper on each call, but openPrefs takes the SharedPreferences and Editor from static
 * per-name caches. All wrappers for one file therefore share one editor, and a commit from any of
 * them writes everything pending on it. migrate records a stored version under a class-wide lock.
 */
package com.sellarel.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.sellarel.util.DesUtils;
import com.sellarel.util.TextCodec;

import java.util.Map;
import java.util.WeakHashMap;

/* * 项目使用方式为getInstance(每次返回指定文件的实例)+链式调用 * * 使用方法: * SecurePrefs.getInstance(getApplicationContext(), "pref_file_name").putString("key1","value1").putString("key2","value2").commit() * SecurePrefs.getInstance(getApplicationContext(), "pref_file_name").getString("key1",null) */

public class SecurePrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Weak keys let a cached entry disappear once nothing else holds its name string, so openPrefs
     * checks for it and reopens and re-caches it when it is gone.
     */
    private static Map<String, SharedPreferences> prefsCache = new WeakHashMap<>();
    private static Map<String, SharedPreferences.Editor> editorCache = new WeakHashMap<>();
    private MigrationListener migrationListener;
    private byte[] keyBytes = "CHANGEME".getBytes(); //秘钥

    private void openPrefs(Context context, String prefName) {

        if (prefsCache.containsKey(prefName) && prefsCache.get(prefName) != null) {
            prefs = prefsCache.get(prefName);
        } else {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefsCache.put(prefName, prefs);
        }
        if (editorCache.containsKey(prefName) && editorCache.get(prefName) != null) {
            editor = editorCache.get(prefName);
        } else {
            editor = prefs.edit();
            editorCache.put(prefName, editor);
        }
    }

    SecurePrefs(){}

    public static SecurePrefs getInstance(Context context, String prefName) {
        SecurePrefs instance = new SecurePrefs();
        instance.openPrefs(context, prefName);
        return instance;
    }

    /** 设置版本全局改变监听 */
    public SecurePrefs setMigrationListener(MigrationListener migrationListener) {
        this.migrationListener = migrationListener;
        return this;
    }

    public void migrate(String prefName, int prefVersion) {
        // Locks on one object shared by every SecurePrefs, so migrations of different files never
        // run at the same time.
        synchronized (SecurePrefsHolder.instance) {
            // A file with no stored version is treated as version 1; the version key is stored
            // unencrypted.
            int oldVersion = prefs.getInt("version", 1);
            if (migrationListener != null) {
                migrationListener.onUpgrade(prefName, prefs, oldVersion, prefVersion);
            }
            // Uses commit rather than apply, so the new version is on disk before migrate returns;
            // it is written even when no listener is set.
            editor.putInt("version", prefVersion).commit();
        }
    }

    public void commit()
    {
        // apply writes asynchronously where it is available; older platforms fall back to the
        // synchronous commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.apply();
        }
        else {
            editor.commit();
        }
    }

    public SecurePrefs remove(String... keys) {
        for (int i = 0; i < keys.length; i++) {
            // Keys pass through encrypt, so only entries written with encrypted keys, as by
            // putEncryptedString, are matched.
            editor.remove(encrypt(keys[i]));
        }
        // Removal is committed immediately, together with anything else pending on the shared
        // editor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.apply();
        }
        else {
            editor.commit();
        }
        return this;
    }

    public SecurePrefs putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public SecurePrefs putEncryptedLong(String key, long value) {
        return putEncryptedString(key, String.valueOf(value));
    }

    public SecurePrefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public SecurePrefs putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public SecurePrefs putEncryptedString(String key, String value) {
        editor.putString(encrypt(key), encrypt(value));
        return this;
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public long getEncryptedLong(String key, long defaultValue) {
        String value = getEncryptedString(key, null);
        // A value that decrypts to empty text, including after a failed decryption, makes
        // Long.parseLong throw NumberFormatException.
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // A null default becomes empty text, so a missing key returns empty text rather than null.
        if (defaultValue == null) {
            defaultValue = "";
        }
        return prefs.getString(key, defaultValue);
    }

    public String getEncryptedString(String key, String defaultValue) {
        // The lookup relies on encrypt producing the same text for the same key every time.
        String result = prefs.getString(encrypt(key), null);
        return result == null ? defaultValue : decrypt(result);
    }

    /** 将value用密钥加密，然后对加密后的密文用 TextCodec 进行编码 */
    private String encrypt(String value) {
        // Null or empty input yields empty text instead of being encrypted.
        return TextUtils.isEmpty(value) ? "" : TextCodec.encode(DesUtils.encrypt(value.getBytes(), keyBytes));

    }
    /** 将encrypted使用 TextCodec 进行decode，然后对decode后的密文进行解密 */
    private String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        String result = null;
        byte[] decrypted = DesUtils.decrypt(TextCodec.decode(encrypted.toCharArray()), keyBytes);
        // A null result from DesUtils.decrypt falls through to empty text, so a failed decryption
        // never surfaces as null.
        if (decrypted != null) {
            result = new String(decrypted);
        }

        if (result == null) {
            result = "";
        }

        return result;
    }
}
