/*
 * Builds the greenDAO session that owns one DAO each for Medical and UserInfo. The constructor
 * clones each DaoConfig from the shared map, gives the clone an identity scope of the requested
 * type, creates the DAO over it and registers it under its entity class. clear() empties both
 * identity scopes, and the getters hand out the DAOs built here.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;


public class DaoSession extends AbstractDaoSession {

    private final MedicalDao medicalDao;
    private final DaoConfig medicalDaoConfig;
    /**
     * 个人信息表
     */
    private final UserInfoDao userInfoDao;
    private final DaoConfig userInfoDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; if the map lacks the DAO class, get returns null and this line throws.
        medicalDaoConfig = daoConfigMap.get(MedicalDao.class).clone();
        medicalDaoConfig.initIdentityScope(type);
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        medicalDao = new MedicalDao(medicalDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        // Registration lets the base session's generic entity methods find the right DAO by entity
        // class.
        registerDao(Medical.class, medicalDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public void clear() {
        // 清除各种实例的缓存
        medicalDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();

    }

    public MedicalDao getMedicalDao() {
        return medicalDao;
    }

    /**
     * 个人信息表
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
