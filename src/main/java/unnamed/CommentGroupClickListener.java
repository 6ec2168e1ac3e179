/*
 * Turns the adapter's shared comment input into a reply to one answer. It switches the input to
 * TYPE_TWO and records the answer id, the list position and the answerer's name. Then it shows the
 * input.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.AnswerListAdapter;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.widgets.CommentInputView;

public class CommentGroupClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int answerId;
    final int position;
    final UserBean user;

    public CommentGroupClickListener(AnswerListAdapter adapter, int answerId, int position, UserBean user) {
        this.adapter = adapter;
        this.answerId = answerId;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        CommentInputView input = adapter.commentInputView;
        input.setmCommentInputViewHolder(CommentInputView.TYPE_TWO);
        input.setAnswerListAdapter_answer_id(answerId);
        input.setAnswerListAdapter_answer_item_position(position);
        input.setAnswerListAdapter_answer_name(true, user.getmUserName());
        // All target fields are set before showInput, so the input opens already pointing at this
        // answer and name.
        input.showInput(false);
    }
}
