/*
 * Maps EventContent objects to the EVENT_CONTENT table for greenDAO. Each row holds an event name
 * and time plus two INTEGER columns for the ids of its EventArgs and CommonArgs records. As in
 * CommonArgsDao, property ordinal i binds to statement parameter i+1 and reads from cursor column
 * offset+i, so Properties, createTable, bindValues and readEntity must keep one order. Entities
 * that pass through a DAO built with a DaoSession receive that session in attachEntity.
 */
package com.sellarel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EventContentDao extends AbstractDao<EventContent, Long> {

    public static final String TABLENAME = "EVENT_CONTENT";

    /**
     * Properties of entity EventContent.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Event_name = new Property(1, String.class, "event_name", false, "EVENT_NAME");
        public final static Property Event_time = new Property(2, String.class, "event_time", false, "EVENT_TIME");
        /**
         * Holds an id value only; createTable declares no foreign key, so SQLite does not check
         * that a matching row exists.
         */
        public final static Property EventArgsId = new Property(3, Long.class, "eventArgsId", false, "EVENT_ARGS_ID");
        public final static Property CommonArgsId = new Property(4, Long.class, "commonArgsId", false, "COMMON_ARGS_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to the entity.
     */
    private DaoSession daoSession;

    public EventContentDao(DaoConfig config) {
        super(config);
    }

    public EventContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the property ordinals 0 to 4.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_CONTENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_NAME\" TEXT," + // 1: event_name
                "\"EVENT_TIME\" TEXT," + // 2: event_time
                "\"EVENT_ARGS_ID\" INTEGER," + // 3: eventArgsId
                "\"COMMON_ARGS_ID\" INTEGER);"); // 4: commonArgsId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventContent entity) {
        // Cleared first because the statement is reused; a null event_name or link id then stores
        // NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(2, event_name);
        }

        String event_time = entity.getEvent_time();
        if (event_time != null) {
            stmt.bindString(3, event_time);
        }

        Long eventArgsId = entity.getEventArgsId();
        if (eventArgsId != null) {
            // The link ids bind as longs at parameters 4 and 5, one past their ordinals 3 and 4.
            stmt.bindLong(4, eventArgsId);
        }

        Long commonArgsId = entity.getCommonArgsId();
        if (commonArgsId != null) {
            stmt.bindLong(5, commonArgsId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventContent entity) {
        // Same binding as the DatabaseStatement form above; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(2, event_name);
        }

        String event_time = entity.getEvent_time();
        if (event_time != null) {
            stmt.bindString(3, event_time);
        }

        Long eventArgsId = entity.getEventArgsId();
        if (eventArgsId != null) {
            stmt.bindLong(4, eventArgsId);
        }

        Long commonArgsId = entity.getCommonArgsId();
        if (commonArgsId != null) {
            stmt.bindLong(5, commonArgsId);
        }
    }

    @Override
    protected final void attachEntity(EventContent entity) {
        // Runs the library's own attach step first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventContent readEntity(Cursor cursor, int offset) {
        // Arguments must follow EventContent's constructor order: key, name, time, then the two
        // link ids; for example, with offset 0, column 3 goes into eventArgsId.
        EventContent entity = new EventContent(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_time
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // eventArgsId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // commonArgsId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EventContent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvent_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventArgsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCommonArgsId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventContent entity, long rowId) {
        // Copies SQLite's row id into the entity after insert so later updates and deletes address
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventContent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventContent entity) {
        // A null id means the entity holds no row id yet, so greenDAO treats it as not stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls, which match rows by _id.
        return true;
    }

}
