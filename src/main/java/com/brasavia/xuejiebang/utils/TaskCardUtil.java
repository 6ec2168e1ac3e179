/*
 * Process-wide singleton around a task-card DAO built on the application context. showTaskCard
 * stores a new card and opens TaskCardActivity for it. The other methods read or delete stored
 * cards, logging failures instead of throwing.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import com.brasavia.xuejiebang.dao.TaskCardDao;
import com.brasavia.xuejiebang.model.TaskCard;
import com.brasavia.xuejiebang.ui.TaskCardActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务卡片: 先存入数据库, 再依次弹出 TaskCardActivity 展示
 */
public class TaskCardUtil {
    private static TaskCardUtil instance;
    private final TaskCardDao dao;

    private TaskCardUtil(Context context) {
        // Uses the application context so the singleton does not hold the first caller's Activity.
        dao = new TaskCardDao(context.getApplicationContext());
    }

    public static synchronized TaskCardUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TaskCardUtil(context);
        }
        return instance;
    }

    public void showTaskCard(Context context, int type, String integral) {
        TaskCard card = new TaskCard();
        card.setType(type);
        card.setIntegral(integral);
        try {
            dao.add(card);
        } catch (SQLException e) {
            LogUtil.e("save task card failed: " + e.getMessage());
        }
        // Runs even when saving failed, so the card is still shown but will not appear in
        // getAllCard.
        TaskCardActivity.start(context, card);
    }

    public List<TaskCard> getAllCard() {
        try {
            return dao.getAll();
        } catch (SQLException e) {
            // A database error yields an empty list rather than null.
            return new ArrayList<>();
        }
    }

    public void delTaskCard(TaskCard card) {
        try {
            dao.delete(card);
        } catch (SQLException e) {
            LogUtil.e("delete task card failed: " + e.getMessage());
        }
    }

    public void delAllCard() {
        try {
            dao.deleteAll();
        } catch (SQLException e) {
            LogUtil.e("delete task cards failed: " + e.getMessage());
        }
    }
}
