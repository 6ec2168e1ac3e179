/*
 * When a college is picked in the ask-senior content view, opens NewXuejieListActivity with the
 * college name under the "college" extra.
 */
package unnamed;

import android.content.Intent;

import com.brasavia.xuejiebang.fragments.moments.for_student.AskSeniorFragmentChild;
import com.brasavia.xuejiebang.ui.NewXuejieListActivity;
import com.brasavia.xuejiebang.widgets.AskSeniorContentView;

public class ContentItemClickListener implements AskSeniorContentView.OnItemClickLisenter {
    final AskSeniorFragmentChild fragment;

    public ContentItemClickListener(AskSeniorFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollegeSelected(String college) {
        // Both the intent and startActivity use getActivity(), so this must run while the fragment
        // is attached to an activity.
        Intent intent = new Intent(fragment.getActivity(), NewXuejieListActivity.class);
        intent.putExtra("college", college);
        fragment.getActivity().startActivity(intent);
    }
}
