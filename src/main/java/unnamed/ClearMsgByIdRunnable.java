/*
 * Deletes one stored message by id and type, then has the center update its data. An SQLException
 * from either step is printed and dropped, and one from the delete skips the update.
 */
package unnamed;

import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;

import java.sql.SQLException;

public class ClearMsgByIdRunnable implements Runnable {
    final NotifyMsgCenter center;
    final int id;
    final String delMsgType;

    public ClearMsgByIdRunnable(NotifyMsgCenter center, int id, String delMsgType) {
        this.center = center;
        this.id = id;
        this.delMsgType = delMsgType;
    }

    @Override
    public void run() {
        try {
            NotifyMsgCenter.deleteById(center, id, delMsgType);
            center.updateData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
