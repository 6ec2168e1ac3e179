/*
 * Deletes the one moment message with the id given at construction, then has the center update its
 * data. On a SQLException the stack trace is printed and updateData is not called.
 */
package unnamed;

import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;

import java.sql.SQLException;

public class DeleteMomentMsgByIdRunnable implements Runnable {
    final NotifyMsgCenter center;
    final int id;

    public DeleteMomentMsgByIdRunnable(NotifyMsgCenter center, int id) {
        this.center = center;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            NotifyMsgCenter.getMomentMsgDao(center).deleteById(id);
            center.updateData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
