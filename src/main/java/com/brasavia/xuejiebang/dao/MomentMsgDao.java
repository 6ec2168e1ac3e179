/*
 * Stores and reads MomentMsgBean rows through an ORMLite DAO taken from the shared DataHelper. The
 * constructor must obtain the DAO before any other method can work. The add methods insert rows,
 * the delete methods remove every row or one chosen by its _id column, and getAll reads all rows
 * back sorted by time.
 */
package com.brasavia.xuejiebang.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.brasavia.xuejiebang.manager.DataHelper;
import com.brasavia.xuejiebang.model.MomentMsgBean;

import java.sql.SQLException;
import java.util.List;

public class MomentMsgDao {
	
	private Context context;

    private Dao<MomentMsgBean, Integer> dao;
    private DataHelper helper;

    /**
     * Gets the helper from the context and asks it for the MomentMsgBean DAO; a SQLException here
     * is only printed, and construction still completes.
     */
    public MomentMsgDao(Context context) {
        this.context = context;
        try{
	        helper = DataHelper.getHelper(context);
	        dao = helper.getDao(MomentMsgBean.class);
        }catch(SQLException e){
        	e.printStackTrace();
        }
   }
    
    /**
     * Calls add once per element, with no transaction around the loop, so a failure partway
     * through leaves the earlier rows inserted.
     */
    public void addAll(List<MomentMsgBean> data) throws SQLException {
        for (MomentMsgBean momentBean : data) {
            add(momentBean);
        }
    }
    
    /**
     * A null bean is skipped without error; anything else becomes a new row through create.
     */
    public void add(MomentMsgBean momentBean) throws SQLException {
    	
    	if (momentBean != null) {
            dao.create(momentBean);
        }
    }
    
    public void deleteAll() throws SQLException{
    	dao.deleteBuilder().delete();
    }
    
    public void deleteById(int id) throws SQLException{
    	
    	DeleteBuilder<MomentMsgBean,Integer> delete = dao.deleteBuilder();
    	
    	// Matches on the column named "_id".
    	delete.where().eq("_id",id);
    	
    	delete.delete();
    }
    
    
    /**
     * 获取所有的本地动态消息，按添加时间倒序
     */
    public List<MomentMsgBean> getAll() throws SQLException {
    	
    	// Passing false to orderBy sorts add_time descending, so the newest rows come first.
    	QueryBuilder<MomentMsgBean, Integer> query = dao.queryBuilder().orderBy("add_time", false);
    	
    	return query.query();
    }

}
