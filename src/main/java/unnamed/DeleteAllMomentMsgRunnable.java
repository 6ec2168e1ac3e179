/*
 * Deletes every stored moment message through the center's moment message DAO, then has the center
 * update its data. On a SQLException the trace is printed and updateData is skipped.
 */
package unnamed;

import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;

import java.sql.SQLException;

public class DeleteAllMomentMsgRunnable implements Runnable {
    final NotifyMsgCenter center;

    public DeleteAllMomentMsgRunnable(NotifyMsgCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        try {
            NotifyMsgCenter.getMomentMsgDao(center).deleteAll();
            center.updateData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
