/*
 * Holds one LiteOrm database named epark.db for the app. getInstance returns the cached object and
 * builds a new one only when none exists or the application context has changed.
 */
package com.lanlatro.epark.common;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;

/**
 * 本地数据库（停车搜索历史等）的入口。
 */
public class DbManager {

    private static final String DB_NAME = "epark.db";
    private static DbManager instance;

    private final Context appContext;
    private final DataBase dataBase;

    private DbManager(Context context) {
        appContext = context.getApplicationContext();
        dataBase = LiteOrm.newSingleInstance(appContext, DB_NAME);
    }

    /**
     * 每个应用进程（Application）一个实例
     */
    public static synchronized DbManager getInstance(Context context) {
        // Context must not be null. A different application context replaces the instance and
        // opens the database again.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public DataBase getDataBase() {
        return dataBase;
    }
}
