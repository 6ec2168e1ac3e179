/*
 * Forwards a tap on a row's answer control to answerQuestion with the row position. The adapter's
 * fragment is preferred to its activity, and when both are null the tap is ignored.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.QuestionListAdapter;

public class AnswerClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final int position;

    public AnswerClickListener(QuestionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment != null) {
            adapter.fragment.answerQuestion(position);
        } else if (adapter.activity != null) {
            adapter.activity.answerQuestion(position);
        }
    }
}
