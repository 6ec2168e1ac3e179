/*
 * Opens the app's single ORMLite-backed SQLite database. The first open creates the draft,
 * thumbnail and ad-blacklist tables. Any version change drops all three tables and recreates them,
 * so an upgrade discards stored rows. Callers get the shared helper from getInstance and then ask
 * it for DAOs, which are cached by entity class so repeated lookups return one DAO object.
 */
package com.brasavia.xuejiebang.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brasavia.xuejiebang.model.AdBlacklist;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.model.Thumbnail;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    // 数据库名称
    private static final String DATABASE_NAME = "orm_xuejiebang.db";
    // 数据库版本号
    private static final int DATABASE_VERSION = 6;

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static DatabaseHelper instance;
    /**
     * Keyed by Class.getSimpleName(), so the key holds no package name.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db,
                         ConnectionSource connectionSource) {
        try {
            // All three creates share one try block, so a failure on one table skips the tables
            // after it; the error is only printed.
            TableUtils.createTable(connectionSource, Draft.class);
            TableUtils.createTable(connectionSource, Thumbnail.class);
            TableUtils.createTable(connectionSource, AdBlacklist.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes ORMLite ignore drop errors such as a missing table, so the
            // rebuild proceeds whatever the old schema was; oldVersion and newVersion are not
            // consulted.
            TableUtils.dropTable(connectionSource, Draft.class, true);
            TableUtils.dropTable(connectionSource, Thumbnail.class, true);
            TableUtils.dropTable(connectionSource, AdBlacklist.class, true);
            // 重新生成表
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // The helper keeps the application context, not the caller's context.
        Context applicationContext = context.getApplicationContext();
        // The method is already synchronized on the class, so this check-and-create runs under
        // that lock; once the instance exists, the context passed on later calls is ignored.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(applicationContext);
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // On a cache miss, ORMLite builds the DAO and it is stored, so later calls for the same
        // class return that same object.
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        // Closes the underlying connection source; the cached DAOs remain in the map.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
