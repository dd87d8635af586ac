/*
 * Per-session holder of the EventDao. It clones the master's EventDao configuration so that each
 * session gets its own identity scope of the requested type. It then builds the DAO and registers
 * it for Event.
 */
package com.velvato.maelstrom.db;

import java.util.Map;

import com.velvato.maelstrom.models.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over the Maelstrom event queue: gives the EventDao.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;
    private final EventDao eventDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloned so that clearing this session's identity scope leaves other sessions' caches
        // alone.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);
        eventDao = new EventDao(eventDaoConfig, this);
        registerDao(Event.class, eventDao);
    }

    public void clear() {
        // Empties only the cached Event objects; rows in the database are untouched.
        eventDaoConfig.clearIdentityScope();
    }

    public EventDao getEventDao() {
        return eventDao;
    }
}
