package com.sellarel.greendao;

import a.b.a.b.a_2;
import a.b.a.b.g;
import a.b.a.b_2;
import a.b.a.c.d;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends b_2 {
    public static final int SCHEMA_VERSION = 1;

    /** 创建所有的表 */
    public static void createAllTables(a_2 db, boolean ifNotExists) {
        SellarelDao.createTable(db, ifNotExists);
        CommonArgsDao.createTable(db, ifNotExists);
        EventArgsDao.createTable(db, ifNotExists);
        EventContentDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(a_2 db, boolean ifExists) {
        SellarelDao.dropTable(db, ifExists);
        CommonArgsDao.dropTable(db, ifExists);
        EventArgsDao.dropTable(db, ifExists);
        EventContentDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new g(db));
    }

    public DaoMaster(a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SellarelDao.class);
        registerDaoClass(CommonArgsDao.class);
        registerDaoClass(EventArgsDao.class);
        registerDaoClass(EventContentDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, d.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(d type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        DaoMaster$DevOpenHelper helper = new DaoMaster$DevOpenHelper(context, name);
        a_2 db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
