package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

import com.brasavia.xuejiebang.fragments.questions.QuestionsListFragment;

// tells the parent screen that the search window is closed again (10002 told it that it opened)
public class SearchDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Must differ from 10002, the message for opening, because the handler tells the two apart by
     * what.
     */
    static final int MSG_SEARCH_CLOSED = 10003;
    final QuestionsListFragment fragment;

    public SearchDismissListener(QuestionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        Handler handler = QuestionsListFragment.getHandler(fragment);
        // Without a handler there is no one to tell; the window still closes.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_SEARCH_CLOSED));
        }
    }
}
