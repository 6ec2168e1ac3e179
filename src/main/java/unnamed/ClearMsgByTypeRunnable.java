/*
 * Deletes stored messages of one type through deleteByType, then updates the center's data. An
 * SQLException is printed and swallowed, and a failing delete skips the update.
 */
package unnamed;

import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;

import java.sql.SQLException;

public class ClearMsgByTypeRunnable implements Runnable {
    final NotifyMsgCenter center;
    final String delMsgType;

    public ClearMsgByTypeRunnable(NotifyMsgCenter center, String delMsgType) {
        this.center = center;
        this.delMsgType = delMsgType;
    }

    @Override
    public void run() {
        try {
            center.deleteByType(delMsgType);
            center.updateData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
