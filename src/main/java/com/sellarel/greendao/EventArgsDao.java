/*
 * Maps EventArgs objects to rows of the EVENT_ARGS table. Static methods create and drop the
 * table, bindValues copies an entity into an insert or update statement, readKey and readEntity
 * copy cursor columns back, and updateKeyAfterInsert stores the generated row id in the entity.
 * The Properties ordinals fix the column order, and the SQL, the 1-based statement indices and the
 * cursor offsets all follow it.
 */
package com.sellarel.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class EventArgsDao extends AbstractDao<EventArgs, Long> {

    public static final String TABLENAME = "EVENT_ARGS";

    /**
     * Properties of entity EventArgs.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the CREATE statement; true marks the primary
         * key, which is stored in _id.
         */
        public final static Property EventArgsId = new Property(0, Long.class, "eventArgsId", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Roomid = new Property(2, String.class, "roomid", false, "ROOMID");
        public final static Property TimeStamp = new Property(3, String.class, "timeStamp", false, "TIME_STAMP");
    }

    public EventArgsDao(DaoConfig config) {
        super(config);
    }

    public EventArgsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and an insert with no bound id
        // gets a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_ARGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: eventArgsId
                "\"UID\" TEXT," + // 1: uid
                "\"ROOMID\" TEXT," + // 2: roomid
                "\"TIME_STAMP\" TEXT);"); // 3: timeStamp
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_ARGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventArgs entity) {
        // Clearing first means any field left null here is inserted as SQL NULL rather than as a
        // value left over from the previous entity.
        stmt.clearBindings();

        Long eventArgsId = entity.getEventArgsId();
        if (eventArgsId != null) {
            // Statement parameters are 1-based, so ordinal 0 binds at index 1.
            stmt.bindLong(1, eventArgsId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(3, roomid);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(4, timeStamp);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android statement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventArgs entity) {
        stmt.clearBindings();

        Long eventArgsId = entity.getEventArgsId();
        if (eventArgsId != null) {
            stmt.bindLong(1, eventArgsId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(3, roomid);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(4, timeStamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, e.g. offset 4 in a joined query
        // reads _id from column 4 and uid from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EventArgs readEntity(Cursor cursor, int offset) {
        EventArgs entity = new EventArgs(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventArgsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // timeStamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventArgs entity, int offset) {
        // Overwrites every field of an existing object, as when an entity is refreshed in place.
        entity.setEventArgsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeStamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EventArgs entity, long rowId) {
        // Writes the id that SQLite assigned back into the entity, so later updates and deletes
        // target that row.
        entity.setEventArgsId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventArgs entity) {
        if(entity != null) {
            return entity.getEventArgsId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EventArgs entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null object.
        return entity.getEventArgsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
