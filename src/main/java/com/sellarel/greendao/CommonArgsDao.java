/*
 * Maps CommonArgs objects to rows of the COMMON_ARGS table for greenDAO. Each property's ordinal
 * gives its column position: bindValues writes field i to statement parameter i+1, and both
 * readEntity forms read field i from cursor column offset+i. Because of this, the Properties list,
 * createTable's columns and both binding and reading lists must keep the same order. Inserts let
 * SQLite assign _id when the key is null, and updateKeyAfterInsert copies that row id back into
 * the entity. Null fields are never bound, so they are stored as SQL NULL, and NULL columns read
 * back as null.
 */
package com.sellarel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CommonArgsDao extends AbstractDao<CommonArgs, Long> {

    /**
     * createTable and dropTable spell out the same quoted table name instead of using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "COMMON_ARGS";

    /**
     * Properties of entity CommonArgs.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; only this property maps to _id, and its
         * ordinal 0 is why readKey reads column offset+0.
         */
        public final static Property CommonArgsId = new Property(0, Long.class, "commonArgsId", true, "_id");
        public final static Property Channel = new Property(1, String.class, "channel", false, "CHANNEL");
        public final static Property Province = new Property(2, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Latitude = new Property(4, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property Deviceid = new Property(6, String.class, "deviceid", false, "DEVICEID");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
        public final static Property Platform = new Property(8, String.class, "platform", false, "PLATFORM");
        public final static Property Ip = new Property(9, String.class, "ip", false, "IP");
        public final static Property Model = new Property(10, String.class, "model", false, "MODEL");
        public final static Property Os = new Property(11, String.class, "os", false, "OS");
        public final static Property User_agent = new Property(12, String.class, "user_agent", false, "USER_AGENT");
        public final static Property Sequence_number = new Property(13, String.class, "sequence_number", false, "SEQUENCE_NUMBER");
        public final static Property Sessionid = new Property(14, String.class, "sessionid", false, "SESSIONID");
        public final static Property Sub_sessionid = new Property(15, String.class, "sub_sessionid", false, "SUB_SESSIONID");
        public final static Property Uid = new Property(16, String.class, "uid", false, "UID");
        /**
         * Ordinal 17 is the last column; a new property would take ordinal 18, bind to parameter
         * 19 and need a matching column added at the end of createTable.
         */
        public final static Property Duration = new Property(17, String.class, "duration", false, "DURATION");
    }

    /**
     * Unlike EventContentDao, this class does not keep the DaoSession and has no attachEntity
     * override, so both constructors behave the same apart from what the base class receives.
     */
    public CommonArgsDao(DaoConfig config) {
        super(config);
    }

    public CommonArgsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement adds IF NOT EXISTS, so running it on a database that
     * already has the table does nothing; with false, execSQL fails if the table exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it on insert when
        // no value is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_ARGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: commonArgsId
                "\"CHANNEL\" TEXT," + // 1: channel
                "\"PROVINCE\" TEXT," + // 2: province
                "\"CITY\" TEXT," + // 3: city
                "\"LATITUDE\" TEXT," + // 4: latitude
                "\"LONGITUDE\" TEXT," + // 5: longitude
                "\"DEVICEID\" TEXT," + // 6: deviceid
                "\"VERSION\" TEXT," + // 7: version
                "\"PLATFORM\" TEXT," + // 8: platform
                "\"IP\" TEXT," + // 9: ip
                "\"MODEL\" TEXT," + // 10: model
                "\"OS\" TEXT," + // 11: os
                "\"USER_AGENT\" TEXT," + // 12: user_agent
                "\"SEQUENCE_NUMBER\" TEXT," + // 13: sequence_number
                "\"SESSIONID\" TEXT," + // 14: sessionid
                "\"SUB_SESSIONID\" TEXT," + // 15: sub_sessionid
                "\"UID\" TEXT," + // 16: uid
                "\"DURATION\" TEXT);"); // 17: duration
    }

    /**
     * With ifExists false, the statement fails in execSQL when the table is missing; either way,
     * all stored rows are gone after it succeeds.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_ARGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonArgs entity) {
        // Statements are reused across inserts, so old bindings are cleared first; otherwise a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long commonArgsId = entity.getCommonArgsId();
        // A null key stays unbound, leaving _id NULL so SQLite assigns the row id; a key that is
        // already set is written as given.
        if (commonArgsId != null) {
            stmt.bindLong(1, commonArgsId);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            // Parameter indexes are 1-based: ordinal 1 (channel) goes to parameter 2, and so on up
            // to duration at ordinal 17 and parameter 18.
            stmt.bindString(2, channel);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(7, deviceid);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(9, platform);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(10, ip);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(11, model);
        }

        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(12, os);
        }

        String user_agent = entity.getUser_agent();
        if (user_agent != null) {
            stmt.bindString(13, user_agent);
        }

        String sequence_number = entity.getSequence_number();
        if (sequence_number != null) {
            stmt.bindString(14, sequence_number);
        }

        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(15, sessionid);
        }

        String sub_sessionid = entity.getSub_sessionid();
        if (sub_sessionid != null) {
            stmt.bindString(16, sub_sessionid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(17, uid);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(18, duration);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonArgs entity) {
        // Does the same binding as the DatabaseStatement form above, but for the raw Android
        // statement type; a change to one must be made to the other.
        stmt.clearBindings();

        Long commonArgsId = entity.getCommonArgsId();
        if (commonArgsId != null) {
            stmt.bindLong(1, commonArgsId);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(7, deviceid);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(9, platform);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(10, ip);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(11, model);
        }

        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(12, os);
        }

        String user_agent = entity.getUser_agent();
        if (user_agent != null) {
            stmt.bindString(13, user_agent);
        }

        String sequence_number = entity.getSequence_number();
        if (sequence_number != null) {
            stmt.bindString(14, sequence_number);
        }

        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(15, sessionid);
        }

        String sub_sessionid = entity.getSub_sessionid();
        if (sub_sessionid != null) {
            stmt.bindString(16, sub_sessionid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(17, uid);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(18, duration);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so every read adds it;
        // the key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonArgs readEntity(Cursor cursor, int offset) {
        // Builds the object through the full constructor, so the argument order here must match
        // CommonArgs' constructor exactly; for example, with offset 0, cursor column 6 becomes
        // deviceid.
        CommonArgs entity = new CommonArgs(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // commonArgsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channel
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitude
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceid
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // version
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // platform
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ip
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // model
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // os
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_agent
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sequence_number
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sessionid
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sub_sessionid
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // uid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // duration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonArgs entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one; every field is
        // overwritten, set to null wherever the column is NULL.
        entity.setCommonArgsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlatform(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_agent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSequence_number(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSessionid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSub_sessionid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDuration(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonArgs entity, long rowId) {
        // Writes SQLite's assigned row id into the entity so later updates and deletes find the
        // row by key; the returned value is what greenDAO records as the key.
        entity.setCommonArgsId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonArgs entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCommonArgsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonArgs entity) {
        // A null key means the object holds no row id yet, so greenDAO treats it as not stored.
        return entity.getCommonArgsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write changed fields back to the row with the same _id.
        return true;
    }

}
