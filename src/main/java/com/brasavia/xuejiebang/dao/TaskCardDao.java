/*
 * Stores TaskCard rows through an ORMLite DAO taken from the shared DataHelper. add inserts a card
 * or replaces the stored one, getCardByType looks a card up by treating the type number as its
 * primary key, and the delete methods filter on the type column. The constructor must obtain the
 * DAO before any other call.
 */
package com.brasavia.xuejiebang.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.brasavia.xuejiebang.manager.DataHelper;
import com.brasavia.xuejiebang.model.TaskCard;

import java.sql.SQLException;
import java.util.List;

public class TaskCardDao {

    private Context context;

    private Dao<TaskCard, Integer> dao;
    private DataHelper helper;

    public TaskCardDao(Context context) {
        this.context = context;
        try{
	        helper = DataHelper.getHelper(context);
	        dao = helper.getDao(TaskCard.class);
        }catch(SQLException e){
        	e.printStackTrace();
        }
   }
    
    /**
     * createOrUpdate inserts when no row has this card's id and updates the existing row
     * otherwise; null is ignored.
     */
    public void add(TaskCard taskCard) throws SQLException {
        if (taskCard != null) {
        	dao.createOrUpdate(taskCard);
        }
    }

    /**
     * The argument is matched against the type column, not the id, so every card of that type is
     * removed.
     */
    public void deleteById(int type) throws SQLException{
    	
    	DeleteBuilder<TaskCard,Integer> delete = dao.deleteBuilder();
    	// type 删除某一类TaskCard数据
    	delete.where().eq("type",type);
    	
    	delete.delete();
    }

    public List<TaskCard> getAll() throws SQLException {
    	return dao.queryForAll();
    }

    /**
     * Removes all cards that share the given card's type, not only this one; null does nothing.
     */
    public void delete(TaskCard taskCard) throws SQLException {
    	if(taskCard != null){
    		DeleteBuilder<TaskCard,Integer> delete = dao.deleteBuilder();
        	// type 删除某一类TaskCard数据
        	delete.where().eq("type",taskCard.getType());
        	
        	delete.delete();
    	}
    }
 
    public void deleteAll() throws SQLException{
    	dao.deleteBuilder().delete();
    }
    
    /**
     * Passes type to queryForId, so this returns the row whose primary key equals that number, or
     * null when there is none.
     */
    public TaskCard getCardByType(int type) throws SQLException{
    	return dao.queryForId(type);
    }
}
