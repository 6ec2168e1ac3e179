/*
 * Persists NotifyMsg notifications through an ORMLite DAO and groups them by a model_group string
 * that add derives from each message's numeric model type before inserting it. The delete methods
 * then pick rows by that group, alone or together with the value column. delete(List) runs its
 * per-question deletes inside one transaction on the helper's connection source. getDao hands the
 * raw DAO to other code, which then skips the grouping step in add.
 */
package com.brasavia.xuejiebang.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.brasavia.xuejiebang.manager.DataHelper;
import com.brasavia.xuejiebang.model.NotifyMsg;
import com.brasavia.xuejiebang.notifymsg.QuestionMsg;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class NotifyMsgDao {

	private Context context;

	private Dao<NotifyMsg, Integer> dao;
	private DataHelper helper;

	/**
	 * Static accessor that returns the given instance's underlying DAO.
	 */
	public static Dao getDao(NotifyMsgDao notifyMsgDao) {
		return notifyMsgDao.dao;
	}

	public NotifyMsgDao(Context context) {
		this.context = context;
		try {
			helper = DataHelper.getHelper(context);
			dao = helper.getDao(NotifyMsg.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void addAll(List<NotifyMsg> data) throws SQLException {
		for (NotifyMsg notifyMsg : data) {
			add(notifyMsg);
		}
	}

	/**
	 * Null input is ignored. Otherwise the model type code is mapped to a group before create, so
	 * rows inserted here carry bangbangjiang, question, best, article, moment, wish, wish_card or
	 * other. For example, type 105 becomes question, 118 becomes article, and an unlisted code
	 * such as 103 falls to other.
	 */
	public void add(NotifyMsg notifyMsg) throws SQLException {

		if (notifyMsg != null) {
			
			// model_type to model_group
			switch (notifyMsg.getModel_type()) {
				case 100:
					notifyMsg.setModel_group("bangbangjiang");
					break;
				case 102:
					notifyMsg.setModel_group("question");
					break;
				case 104:
					notifyMsg.setModel_group("question");
					break;
				case 105:
					notifyMsg.setModel_group("question");
					break;
				case 107:
					notifyMsg.setModel_group("question");
					break;
				case 108:
					notifyMsg.setModel_group("question");
					break;
				case 109:
					notifyMsg.setModel_group("best");
					break;
				case 110:
					notifyMsg.setModel_group("question");
					break;
				case 114:
					notifyMsg.setModel_group("question");
					break;
				case 115:
					notifyMsg.setModel_group("question");
					break;
				case 116:
					notifyMsg.setModel_group("question");
					break;
				case 117:
					notifyMsg.setModel_group("article");
					break;
				case 118:
					notifyMsg.setModel_group("article");
					break;
				case 119:
					notifyMsg.setModel_group("article");
					break;
				case 161:
					notifyMsg.setModel_group("moment");
					break;
				case 162:
					notifyMsg.setModel_group("moment");
					break;
				case 181:
					notifyMsg.setModel_group("wish");
					break;
				case 182:
					notifyMsg.setModel_group("wish");
					break;
				case 184:
					notifyMsg.setModel_group("wish_card");
					break;
				default:
					notifyMsg.setModel_group("other");
			}
			
			dao.create(notifyMsg);
		}
	}

	public void deleteAll() throws SQLException {
		dao.deleteBuilder().delete();
	}

	/**
	 * Deletes rows whose model_group equals stype and whose value column equals id; both
	 * conditions must hold.
	 */
	public void deleteById(String stype, int id) throws SQLException{
		
		DeleteBuilder<NotifyMsg,Integer> delete = dao.deleteBuilder();
		
		delete.where().eq("model_group",stype).and().eq("value",id);
		
		delete.delete();
	}
	
	/**
	 * The combined key question_article removes both the question and article groups through an
	 * OR; any other string is matched exactly.
	 */
	public void deleteByType(String stype) throws SQLException {
		
		DeleteBuilder<NotifyMsg,Integer> delete = dao.deleteBuilder();
		
		if("question_article".equals(stype))
			delete.where().eq("model_group","question").or().eq("model_group", "article");
		else
			delete.where().eq("model_group",stype);

		delete.delete();
	}
	
	public List<NotifyMsg> getAll() throws SQLException {

		return dao.queryForAll();
	}

	/**
	 * All deletes run in one ORMLite transaction, so if any deleteById throws, the whole batch is
	 * rolled back. A null or empty list commits nothing.
	 */
	public void delete(final List<QuestionMsg> questions) throws SQLException{

		//事务管理
		final DataHelper helper1 = DataHelper.getHelper(context);
		final ConnectionSource connSrc = helper1.getConnectionSource();
		TransactionManager.callInTransaction(connSrc, new Callable<Void>() {
			public Void call() throws SQLException {
				if (questions!=null && !questions.isEmpty()) {
					// Each question is deleted under the group "question", matching rows whose
					// value equals q.getId().
					for (QuestionMsg q : questions) {
						deleteById("question", q.getId());
					}
				}
				return null;
			}
		});
	}
}
