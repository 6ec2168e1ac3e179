package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brasavia.xuejiebang.ui.QuestionDetailActivity;

// shows (what = View.VISIBLE) or hides the loading progress of the question screen
public class QuestionDetailHang extends Handler {
    final QuestionDetailActivity activity;

    public QuestionDetailHang(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives when there is no progress view is ignored.
        if (QuestionDetailActivity.getLoadingProgress(activity) != null) {
            // msg.what goes straight to setVisibility, so only View.VISIBLE, INVISIBLE or GONE may
            // be sent.
            QuestionDetailActivity.getLoadingProgress(activity).setVisibility(msg.what);
        }
    }
}
