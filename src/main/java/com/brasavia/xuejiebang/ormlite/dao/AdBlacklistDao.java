/*
 * Wraps the ORMLite DAO for ad-blacklist rows with integer ids, taking it from the shared
 * DatabaseHelper at construction. Adds and updates run inside a transaction on the helper's
 * connection source. Deletes, lookups and counts call the DAO directly. Every method catches
 * SQLException, prints it and falls back to null, zero or nothing, so a caller cannot tell a
 * failure from an empty result.
 */
package com.brasavia.xuejiebang.ormlite.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brasavia.xuejiebang.model.AdBlacklist;
import com.brasavia.xuejiebang.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AdBlacklistDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Stays null if the constructor's lookup fails.
     */
    private Dao<AdBlacklist, Integer> dao;

    /**
     * 根据数据库操作类获取其解析到的DAO对象
     *
     * @param context
     */
    public AdBlacklistDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(AdBlacklist.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new entity with only the key set and inserts it. No check for an existing row with
     * that key is made here; countByAdKey can be called first to avoid a second row.
     */
    public void addByAdKey(String adKey) {
        AdBlacklist adBlacklist = new AdBlacklist();
        adBlacklist.setAd_key(adKey);
        add(adBlacklist);
    }

    public void add(final AdBlacklist adBlacklist) {
        try {
            // The transaction wraps a single create, so a failure rolls that insert back; it
            // surfaces as SQLException and is only printed.
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            dao.create(adBlacklist);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(final AdBlacklist adBlacklist) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // ORMLite matches the row by the entity's id field, so the object must
                            // carry an id from a query or an earlier insert.
                            dao.update(adBlacklist);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        try {
            // Runs outside a transaction; an id with no row deletes nothing and raises no error.
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AdBlacklist queryById(int id) {
        AdBlacklist adBlacklist = null;
        try {
            // Returns null both when no row has this id and when the query fails.
            adBlacklist = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return adBlacklist;
    }

    public List<AdBlacklist> queryAll() {
        List<AdBlacklist> adBlacklists = null;
        try {
            // Stays null when the query fails, so a caller must check for null as well as for an
            // empty list.
            adBlacklists = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return adBlacklists;
    }

    public int count() {
        int count = 0;
        try {
            // countOf returns a long, and the cast to int keeps only its low 32 bits.
            count = (int) dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int countByAdKey(String adKey) {
        int count = 0;
        try {
            // Counts rows whose ad_key column equals the given key; for example, a key added twice
            // through addByAdKey gives 2.
            QueryBuilder<AdBlacklist, Integer> builder = dao.queryBuilder();
            Where<AdBlacklist, Integer> where = builder.where();
            where.eq("ad_key", adKey);
            count = (int) where.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
