/*
 * Inserts, updates, deletes and looks up Thumbnail rows through the ORMLite DAO obtained from the
 * shared DatabaseHelper. A batch of thumbnails is inserted inside one transaction so the rows
 * commit together, while batch deletes go straight to the DAO. Errors are printed rather than
 * thrown, which leaves null for a failed lookup.
 */
package com.brasavia.xuejiebang.ormlite.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ormlite.DatabaseHelper;
import com.brasavia.xuejiebang.utils.LogUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ThumbnailDao {
    private Context context;
    private DatabaseHelper helper;
    private Dao<Thumbnail, Integer> dao;

    /**
     * 根据数据库操作类获取其解析到的DAO对象
     *
     * @param context
     */
    public ThumbnailDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getInstance(context);
            if (helper != null) {
                dao = helper.getDao(Thumbnail.class);
            }
        } catch (SQLException e) {
            LogUtil.e("groupDaoOpe is error" + e.toString());
            e.printStackTrace();
        }
    }

    public void insert(final List<Thumbnail> thumbnails) {
        try {
            // All creates share one transaction. If the third of five inserts fails, the first two
            // are rolled back and none is saved. An empty list commits no rows.
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (Thumbnail thumbnail : thumbnails) {
                                dao.create(thumbnail);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(List<Thumbnail> thumbnails) {
        try {
            // Deletes each listed row by its id without a transaction; ids that no longer exist
            // are passed over without error.
            dao.delete(thumbnails);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(final Thumbnail thumbnail) {
        try {
            // The row is matched by the thumbnail's id, so the object must already exist in the
            // table.
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            dao.update(thumbnail);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Thumbnail queryById(int id) {
        Thumbnail thumbnail = null;
        try {
            // Null when no row has this id or when the query fails.
            thumbnail = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return thumbnail;
    }
}
