/*
 * Each tap starts a new VoteTask of the held adapter with the row position as a string and the
 * action "agree".
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.AnswerListAdapter;

public class AgreeClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    public AgreeClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.new VoteTask().execute(String.valueOf(position), "agree");
    }
}
