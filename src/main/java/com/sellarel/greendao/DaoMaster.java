/*
 * Ties the four entity DAOs to one database and schema version. The constructors register each DAO
 * class, newSession builds DaoSession objects from the resulting config map, and the nested open
 * helpers create or rebuild the tables. createAllTables and dropAllTables call each DAO's static
 * table method in the same fixed order. newDevSession chains these steps: it opens a writable
 * database through DevOpenHelper, wraps it and returns a session.
 */
package com.sellarel.greendao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.util.Log;
import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and DatabaseOpenHelper; raising it makes an existing
     * database run onUpgrade, which for DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** 创建所有的表 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SellarelDao.createTable(db, ifNotExists);
        CommonArgsDao.createTable(db, ifNotExists);
        EventArgsDao.createTable(db, ifNotExists);
        EventContentDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(Database db, boolean ifExists) {
        SellarelDao.dropTable(db, ifExists);
        CommonArgsDao.dropTable(db, ifExists);
        EventArgsDao.dropTable(db, ifExists);
        EventContentDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO that the session looks up must be registered here, since DaoSession reads its
     * config from daoConfigMap by class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SellarelDao.class);
        registerDaoClass(CommonArgsDao.class);
        registerDaoClass(EventArgsDao.class);
        registerDaoClass(EventContentDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses session-scoped identity caching by default, so repeated loads of one key within a
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        // Getting the writable database is what triggers onCreate or onUpgrade.
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            // Tables are created without IF NOT EXISTS, so this fails if any table already exists;
            // onUpgrade drops them first for that reason.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Discards all stored rows before onCreate rebuilds the empty schema; IF EXISTS lets a
            // partly created database upgrade.
            DaoMaster.dropAllTables(db,true);
            onCreate(db);
        }
    }
}
