/*
 * Keeps one ORMLite DAO for each of the user, question and feature entity classes, reached through
 * a helper from OpenHelperManager, and runs create, delete, upsert, lookup and paging queries
 * through them. Every operation picks its DAO from a map keyed by a fully qualified class name,
 * either passed in by the caller or taken from the model's runtime class. SQL errors are caught
 * and printed, then reported as false or null instead of being thrown. The constructor opens the
 * helper and closeManager releases it.
 */
package com.brasavia.xuejiebang.manager;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class DatabaseManager {
    /**
     * Keys come from Class.getName(), so callers must pass the package-qualified class name, not
     * the simple name.
     */
    private HashMap<String, Dao<Model, Integer>> daoMap = null;

    private DataHelper dataHelper = null;

    /**
     * 通过Context获取DataHelper
     */
    public DatabaseManager(final Context context) {
        dataHelper =
                (DataHelper) OpenHelperManager.getHelper(context, DataHelper.class);
        daoMap = new HashMap<String, Dao<Model, Integer>>();
        // If table creation or DAO lookup throws SQLException, that class gets no map entry, and
        // the loop goes on to the next class.
        for (Class cls : new Class[]{UserBean.class, QuestionBean.class, FeatureBean.class}) {
            try {
                TableUtils.createTableIfNotExists(dataHelper.getConnectionSource(), cls);
                daoMap.put(cls.getName(), (Dao<Model, Integer>) dataHelper.getDao(cls));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void closeManager() {
        if (dataHelper != null) {
            // This balances the getHelper call in the constructor; clearing the field makes a
            // second call do nothing.
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
    }

    /**
     * 添加一个Model
     */
    public boolean addModel(Model model) {
        try {
            // create returns the number of rows inserted, so success means exactly one row.
            return daoMap.get(model.getClass().getName()).create(model) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    public void addModels(List<? extends Model> ms) {
        try {
            // Each model picks its DAO by its own runtime class, so the list may mix entity types;
            // a per-item false result is ignored.
            for (int i = 0; i < ms.size(); i++) {
                addModel(ms.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个Model
     */
    public boolean deleteModel(Model entity) {
        try {
            return daoMap.get(entity.getClass().getName()).delete(entity) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新或添加一个Model
     */
    public boolean createOrUpdateModel(String modelClsName, Model model) {
        boolean successful = true;
        try {
            // The upsert is a delete by id followed by an insert. When no row matches,
            // deleteModelById returns true, so the result rests on addModel. The two steps are
            // separate calls, so a failed insert still leaves the old row deleted.
            deleteModelById(modelClsName, model.getId());
            successful = addModel(model);
        } catch (Exception e) {
            e.printStackTrace();
            successful = false;
        }
        return successful;
    }

    /**
     * 清空表
     */
    public boolean clearTable(String modelName){
        try {
            List<Model> models = queryForAll(modelName);
            // This removes exactly the rows just read, passed to the DAO as one collection.
            daoMap.get(modelName).delete(models);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 更新或添加多个Model
     */
    public boolean createOrUpdateModels(String modelClsName, List<Model> models) {
        boolean successful = true;
        try {
            for (int i = 0; i < models.size(); i++) {
                // Each item's boolean result is discarded, so the method returns false only if an
                // exception reaches this catch.
                createOrUpdateModel(modelClsName, (models.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            successful = false;
        }
        return successful;
    }

    /**
     * 根据Id删除Model
     * @param modelClsName Model的类名
     * @param id 根据Id来删除
     */
    public boolean deleteModelById(String modelClsName, int id) {
        boolean successful = true;
        try {
            QueryBuilder<Model, Integer> queryBuilder = daoMap.get(
                    modelClsName).queryBuilder();
            queryBuilder.where().eq("id", id);
            List<Model> ms = queryBuilder.query();
            // No matching row leaves successful true.
            if (ms != null && ms.size() > 0) {
                // This DAO is looked up by the found row's runtime class, not by modelClsName.
                Dao dao = daoMap.get(ms.get(0).getClass().getName());
                successful = (1 == dao.delete(ms.get(0)));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            successful = false;
        }
        return successful;
    }

    /**
     * 根据Id返回Model
     * @param id 查询Model的id
     * @return 返回Model
     */
    public Model getModelById(String modelClsName, int id) {
        Model m =null;
        try {
            QueryBuilder<Model, Integer> queryBuilder = daoMap.get(
                    modelClsName).queryBuilder();
            queryBuilder.where().eq("id", id);
            List<Model> ms = queryBuilder.query();
            if (ms != null) {
                // When nothing matches, get(0) throws on the empty list; the catch below takes
                // that exception, and null is returned.
                m = ms.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * 根据modelName获取全部Model
     * @return Model列表
     */
    public List<Model> queryForAll(String cName) {
        List<Model> ms = null;
        try {
            ms = daoMap.get(cName).queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ms;
    }

    /**
     * 根据modelName查询获取分页签的Models
     * @param modelName 获取分页Model的名字
     * @param fromCount 分页开始
     * @param toCount 分页结束
     * @return 分页过后的Model列表
     */
    public List<Model> getModelsByCount(String modelName, long fromCount,
                                        long toCount) {
        QueryBuilder<Model, Integer> queryBuilder = daoMap.get(modelName)
                .queryBuilder();
        List<Model> ms = null;
        try {
            // QuestionBean按question_index升序排列
            if(modelName.contains("QuestionBean")){
                queryBuilder.orderBy("question_index",true);
            }

            queryBuilder.offset(fromCount);
            // The page covers rows from fromCount up to, but not including, toCount. For example,
            // fromCount 20 and toCount 30 skip 20 rows and return at most 10.
            queryBuilder.limit(toCount - fromCount);
            ms = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ms;
    }

}
