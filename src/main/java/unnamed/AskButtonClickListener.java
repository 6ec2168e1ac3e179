/*
 * A tap asks the fragment behind the held XuejieListAdapter, fetched through its static
 * getFragment, to start a question for the row position.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.XuejieListAdapter;

public class AskButtonClickListener implements View.OnClickListener {
    final XuejieListAdapter adapter;
    final int position;

    public AskButtonClickListener(XuejieListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        XuejieListAdapter.getFragment(adapter).askQuestion(position);
    }
}
