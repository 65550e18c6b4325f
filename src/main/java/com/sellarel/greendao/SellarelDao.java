/*
 * Maps Sellarel objects to the SELLAREL table, where info is required and timeStamp must be unique
 * among non-null values. Static methods build and drop the table and its index, and bindValues
 * fills statements with entity fields. readKey and readEntity rebuild entities from cursor
 * columns, and updateKeyAfterInsert copies the generated row id back.
 */
package com.sellarel.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class SellarelDao extends AbstractDao<Sellarel, Long> {

    public static final String TABLENAME = "SELLAREL";

    /**
     * The ordinals give the column positions _id, INFO and TIME_STAMP.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
        public final static Property TimeStamp = new Property(2, String.class, "timeStamp", false, "TIME_STAMP");
    }

    public SellarelDao(DaoConfig config) {
        super(config);
    }
    
    public SellarelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index makes a plain insert with an existing timeStamp fail; SQLite treats
        // NULLs as distinct, so rows without a timeStamp are not limited by it.
        db.execSQL("CREATE TABLE " + constraint + "\"SELLAREL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INFO\" TEXT NOT NULL ," + // 1: info
                "\"TIME_STAMP\" TEXT);"); // 2: timeStamp
        // 按时间戳建立唯一索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SELLAREL_TIME_STAMP_DESC ON SELLAREL" +
                " (\"TIME_STAMP\" DESC);");
    }

    /** 删除表 */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELLAREL\"";
        // Dropping the table also removes its index in SQLite.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sellarel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // info is bound without a null check, so it must be non-null, matching the NOT NULL
        // column.
        stmt.bindString(2, entity.getInfo());
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(3, timeStamp);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for raw Android statements; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sellarel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getInfo());
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(3, timeStamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public Sellarel readEntity(Cursor cursor, int offset) {
        // info is read without an isNull check, relying on the NOT NULL column; offset is the
        // first column of this entity in the row.
        Sellarel entity = new Sellarel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // info
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // timeStamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Sellarel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfo(cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Sellarel entity, long rowId) {
        // Stores the rowid that SQLite assigned, since _id is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Sellarel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Sellarel entity) {
        // Dereferences entity, so it must not be null, unlike the argument to getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
