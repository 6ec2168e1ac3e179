/*
 * Deletes every stored notify message through the center's notify message DAO, then has the center
 * update its data. On a SQLException the trace is printed and updateData is skipped.
 */
package unnamed;

import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;

import java.sql.SQLException;

public class DeleteAllMsgRunnable implements Runnable {
    final NotifyMsgCenter center;

    public DeleteAllMsgRunnable(NotifyMsgCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        try {
            NotifyMsgCenter.getNotifyMsgDao(center).deleteAll();
            center.updateData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
