/*
 * Opens the detail screen of the user who wrote the bound comment, started from the adapter's
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.adapters.AnswerListCommentAdapter;
import com.brasavia.xuejiebang.dataEntity.QueAnswerCommentBean;
import com.brasavia.xuejiebang.ui.XuejieDetailActivity;

public class CommentSubjectClickListener implements View.OnClickListener {
    final AnswerListCommentAdapter adapter;
    final QueAnswerCommentBean comment;

    public CommentSubjectClickListener(AnswerListCommentAdapter adapter, QueAnswerCommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, XuejieDetailActivity.class);
        // The id comes from the comment given at construction, so the bound comment decides whose
        // page opens, not the clicked view.
        intent.putExtra("target_id", comment.getComment_user_id());
        // XuejieDetailActivity reads this key; the value 11 is the same for every comment click.
        intent.putExtra("INTENT_INT_KEY_XuejieDetailActivity", 11);
        adapter.context.startActivity(intent);
    }
}
