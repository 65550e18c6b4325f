package com.sellarel.greendao;

import a.b.a.c.d;
import a.b.a.c_2;
import a.b.a.d.a_2;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a_2 sellarelDaoConfig;
    private final a_2 commonArgsDaoConfig;
    private final a_2 eventArgsDaoConfig;
    private final a_2 eventContentDaoConfig;

    private final SellarelDao sellarelDao;
    private final CommonArgsDao commonArgsDao;
    private final EventArgsDao eventArgsDao;
    private final EventContentDao eventContentDao;

    /** 初始化各Dao的配置并注册所有的Dao */
    public DaoSession(a.b.a.b.a_2 db, d type, Map<Class<? extends a.b.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);
        sellarelDaoConfig = daoConfigMap.get(SellarelDao.class).a();
        sellarelDaoConfig.a(type);
 
        commonArgsDaoConfig = daoConfigMap.get(CommonArgsDao.class).a();
        commonArgsDaoConfig.a(type);
 
        eventArgsDaoConfig = daoConfigMap.get(EventArgsDao.class).a();
        eventArgsDaoConfig.a(type);
 
        eventContentDaoConfig = daoConfigMap.get(EventContentDao.class).a();
        eventContentDaoConfig.a(type);
 
        sellarelDao = new SellarelDao(sellarelDaoConfig, this);
        commonArgsDao = new CommonArgsDao(commonArgsDaoConfig, this);
        eventArgsDao = new EventArgsDao(eventArgsDaoConfig, this);
        eventContentDao = new EventContentDao(eventContentDaoConfig, this);
 
        registerDao(Sellarel.class, sellarelDao);
        registerDao(CommonArgs.class, commonArgsDao);
        registerDao(EventArgs.class, eventArgsDao);
        registerDao(EventContent.class, eventContentDao);
    }
    
    public void clear() {
        sellarelDaoConfig.c();
        commonArgsDaoConfig.c();
        eventArgsDaoConfig.c();
        eventContentDaoConfig.c();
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
