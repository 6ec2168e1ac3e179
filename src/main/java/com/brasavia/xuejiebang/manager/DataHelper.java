/*
 * ORMLite helper for one SQLite database with a table for each of three entity classes. getHelper
 * keeps one shared instance built from the application context, so no activity context is held by
 * it.
 */
package com.brasavia.xuejiebang.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brasavia.xuejiebang.model.MomentMsgBean;
import com.brasavia.xuejiebang.model.NotifyMsg;
import com.brasavia.xuejiebang.model.TaskCard;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地消息与任务卡片数据库
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "xuejiebang.db";
    /**
     * Raising this number makes onUpgrade run on existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * onCreate and onUpgrade both walk this array, so a class added here is created on fresh
     * installs and on the next upgrade.
     */
    private static final Class<?>[] TABLES = {MomentMsgBean.class, NotifyMsg.class, TaskCard.class};

    private static DataHelper instance;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot each build a helper.
     */
    public static synchronized DataHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DataHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failed createTable is only logged. The remaining tables in the array are skipped,
            // and the database keeps whatever was created before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors such as a missing table. Every table is then
                // recreated, so all stored messages and task cards are lost on any version change.
                TableUtils.dropTable(connectionSource, table, true);
            }
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
