/*
 * Holds one DAO per entity for a single session. Each DAO is built from a private clone of the
 * master's DaoConfig, so identity caches are not shared between sessions. The constructor clones
 * the configs, initializes their identity scopes with the requested type, creates the DAOs with
 * this session and registers each one under its entity class for the generic session methods.
 * clear() empties those caches.
 */
package com.sellarel.greendao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sellarelDaoConfig;
    private final DaoConfig commonArgsDaoConfig;
    private final DaoConfig eventArgsDaoConfig;
    private final DaoConfig eventContentDaoConfig;

    private final SellarelDao sellarelDao;
    private final CommonArgsDao commonArgsDao;
    private final EventArgsDao eventArgsDao;
    private final EventContentDao eventContentDao;

    /** 初始化各Dao的配置并注册所有的Dao */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // get returns null for a DAO class that DaoMaster never registered, and the clone call
        // then throws NullPointerException.
        sellarelDaoConfig = daoConfigMap.get(SellarelDao.class).clone();
        sellarelDaoConfig.initIdentityScope(type);
 
        commonArgsDaoConfig = daoConfigMap.get(CommonArgsDao.class).clone();
        commonArgsDaoConfig.initIdentityScope(type);
 
        eventArgsDaoConfig = daoConfigMap.get(EventArgsDao.class).clone();
        eventArgsDaoConfig.initIdentityScope(type);
 
        eventContentDaoConfig = daoConfigMap.get(EventContentDao.class).clone();
        eventContentDaoConfig.initIdentityScope(type);
 
        sellarelDao = new SellarelDao(sellarelDaoConfig, this);
        commonArgsDao = new CommonArgsDao(commonArgsDaoConfig, this);
        eventArgsDao = new EventArgsDao(eventArgsDaoConfig, this);
        eventContentDao = new EventContentDao(eventContentDaoConfig, this);
 
        // Maps the entity class to its DAO, so inherited session operations such as insert(entity)
        // can find the right DAO.
        registerDao(Sellarel.class, sellarelDao);
        registerDao(CommonArgs.class, commonArgsDao);
        registerDao(EventArgs.class, eventArgsDao);
        registerDao(EventContent.class, eventContentDao);
    }
    
    /**
     * Forgets every cached entity in this session's identity scopes; stored rows are untouched, so
     * later loads go back to the database.
     */
    public void clear() {
        sellarelDaoConfig.clearIdentityScope();
        commonArgsDaoConfig.clearIdentityScope();
        eventArgsDaoConfig.clearIdentityScope();
        eventContentDaoConfig.clearIdentityScope();
    }

    public SellarelDao getSellarelDao() {
        return sellarelDao;
    }

    public CommonArgsDao getCommonArgsDao() {
        return commonArgsDao;
    }

    public EventArgsDao getEventArgsDao() {
        return eventArgsDao;
    }

    public EventContentDao getEventContentDao() {
        return eventContentDao;
    }

}
