package com.sellarel.greendao;

import a.b.a.b.a_2;
import a.b.a.b.b_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends b_2 {
        public DaoMaster$OpenHelper(Context context, String name) {
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            DaoMaster.createAllTables(db, false);
        }
    }
