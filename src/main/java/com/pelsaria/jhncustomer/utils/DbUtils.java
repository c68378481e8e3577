package com.pelsaria.jhncustomer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelsaria.jhncustomer.entity.DaoMaster;
import com.pelsaria.jhncustomer.entity.DaoSession;
import com.pelsaria.jhncustomer.entity.Medical;
import com.pelsaria.jhncustomer.entity.UserInfo;

import java.util.List;

/**
 * 本地数据库：当前用户（只存一行）和病史选项
 */
public class DbUtils {

    private static DaoSession daoSession;

    /**
     * Opens the database; BaseApplication calls it once in onCreate. The tables are created on
     * the first open.
     */
    public static synchronized void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "jhn_customer.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The stored user, or null only before the first createEmptyUser.
     */
    public static synchronized UserInfo getUserInfo() {
        List<UserInfo> list = daoSession.getUserInfoDao().loadAll();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Replaces the stored user by an empty one that is not logged in (first run, logout, 401).
     */
    public static synchronized void createEmptyUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsLogin(false);
        daoSession.runInTx(() -> {
            daoSession.getUserInfoDao().deleteAll();
            daoSession.getUserInfoDao().insert(userInfo);
        });
    }

    /**
     * Stores the given user as the only row. Only login answers carry the token, so a user
     * without one keeps the token already stored.
     */
    public static synchronized void updateUserInfo(UserInfo userInfo) {
        UserInfo old = getUserInfo();
        if (TextUtils.isEmpty(userInfo.getToken()) && old != null) {
            userInfo.setToken(old.getToken());
        }
        daoSession.runInTx(() -> {
            daoSession.getUserInfoDao().deleteAll();
            daoSession.getUserInfoDao().insert(userInfo);
        });
    }

    /**
     * 保存病史选项，先清空再全部写入
     */
    public static synchronized void saveMedical(List<Medical> list) {
        daoSession.runInTx(() -> {
            daoSession.getMedicalDao().deleteAll();
            daoSession.getMedicalDao().insertOrReplaceInTx(list);
        });
    }
}
