/*
 * On a tap, clears the held article notification by its id under type "article", then opens
 * ArticleDetailActivity for that same id. Both steps use the adapter's activity.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.QuestionMsgListAdapter;
import com.brasavia.xuejiebang.notifymsg.ArticleMsg;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;

public class ArticleMsgClickListener implements View.OnClickListener {
    final QuestionMsgListAdapter adapter;
    final ArticleMsg msg;

    public ArticleMsgClickListener(QuestionMsgListAdapter adapter, ArticleMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        NotifyMsgCenter.getInstence(adapter.activity).clearMsgById(msg.getId(), "article");
        ArticleDetailActivity.start(adapter.activity, msg.getId());
    }
}
