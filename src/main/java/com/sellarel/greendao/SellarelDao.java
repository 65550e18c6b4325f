package com.sellarel.greendao;

import a.b.a.a_2;
import a.b.a.b.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class SellarelDao extends a_2<Sellarel, Long> {

    public static final String TABLENAME = "SELLAREL";


    public SellarelDao(a.b.a.d.a_2 config) {
        super(config);
    }
    
    public SellarelDao(a.b.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(a.b.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"SELLAREL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INFO\" TEXT NOT NULL ," + // 1: info
                "\"TIME_STAMP\" TEXT);"); // 2: timeStamp
        // 按时间戳建立唯一索引
        db.a("CREATE UNIQUE INDEX " + constraint + "IDX_SELLAREL_TIME_STAMP_DESC ON SELLAREL" +
                " (\"TIME_STAMP\" DESC);");
    }

    /** 删除表 */
    public static void dropTable(a.b.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BU2CLASS\"";
        db.a(sql);
    }

    @Override
    protected final void bindValues(d stmt, Sellarel entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getInfo());
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.a(3, timeStamp);
        }
    }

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
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
