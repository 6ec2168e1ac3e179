/*
 * Gives the app insert, update, delete, lookup and count operations on Draft rows with integer
 * ids, using the ORMLite DAO taken from the shared DatabaseHelper. Inserts and updates go through
 * a transaction on the helper's connection source, while the other calls use the DAO directly.
 * SQLExceptions are printed and swallowed, so failures show up only as null or zero results.
 */
package com.brasavia.xuejiebang.ormlite.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DraftDao {
    private Context context;
    private DatabaseHelper helper;
    private Dao<Draft, Integer> dao;

    /**
     * 根据数据库操作类获取其解析到的DAO对象
     *
     * @param context
     */
    public DraftDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(Draft.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(final Draft draft) {
        try {
            // An exception thrown inside the transaction comes back as SQLException and is only
            // printed, so the caller gets no signal that the insert failed.
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            dao.create(draft);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(final Draft draft) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // ORMLite matches the row by the draft's id, so the object must come
                            // from a query or an earlier insert.
                            dao.update(draft);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        try {
            // Deletes without a transaction; a missing id leaves the table unchanged.
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Draft queryById(int id) {
        Draft draft = null;
        try {
            // Null means either that no draft has this id or that the query failed.
            draft = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return draft;
    }

    public List<Draft> queryAll() {
        List<Draft> drafts = null;
        try {
            // Stays null when the query fails, so a caller must check for null as well as for an
            // empty list.
            drafts = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return drafts;
    }

    public int getCount() {
        // Starts at zero, so a failed count reads the same as having no drafts.
        int count = 0;
        try {
            count = (int) dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
