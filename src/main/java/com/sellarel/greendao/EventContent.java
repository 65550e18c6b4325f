/*
 * Holds one event record whose event_args and common_args parts live in other tables, linked by
 * eventArgsId and commonArgsId. After __setDaoSession attaches the record, getEventArgs and
 * getCommonArgs load the linked rows lazily and cache each one against the id it was loaded for.
 * setEventArgs and setCommonArgs store an object together with its id. The underscore accessors
 * touch only the cached objects and are the ones fastjson serializes, while the id and lazy
 * properties are marked serialize=false. refresh, update and delete need an attached session.
 */
package com.sellarel.greendao;

import org.greenrobot.greendao.DaoException;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 事件内容,序列化后包含 common_args、event_args、event_name 和 event_time
 */
public class EventContent implements Serializable {
    private Long id;
    private String event_name;
    private String event_time;
    @JSONField(serialize=false)
    private Long eventArgsId;   //关联事件参数id

    @JSONField(serialize=false)
    private Long commonArgsId;  //关联公用参数id

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventContentDao myDao;

    /**
     * Excluding this property keeps JSON output from calling getEventArgs, which can query the
     * database or throw when detached; getEvent_args exposes the same object as event_args.
     */
    @JSONField(serialize=false)
    private EventArgs eventArgs;
    /**
     * Id that eventArgs was last loaded or set for; null means it has not been resolved yet.
     */
    private transient Long eventArgs__resolvedKey;
    @JSONField(serialize=false)
    private CommonArgs commonArgs;
    private transient Long commonArgs__resolvedKey;

    public EventContent(Long id, String event_name, String event_time, Long eventArgsId,
                        Long commonArgsId) {
        this.id = id;
        this.event_name = event_name;
        this.event_time = event_time;
        this.eventArgsId = eventArgsId;
        this.commonArgsId = commonArgsId;
    }

    public EventContent() {
    }

    public EventArgs getEvent_args() {
        return eventArgs;
    }

    /**
     * Sets only the cached object; eventArgsId and the resolved key stay as they were, so
     * getEventArgs may later reload the row and replace this object.
     */
    public void setEvent_args(EventArgs event_args) {
        this.eventArgs = event_args;
    }

    public CommonArgs getCommon_args() {
        return commonArgs;
    }

    public void setCommon_args(CommonArgs common_args) {
        this.commonArgs = common_args;
    }

    /** Convenient call for myDao.refresh(this). Entity must be attached to an entity context*/
    public void refresh() {
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for myDao.update(this). Entity must be attached to an entity context*/
    public void update() {
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for myDao.delete(this). Entity must be attached to an entity context*/
    public void delete() {
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void setCommonArgs(CommonArgs common_args) {
        synchronized (this) {
            this.commonArgs = common_args;
            // A CommonArgs that has not been inserted yet has a null id, so the resolved key is
            // null and the next getCommonArgs call loads by that null id instead of returning this
            // object.
            commonArgsId = common_args == null ? null : common_args.getCommonArgsId();
            commonArgs__resolvedKey = commonArgsId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CommonArgs getCommonArgs() {
        Long __key = this.commonArgsId;
        // Reloads when the link was never resolved or when the id changed, e.g. setCommonArgsId(5)
        // after a load for 3 gives 3 != 5 and a fresh load.
        if(commonArgs__resolvedKey == null || !commonArgs__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommonArgsDao targetDao = daoSession.getCommonArgsDao();
            CommonArgs newEntity = targetDao.load(__key);
            // The load runs without the lock; the lock only keeps the object and its key updated
            // as a pair.
            synchronized (this) {
                commonArgs = newEntity;
                commonArgs__resolvedKey = __key;
            }
        }
        return commonArgs;
    }

    public void setEventArgs(EventArgs event_args) {
        synchronized (this) {
            this.eventArgs = event_args;
            eventArgsId = event_args == null ? null : event_args.getEventArgsId();
            eventArgs__resolvedKey = eventArgsId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EventArgs getEventArgs() {
        Long __key = this.eventArgsId;
        if(eventArgs__resolvedKey == null || !eventArgs__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventArgsDao targetDao = daoSession.getEventArgsDao();
            EventArgs newEntity = targetDao.load(__key);
            synchronized (this) {
                eventArgs = newEntity;
                eventArgs__resolvedKey = __key;
            }
        }
        return eventArgs;
    }

    /** Binds this entity to a DAO session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which refresh, update, delete and the lazy
        // getters throw DaoException.
        myDao = daoSession != null ? daoSession.getEventContentDao() : null;
    }

    public Long getCommonArgsId() {
        return commonArgsId;
    }

    public void setCommonArgsId(Long commonArgsId) {
        this.commonArgsId = commonArgsId;
    }

    public Long getEventArgsId() {
        return eventArgsId;
    }

    public void setEventArgsId(Long eventArgsId) {
        this.eventArgsId = eventArgsId;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
