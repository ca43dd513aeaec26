/*
 * A greenDAO session that builds the DAO for PolicyInfo entities from a shared configuration map
 * and registers it, with its own identity scope so cached entities are not shared with other
 * sessions.
 */
package com.jalnerix.appselfddbx.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig policyInfoDaoConfig;

    private final PolicyInfoDao policyInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session a private config; if the map has no PolicyInfoDao entry, get
        // returns null and clone throws.
        policyInfoDaoConfig = daoConfigMap.get(PolicyInfoDao.class).clone();
        policyInfoDaoConfig.initIdentityScope(type);

        policyInfoDao = new PolicyInfoDao(policyInfoDaoConfig, this);

        registerDao(PolicyInfo.class, policyInfoDao);
    }
    
    /**
     * Empties this session's identity scope, so later loads build new objects instead of returning
     * cached ones.
     */
    public void clear() {
        policyInfoDaoConfig.clearIdentityScope();
    }

    public PolicyInfoDao getPolicyInfoDao() {
        return policyInfoDao;
    }

}
